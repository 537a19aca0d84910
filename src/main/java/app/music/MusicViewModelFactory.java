package app.music;

import com.daltedor.videos.music.MusicViewModel;

import j1.r.b0;
import j1.r.z;

/**
 * Фабрика для создания MusicViewModel с внедрением MusicRepo
 */
public final class MusicViewModelFactory implements j1.o.a.b {
	public final q1.a.a<MusicRepo> provider;

	public MusicViewModelFactory(q1.a.a<MusicRepo> provider) {
		this.provider = provider;
	}

	/**
	 * Each call builds a new MusicViewModel from provider.get(); the owner argument is ignored.
	 */
	@Override
	public b0 a(z owner) {
		return new MusicViewModel(provider.get());
	}
}
