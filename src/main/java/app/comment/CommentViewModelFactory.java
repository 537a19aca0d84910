package app.comment;

import com.daltedor.videos.comment.CommentViewModel;

import j1.r.b0;
import j1.r.z;

public final class CommentViewModelFactory implements j1.o.a.b {
	public final q1.a.a<CommentRepo> provider;

	public CommentViewModelFactory(q1.a.a<CommentRepo> provider) {
		this.provider = provider;
	}

	/**
	 * Each call builds a new CommentViewModel from provider.get(); owner is ignored.
	 */
	@Override
	public b0 a(z owner) {
		return new CommentViewModel(provider.get());
	}
}
