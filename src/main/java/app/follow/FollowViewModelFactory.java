/*
 * Builds a FollowViewModel from two injected providers, a ProfileRepo one and a FollowRepository
 * one, resolving both only when create is called.
 */
package app.follow;

import com.daltedor.videos.follow.FollowViewModel;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.SavedStateHandle;

import app.profile.ProfileRepo;

public final class FollowViewModelFactory implements androidx.hilt.lifecycle.ViewModelAssistedFactory {
	public final javax.inject.Provider<ProfileRepo> provider;
	/**
	 * Holds the constructor's localFollowRepositoryProvider argument under this field name.
	 */
	public final javax.inject.Provider<FollowRepository> otherProvider;

	public FollowViewModelFactory(javax.inject.Provider<ProfileRepo> provider,
                                  javax.inject.Provider<FollowRepository> localFollowRepositoryProvider) {
		this.provider = provider;
		this.otherProvider = localFollowRepositoryProvider;
	}

	@Override
	public ViewModel create(SavedStateHandle owner) {
		// The argument order matters: the ProfileRepo comes first and the FollowRepository second,
		// matching the FollowViewModel constructor.
		return new FollowViewModel(provider.get(), otherProvider.get());
	}
}
