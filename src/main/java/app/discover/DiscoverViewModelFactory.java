package app.discover;

import com.daltedor.videos.discover.DiscoverViewModel;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.SavedStateHandle;

import javax.inject.Provider;

/**
 * Creates DiscoverViewModel instances for the hilt ViewModel machinery; the constructor stores the
 * incoming responseProvider as assistedFactoryProvider, and each create call asks it for an
 * ApiClientHolder to pass in.
 */
public final class DiscoverViewModelFactory implements androidx.hilt.lifecycle.ViewModelAssistedFactory {
	public final Provider<ApiClientHolder> assistedFactoryProvider;

	public DiscoverViewModelFactory(Provider<ApiClientHolder> responseProvider) {
		this.assistedFactoryProvider = responseProvider;
	}

	@Override
	public ViewModel create(SavedStateHandle owner) {
		return new DiscoverViewModel(assistedFactoryProvider.get());
	}
}
