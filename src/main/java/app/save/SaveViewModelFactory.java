package app.save;

import com.daltedor.videos.save.SaveViewModel;

import j1.r.b0;
import j1.r.z;

public final class SaveViewModelFactory implements j1.o.a.b {
	public final q1.a.a<MediaSaver> provider;

	public SaveViewModelFactory(q1.a.a<MediaSaver> provider) {
		this.provider = provider;
	}

	/**
	 * Each call builds a new SaveViewModel; owner is ignored.
	 */
	@Override
	public b0 a(z owner) {
		return new SaveViewModel(provider.get());
	}
}
