package app.discover.category;

import com.daltedor.videos.discover.newdiscover.CategoryDetailViewModel;

import j1.r.b0;
import j1.r.z;

public final class CategoryDetailViewModelFactory implements j1.o.a.b {
	public final q1.a.a<CategoryDetailRepo> provider;

	public CategoryDetailViewModelFactory(q1.a.a<CategoryDetailRepo> provider) {
		this.provider = provider;
	}

	/**
	 * Each call builds a new CategoryDetailViewModel from provider.get(); the owner argument is
	 * ignored.
	 */
	@Override
	public b0 a(z owner) {
		return new CategoryDetailViewModel(provider.get());
	}
}
