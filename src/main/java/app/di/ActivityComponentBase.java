package app.di;

import androidx.lifecycle.ViewModelProvider;

import app.di.inject.ActivityNavigator;
import app.di.inject.BaseInjectActivity_GeneratedInjector;

import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;

import java.util.Set;

/** The activity component: injects activities, makes their view model factory and fragment components. */
public abstract class ActivityComponentBase implements ActivityComponent, BaseInjectActivity_GeneratedInjector,
    DefaultViewModelFactories.ActivityEntryPoint, FragmentComponentManager.FragmentComponentBuilderEntryPoint {
  public abstract void inject(ActivityNavigator activity);

  public abstract Set<ViewModelProvider.Factory> getViewModelFactories();

  public abstract FragmentComponentBuilder getFragmentComponentBuilder();

  @Override
  public void injectBaseInjectActivity(ActivityNavigator activity) {
    inject(activity);
  }

  @Override
  public Set<ViewModelProvider.Factory> getActivityViewModelFactory() {
    return getViewModelFactories();
  }

  @Override
  public FragmentComponentBuilder fragmentComponentBuilder() {
    return getFragmentComponentBuilder();
  }
}
