package app.userlist;

import com.daltedor.videos.userlist.UserListViewModel;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.SavedStateHandle;

/**
 * Creates a UserListViewModel on each create call, passing it a UserListRepo fetched from the
 * injected provider at that moment rather than at factory construction.
 */
public final class UserListViewModelFactory implements androidx.hilt.lifecycle.ViewModelAssistedFactory {
	public final javax.inject.Provider<UserListRepo> provider;

	public UserListViewModelFactory(javax.inject.Provider<UserListRepo> provider) {
		this.provider = provider;
	}

	@Override
	public ViewModel create(SavedStateHandle owner) {
		return new UserListViewModel(provider.get());
	}
}
