/*
 * Creates a BannerViewModel on each create call, backed by a ProfileRepo imported from the profile
 * package and fetched from the stored provider at that moment.
 */
package app.profile.banner;

import com.daltedor.videos.profile.banner.BannerViewModel;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.SavedStateHandle;

import app.profile.ProfileRepo;

public final class BannerViewModelFactory implements androidx.hilt.lifecycle.ViewModelAssistedFactory {
	public final javax.inject.Provider<ProfileRepo> provider;

	public BannerViewModelFactory(javax.inject.Provider<ProfileRepo> provider) {
		this.provider = provider;
	}

	@Override
	public ViewModel create(SavedStateHandle owner) {
		return new BannerViewModel(provider.get());
	}
}
