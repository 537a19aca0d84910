package app.profile.banner;

import com.daltedor.videos.profile.banner.BannerViewModel;

import j1.r.b0;
import j1.r.z;

import app.profile.ProfileRepo;

public final class BannerViewModelFactory implements j1.o.a.b {
	public final q1.a.a<ProfileRepo> provider;

	public BannerViewModelFactory(q1.a.a<ProfileRepo> provider) {
		this.provider = provider;
	}

	/**
	 * Builds a new BannerViewModel from the shared ProfileRepo provider; owner is ignored.
	 */
	@Override
	public b0 a(z owner) {
		return new BannerViewModel(provider.get());
	}
}
