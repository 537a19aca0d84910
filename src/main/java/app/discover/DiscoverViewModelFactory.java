package app.discover;

import com.daltedor.videos.discover.DiscoverViewModel;

import j1.r.b0;
import j1.r.z;

import q1.a.a;

public final class DiscoverViewModelFactory implements j1.o.a.b {
	public final a<ApiClientHolder> assistedFactoryProvider;

	public DiscoverViewModelFactory(a<ApiClientHolder> responseProvider) {
		this.assistedFactoryProvider = responseProvider;
	}

	/**
	 * Builds the discover-package DiscoverViewModel from the ApiClientHolder provider, not the
	 * search one.
	 */
	@Override
	public b0 a(z owner) {
		return new DiscoverViewModel(assistedFactoryProvider.get());
	}
}
