/*
 * Builds a ProfileViewModel per create call, fetching a ProfileRepo from the injected provider
 * each time rather than once, so its scope decides sharing.
 */
package app.profile;

import com.daltedor.videos.profile.ProfileViewModel;

import androidx.hilt.lifecycle.ViewModelAssistedFactory;

import javax.inject.Provider;

/**
 * Фабрика для создания ProfileViewModel с внедрением репозитория профиля
 */
public final class ProfileViewModelFactory implements ViewModelAssistedFactory {
	public final Provider<ProfileRepo> provider;

	public ProfileViewModelFactory(Provider<ProfileRepo> provider) {
		this.provider = provider;
	}

	@Override
	public androidx.lifecycle.ViewModel create(androidx.lifecycle.SavedStateHandle owner) {
		return new ProfileViewModel(provider.get());
	}
}
