/*
 * Builds a PostReactionViewModel for Hilt's assisted view-model factory, asking the provider for a
 * PostReactionRepo on each create call; the SavedStateHandle argument is not used.
 */
package app.likes;

import com.daltedor.videos.likes.PostReactionViewModel;

public final class PostReactionViewModelFactory implements androidx.hilt.lifecycle.ViewModelAssistedFactory {
    public final javax.inject.Provider<app.likes.PostReactionRepo> repositoryProvider;
    
    public PostReactionViewModelFactory(javax.inject.Provider<app.likes.PostReactionRepo> repositoryProvider) {
        this.repositoryProvider = repositoryProvider;
    }
    
    @java.lang.Override()
    public androidx.lifecycle.ViewModel create(androidx.lifecycle.SavedStateHandle p0) {
        return new PostReactionViewModel(repositoryProvider.get());
    }
}
