package app.di;

import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.managers.ActivityComponentManager;

/** The activity-retained component, which is its own builder. */
public abstract class ActivityRetainedComponentBase implements ActivityRetainedComponentBuilder,
    ActivityRetainedComponent, ActivityComponentManager.ActivityComponentBuilderEntryPoint {
  public abstract ActivityComponentBuilder getActivityComponentBuilder();

  @Override
  public ActivityRetainedComponent build() {
    return this;
  }

  @Override
  public ActivityComponentBuilder activityComponentBuilder() {
    return getActivityComponentBuilder();
  }
}
