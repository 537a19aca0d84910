package app.feed;

import com.daltedor.videos.feed.FeedViewModel;

import j1.r.b0;
import j1.r.z;

/**
 * Фабрика для создания FeedViewModel с внедрением FeedRepo
 */
public final class FeedViewModelFactory implements j1.o.a.b {
	public final q1.a.a<FeedRepo> provider;

	public FeedViewModelFactory(q1.a.a<FeedRepo> provider) {
		this.provider = provider;
	}

	/**
	 * Each call builds a new FeedViewModel from provider.get(); the owner argument is ignored.
	 */
	@Override
	public b0 a(z owner) {
		return new FeedViewModel(provider.get());
	}
}
