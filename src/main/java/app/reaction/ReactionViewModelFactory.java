package app.reaction;

import com.daltedor.videos.reaction.ReactionViewModel;

public final class ReactionViewModelFactory implements j1.o.a.b {
    public final q1.a.a<app.reaction.ReactionRepo> repositoryProvider;
    
    public ReactionViewModelFactory(q1.a.a<app.reaction.ReactionRepo> repositoryProvider) {
        this.repositoryProvider = repositoryProvider;
    }
    
    @java.lang.Override()
    public j1.r.b0 a(j1.r.z p0) {
        // Builds a new ReactionViewModel on each call, taking the repository from the provider
        // then; p0 is unused.
        return new ReactionViewModel(repositoryProvider.get());
    }
}
