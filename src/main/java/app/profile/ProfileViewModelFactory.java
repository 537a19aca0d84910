package app.profile;

import com.daltedor.videos.profile.ProfileViewModel;

import j1.o.a.b;

import q1.a.a;

/**
 * Фабрика для создания ProfileViewModel с внедрением репозитория профиля
 */
public final class ProfileViewModelFactory implements b {
	public final a<ProfileRepo> provider;

	public ProfileViewModelFactory(a<ProfileRepo> provider) {
		this.provider = provider;
	}

	/**
	 * Each call builds a new ProfileViewModel from provider.get(); the owner argument is ignored.
	 */
	@Override
	public j1.r.b0 a(j1.r.z owner) {
		return new ProfileViewModel(provider.get());
	}
}
