/*
 * Builds a CategoryDetailViewModel on each create call, handing it a CategoryDetailRepo obtained
 * from the injected provider at that moment rather than when the factory itself is constructed.
 */
package app.discover.category;

import com.daltedor.videos.discover.newdiscover.CategoryDetailViewModel;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.SavedStateHandle;

public final class CategoryDetailViewModelFactory implements androidx.hilt.lifecycle.ViewModelAssistedFactory {
	public final javax.inject.Provider<CategoryDetailRepo> provider;

	public CategoryDetailViewModelFactory(javax.inject.Provider<CategoryDetailRepo> provider) {
		this.provider = provider;
	}

	@Override
	public ViewModel create(SavedStateHandle owner) {
		return new CategoryDetailViewModel(provider.get());
	}
}
