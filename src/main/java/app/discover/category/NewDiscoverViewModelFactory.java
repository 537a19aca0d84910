package app.discover.category;

import com.daltedor.videos.discover.newdiscover.NewDiscoverViewModel;

import j1.r.b0;
import j1.r.z;

/**
 * Фабрика для создания NewDiscoverViewModel с внедрением репозитория категорий.
 */
public final class NewDiscoverViewModelFactory implements j1.o.a.b {
	public final q1.a.a<NewDiscoverRepo> provider;

	public NewDiscoverViewModelFactory(q1.a.a<NewDiscoverRepo> provider) {
		this.provider = provider;
	}

	/**
	 * Each call builds a new NewDiscoverViewModel from the NewDiscoverRepo provider; the owner
	 * argument is ignored.
	 */
	@Override
	public b0 a(z owner) {
		return new NewDiscoverViewModel(provider.get());
	}
}
