/*
 * Builds a HashtagViewModel on each create call, handing it a HashtagRepo obtained from the
 * injected provider at that moment.
 */
package app.search.hashtag;

import com.daltedor.videos.search.hashtags.HashtagViewModel;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.SavedStateHandle;

public final class HashtagViewModelFactory implements androidx.hilt.lifecycle.ViewModelAssistedFactory {
	public final javax.inject.Provider<HashtagRepo> provider;

	public HashtagViewModelFactory(javax.inject.Provider<HashtagRepo> provider) {
		this.provider = provider;
	}

	@Override
	public ViewModel create(SavedStateHandle owner) {
		return new HashtagViewModel(provider.get());
	}
}
