/*
 * Builds a SaveViewModel on each create call, handing it a MediaSaver taken from the injected
 * provider when the ViewModel is created.
 */
package app.save;

import com.daltedor.videos.save.SaveViewModel;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.SavedStateHandle;

public final class SaveViewModelFactory implements androidx.hilt.lifecycle.ViewModelAssistedFactory {
	public final javax.inject.Provider<MediaSaver> provider;

	public SaveViewModelFactory(javax.inject.Provider<MediaSaver> provider) {
		this.provider = provider;
	}

	@Override
	public ViewModel create(SavedStateHandle owner) {
		return new SaveViewModel(provider.get());
	}
}
