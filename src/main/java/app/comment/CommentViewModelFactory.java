/*
 * Builds a CommentViewModel on each create call, passing it a CommentRepo fetched from the
 * injected provider right then, so the provider's scope decides whether ViewModels share one
 * repository.
 */
package app.comment;

import com.daltedor.videos.comment.CommentViewModel;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.SavedStateHandle;

public final class CommentViewModelFactory implements androidx.hilt.lifecycle.ViewModelAssistedFactory {
	public final javax.inject.Provider<CommentRepo> provider;

	public CommentViewModelFactory(javax.inject.Provider<CommentRepo> provider) {
		this.provider = provider;
	}

	@Override
	public ViewModel create(SavedStateHandle owner) {
		return new CommentViewModel(provider.get());
	}
}
