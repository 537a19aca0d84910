/*
 * Creates the search package's DiscoverViewModel, not the one DiscoverViewModelFactory builds,
 * passing it a SearchRepo fetched from the provider on every create call.
 */
package app.search;

import com.daltedor.videos.search.DiscoverViewModel;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.SavedStateHandle;

public final class SearchDiscoverViewModelFactory implements androidx.hilt.lifecycle.ViewModelAssistedFactory {
	public final javax.inject.Provider<SearchRepo> provider;

	public SearchDiscoverViewModelFactory(javax.inject.Provider<SearchRepo> provider) {
		this.provider = provider;
	}

	@Override
	public ViewModel create(SavedStateHandle owner) {
		return new DiscoverViewModel(provider.get());
	}
}
