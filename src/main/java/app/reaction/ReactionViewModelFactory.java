/*
 * Builds a ReactionViewModel for Hilt's assisted view-model factory, getting a ReactionRepo from
 * the provider on each create call; the SavedStateHandle argument is not used.
 */
package app.reaction;

import com.daltedor.videos.reaction.ReactionViewModel;

public final class ReactionViewModelFactory implements androidx.hilt.lifecycle.ViewModelAssistedFactory {
    public final javax.inject.Provider<app.reaction.ReactionRepo> repositoryProvider;
    
    public ReactionViewModelFactory(javax.inject.Provider<app.reaction.ReactionRepo> repositoryProvider) {
        this.repositoryProvider = repositoryProvider;
    }
    
    @java.lang.Override()
    public androidx.lifecycle.ViewModel create(androidx.lifecycle.SavedStateHandle p0) {
        return new ReactionViewModel(repositoryProvider.get());
    }
}
