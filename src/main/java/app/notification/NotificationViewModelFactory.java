/*
 * Builds a NotificationViewModel on each create call, handing it a NotificationRepo taken from the
 * stored provider at that moment instead of when the factory is built.
 */
package app.notification;

import com.daltedor.videos.notification.NotificationViewModel;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.SavedStateHandle;

public final class NotificationViewModelFactory implements androidx.hilt.lifecycle.ViewModelAssistedFactory {
	public final javax.inject.Provider<NotificationRepo> provider;

	public NotificationViewModelFactory(javax.inject.Provider<NotificationRepo> provider) {
		this.provider = provider;
	}

	@Override
	public ViewModel create(SavedStateHandle owner) {
		return new NotificationViewModel(provider.get());
	}
}
