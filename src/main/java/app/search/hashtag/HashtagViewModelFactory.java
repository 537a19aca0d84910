package app.search.hashtag;

import com.daltedor.videos.search.hashtags.HashtagViewModel;

import j1.r.b0;
import j1.r.z;

public final class HashtagViewModelFactory implements j1.o.a.b {
	public final q1.a.a<HashtagRepo> provider;

	public HashtagViewModelFactory(q1.a.a<HashtagRepo> provider) {
		this.provider = provider;
	}

	/**
	 * Each call builds a new HashtagViewModel from provider.get(); owner is ignored.
	 */
	@Override
	public b0 a(z owner) {
		return new HashtagViewModel(provider.get());
	}
}
