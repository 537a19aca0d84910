/*
 * Builds a StoryViewModel for Hilt's assisted view-model factory, asking the provider for a
 * StoryRepo on each create call; the SavedStateHandle argument is not used.
 */
package app.api2;

import com.daltedor.videos.story.StoryViewModel;

public final class StoryViewModelFactory implements androidx.hilt.lifecycle.ViewModelAssistedFactory {
    public final javax.inject.Provider<app.api2.StoryRepo> repositoryProvider;
    
    public StoryViewModelFactory(javax.inject.Provider<app.api2.StoryRepo> repositoryProvider) {
        this.repositoryProvider = repositoryProvider;
    }
    
    @java.lang.Override()
    public androidx.lifecycle.ViewModel create(androidx.lifecycle.SavedStateHandle p0) {
        return new StoryViewModel(repositoryProvider.get());
    }
}
