package app.search;

import com.daltedor.videos.search.DiscoverViewModel;

import j1.r.b0;
import j1.r.z;

public final class SearchDiscoverViewModelFactory implements j1.o.a.b {
	public final q1.a.a<SearchRepo> provider;

	public SearchDiscoverViewModelFactory(q1.a.a<SearchRepo> provider) {
		this.provider = provider;
	}

	/**
	 * Builds the search-package DiscoverViewModel from SearchRepo on each call; owner is ignored.
	 */
	@Override
	public b0 a(z owner) {
		return new DiscoverViewModel(provider.get());
	}
}
