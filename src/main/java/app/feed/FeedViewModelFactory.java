/*
 * Creates a FeedViewModel per create call, pulling a FeedRepo from the stored provider each time,
 * so repository lookup is deferred until a ViewModel is actually needed.
 */
package app.feed;

import com.daltedor.videos.feed.FeedViewModel;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.SavedStateHandle;

/**
 * Фабрика для создания FeedViewModel с внедрением FeedRepo
 */
public final class FeedViewModelFactory implements androidx.hilt.lifecycle.ViewModelAssistedFactory {
	public final javax.inject.Provider<FeedRepo> provider;

	public FeedViewModelFactory(javax.inject.Provider<FeedRepo> provider) {
		this.provider = provider;
	}

	@Override
	public ViewModel create(SavedStateHandle owner) {
		return new FeedViewModel(provider.get());
	}
}
