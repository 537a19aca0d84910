/*
 * Creates an EditUsernameViewModel on each create call, passing it a ProfileRepo obtained from the
 * stored provider at that time, so the provider's scope decides whether screens share one.
 */
package app.profile;

import com.daltedor.videos.profile.EditUsernameViewModel;

import androidx.hilt.lifecycle.ViewModelAssistedFactory;

import javax.inject.Provider;

/**
 * Фабрика для создания EditUsernameViewModel с внедрением ProfileRepo
 */
public final class EditUsernameViewModelFactory implements ViewModelAssistedFactory {
	public final Provider<ProfileRepo> provider;

	public EditUsernameViewModelFactory(Provider<ProfileRepo> provider) {
		this.provider = provider;
	}

	@Override
	public androidx.lifecycle.ViewModel create(androidx.lifecycle.SavedStateHandle owner) {
		return new EditUsernameViewModel(provider.get());
	}
}
