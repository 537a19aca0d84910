package app.follow;

import com.daltedor.videos.follow.FollowViewModel;

import j1.r.b0;
import j1.r.z;

import app.profile.ProfileRepo;

public final class FollowViewModelFactory implements j1.o.a.b {
	public final q1.a.a<ProfileRepo> provider;
	public final q1.a.a<FollowRepository> otherProvider;

	public FollowViewModelFactory(q1.a.a<ProfileRepo> provider,
                                  q1.a.a<FollowRepository> localFollowRepositoryProvider) {
		this.provider = provider;
		this.otherProvider = localFollowRepositoryProvider;
	}

	/**
	 * Each call builds a new FollowViewModel, passing the ProfileRepo value first and the
	 * FollowRepository value second.
	 */
	@Override
	public b0 a(z owner) {
		return new FollowViewModel(provider.get(), otherProvider.get());
	}
}
