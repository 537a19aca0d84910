/*
 * Supplies NewDiscoverViewModel instances on demand; the factory only keeps a provider, and each
 * create call takes a NewDiscoverRepo from it, so the provider's scope decides whether several
 * ViewModels share one repository.
 */
package app.discover.category;

import com.daltedor.videos.discover.newdiscover.NewDiscoverViewModel;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.SavedStateHandle;

/**
 * Фабрика для создания NewDiscoverViewModel с внедрением репозитория категорий.
 */
public final class NewDiscoverViewModelFactory implements androidx.hilt.lifecycle.ViewModelAssistedFactory {
	public final javax.inject.Provider<NewDiscoverRepo> provider;

	public NewDiscoverViewModelFactory(javax.inject.Provider<NewDiscoverRepo> provider) {
		this.provider = provider;
	}

	@Override
	public ViewModel create(SavedStateHandle owner) {
		return new NewDiscoverViewModel(provider.get());
	}
}
