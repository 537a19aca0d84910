/*
 * Creates a MusicViewModel on each create call, passing it a MusicRepo fetched from the injected
 * provider at that time, so the provider's scope decides sharing.
 */
package app.music;

import com.daltedor.videos.music.MusicViewModel;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.SavedStateHandle;

/**
 * Фабрика для создания MusicViewModel с внедрением MusicRepo
 */
public final class MusicViewModelFactory implements androidx.hilt.lifecycle.ViewModelAssistedFactory {
	public final javax.inject.Provider<MusicRepo> provider;

	public MusicViewModelFactory(javax.inject.Provider<MusicRepo> provider) {
		this.provider = provider;
	}

	@Override
	public ViewModel create(SavedStateHandle owner) {
		return new MusicViewModel(provider.get());
	}
}
