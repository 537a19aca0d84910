package app.notification;

import com.daltedor.videos.notification.NotificationViewModel;

import j1.r.b0;
import j1.r.z;

public final class NotificationViewModelFactory implements j1.o.a.b {
	public final q1.a.a<NotificationRepo> provider;

	public NotificationViewModelFactory(q1.a.a<NotificationRepo> provider) {
		this.provider = provider;
	}

	/**
	 * Each call builds a new NotificationViewModel from provider.get(); the owner argument is
	 * ignored.
	 */
	@Override
	public b0 a(z owner) {
		return new NotificationViewModel(provider.get());
	}
}
