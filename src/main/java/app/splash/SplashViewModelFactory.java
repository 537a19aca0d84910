package app.splash;

import com.daltedor.videos.splash.SplashViewModel;

public final class SplashViewModelFactory implements j1.o.a.b {
    public final q1.a.a<app.splash.SplashRepo> repositoryProvider;
    
    public SplashViewModelFactory(q1.a.a<app.splash.SplashRepo> repositoryProvider) {
        this.repositoryProvider = repositoryProvider;
    }
    
    @java.lang.Override()
    public j1.r.b0 a(j1.r.z p0) {
        // Builds a new SplashViewModel on each call, taking the repository from the provider then;
        // p0 is unused.
        return new SplashViewModel(repositoryProvider.get());
    }
}
