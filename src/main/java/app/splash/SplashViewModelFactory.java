/*
 * Creates a SplashViewModel for Hilt's assisted view-model factory, asking the provider for a
 * SplashRepo on each create call and leaving the SavedStateHandle unused.
 */
package app.splash;

import com.daltedor.videos.splash.SplashViewModel;

public final class SplashViewModelFactory implements androidx.hilt.lifecycle.ViewModelAssistedFactory {
    public final javax.inject.Provider<app.splash.SplashRepo> repositoryProvider;
    
    public SplashViewModelFactory(javax.inject.Provider<app.splash.SplashRepo> repositoryProvider) {
        this.repositoryProvider = repositoryProvider;
    }
    
    @java.lang.Override()
    public androidx.lifecycle.ViewModel create(androidx.lifecycle.SavedStateHandle p0) {
        return new SplashViewModel(repositoryProvider.get());
    }
}
