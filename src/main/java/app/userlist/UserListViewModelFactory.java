package app.userlist;

import com.daltedor.videos.userlist.UserListViewModel;

import j1.r.b0;
import j1.r.z;

public final class UserListViewModelFactory implements j1.o.a.b {
	public final q1.a.a<UserListRepo> provider;

	public UserListViewModelFactory(q1.a.a<UserListRepo> provider) {
		this.provider = provider;
	}

	/**
	 * Each call builds a new UserListViewModel from provider.get(); owner is ignored.
	 */
	@Override
	public b0 a(z owner) {
		return new UserListViewModel(provider.get());
	}
}
