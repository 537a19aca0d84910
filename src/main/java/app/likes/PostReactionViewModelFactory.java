package app.likes;

import com.daltedor.videos.likes.PostReactionViewModel;

public final class PostReactionViewModelFactory implements j1.o.a.b {
    public final q1.a.a<app.likes.PostReactionRepo> repositoryProvider;
    
    public PostReactionViewModelFactory(q1.a.a<app.likes.PostReactionRepo> repositoryProvider) {
        this.repositoryProvider = repositoryProvider;
    }
    
    @java.lang.Override()
    public j1.r.b0 a(j1.r.z p0) {
        // Builds a new PostReactionViewModel on each call, taking the repository from the provider
        // then; p0 is unused.
        return new PostReactionViewModel(repositoryProvider.get());
    }
}
