/*
 * Creates a LanguageViewModel for Hilt's assisted view-model factory, getting a LanguageRepo from
 * the provider on each create call; the SavedStateHandle argument goes unused.
 */
package app.language;

import com.daltedor.videos.language.LanguageViewModel;

public final class LanguageViewModelFactory implements androidx.hilt.lifecycle.ViewModelAssistedFactory {
    public final javax.inject.Provider<app.language.LanguageRepo> repositoryProvider;
    
    public LanguageViewModelFactory(javax.inject.Provider<app.language.LanguageRepo> repositoryProvider) {
        this.repositoryProvider = repositoryProvider;
    }
    
    @java.lang.Override()
    public androidx.lifecycle.ViewModel create(androidx.lifecycle.SavedStateHandle p0) {
        return new LanguageViewModel(repositoryProvider.get());
    }
}
