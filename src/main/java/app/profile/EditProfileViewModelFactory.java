package app.profile;

import com.daltedor.videos.profile.EditProfileViewModel;

import j1.o.a.b;

import q1.a.a;

/**
 * Фабрика для создания EditProfileViewModel с внедрением репозитория профиля
 */
public final class EditProfileViewModelFactory implements b {
	public final a<ProfileRepo> provider;

	public EditProfileViewModelFactory(a<ProfileRepo> provider) {
		this.provider = provider;
	}

	/**
	 * Each call builds a new EditProfileViewModel from provider.get(); the owner argument is
	 * ignored.
	 */
	@Override
	public j1.r.b0 a(j1.r.z owner) {
		return new EditProfileViewModel(provider.get());
	}
}
