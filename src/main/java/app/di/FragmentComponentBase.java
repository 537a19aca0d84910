package app.di;

import androidx.lifecycle.ViewModelProvider;

import app.di.inject.BaseFragment2;
import app.di.inject.BaseInjectFragment_GeneratedInjector;

import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

import java.util.Set;

/** The fragment component: injects fragments and makes their view model factory. */
public abstract class FragmentComponentBase implements FragmentComponent, BaseInjectFragment_GeneratedInjector,
    DefaultViewModelFactories.FragmentEntryPoint {
  public abstract void inject(BaseFragment2 fragment);

  public abstract Set<ViewModelProvider.Factory> getViewModelFactories();

  @Override
  public void injectBaseInjectFragment(BaseFragment2 fragment) {
    inject(fragment);
  }

  @Override
  public Set<ViewModelProvider.Factory> getFragmentViewModelFactory() {
    return getViewModelFactories();
  }
}
