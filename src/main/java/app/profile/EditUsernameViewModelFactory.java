package app.profile;

import com.daltedor.videos.profile.EditUsernameViewModel;

import j1.o.a.b;

import q1.a.a;

/**
 * Фабрика для создания EditUsernameViewModel с внедрением ProfileRepo
 */
public final class EditUsernameViewModelFactory implements b {
	public final a<ProfileRepo> provider;

	public EditUsernameViewModelFactory(a<ProfileRepo> provider) {
		this.provider = provider;
	}

	/**
	 * Each call builds a new EditUsernameViewModel from provider.get(); the owner argument is
	 * ignored.
	 */
	@Override
	public j1.r.b0 a(j1.r.z owner) {
		return new EditUsernameViewModel(provider.get());
	}
}
