package app.home;

import com.daltedor.videos.home.HomeViewModel;

public final class HomeViewModelFactory implements j1.o.a.b {
    public final q1.a.a<app.home.HomeRepository> repositoryProvider;
    
    public HomeViewModelFactory(q1.a.a<app.home.HomeRepository> repositoryProvider) {
        this.repositoryProvider = repositoryProvider;
    }
    
    @java.lang.Override()
    public j1.r.b0 a(j1.r.z p0) {
        // Builds a new HomeViewModel on each call, taking the repository from the provider then;
        // p0 is unused.
        return new HomeViewModel(repositoryProvider.get());
    }
}
