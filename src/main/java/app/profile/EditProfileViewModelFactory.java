/*
 * Supplies EditProfileViewModel instances, taking a ProfileRepo from the injected provider on
 * every create call; it uses the same ProfileRepo provider type as the other profile factories.
 */
package app.profile;

import com.daltedor.videos.profile.EditProfileViewModel;

import androidx.hilt.lifecycle.ViewModelAssistedFactory;

import javax.inject.Provider;

/**
 * Фабрика для создания EditProfileViewModel с внедрением репозитория профиля
 */
public final class EditProfileViewModelFactory implements ViewModelAssistedFactory {
	public final Provider<ProfileRepo> provider;

	public EditProfileViewModelFactory(Provider<ProfileRepo> provider) {
		this.provider = provider;
	}

	@Override
	public androidx.lifecycle.ViewModel create(androidx.lifecycle.SavedStateHandle owner) {
		return new EditProfileViewModel(provider.get());
	}
}
