/*
 * Builds a HomeViewModel for Hilt's assisted view-model factory, taking a HomeRepository from the
 * provider on every create call and ignoring the SavedStateHandle argument.
 */
package app.home;

import com.daltedor.videos.home.HomeViewModel;

public final class HomeViewModelFactory implements androidx.hilt.lifecycle.ViewModelAssistedFactory {
    public final javax.inject.Provider<app.home.HomeRepository> repositoryProvider;
    
    public HomeViewModelFactory(javax.inject.Provider<app.home.HomeRepository> repositoryProvider) {
        this.repositoryProvider = repositoryProvider;
    }
    
    @java.lang.Override()
    public androidx.lifecycle.ViewModel create(androidx.lifecycle.SavedStateHandle p0) {
        return new HomeViewModel(repositoryProvider.get());
    }
}
