package app.api2;

import com.daltedor.videos.story.StoryViewModel;

public final class StoryViewModelFactory implements j1.o.a.b {
    public final q1.a.a<app.api2.ApiClientHolder> repositoryProvider;
    
    public StoryViewModelFactory(q1.a.a<app.api2.ApiClientHolder> repositoryProvider) {
        this.repositoryProvider = repositoryProvider;
    }
    
    @java.lang.Override()
    public j1.r.b0 a(j1.r.z p0) {
        // Builds a new StoryViewModel on each call, taking the holder from the provider then; p0
        // is unused.
        return new StoryViewModel(repositoryProvider.get());
    }
}
