package app.di;

import com.daltedor.videos.ShortyApp;

import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.hilt.android.internal.builders.ViewComponentBuilder;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_LifecycleComponentBuilderEntryPoint;
import dagger.hilt.android.internal.managers.ServiceComponentManager;

/** The application component as Hilt's managers see it. */
public abstract class AppComponentBase implements HiltWrapper_ActivityRetainedComponentManager_LifecycleComponentBuilderEntryPoint,
    ServiceComponentManager.ServiceComponentBuilderEntryPoint {
  public abstract void inject(ShortyApp application);

  public abstract ViewComponentBuilder getViewComponentBuilder();

  public abstract ServiceComponentBuilder getServiceComponentBuilder();

  @Override
  public ServiceComponentBuilder serviceComponentBuilder() {
    return getServiceComponentBuilder();
  }
}
