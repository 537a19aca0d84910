/*
 * Fragment base that injects itself through Hilt on its first attach and wraps its context in a
 * FragmentContextWrapper bound to the fragment. getContext returns that wrapper, and the layout
 * inflater is rebuilt from a second wrapper around the inflater the superclass gives. The
 * component comes from a FragmentComponentManager created once under double-checked locking, and
 * view models default to Hilt's fragment factory with the framework default as fallback.
 */
package app.di.inject;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;

public abstract class BaseInjectFragment extends Fragment implements GeneratedComponentManager<java.lang.Object> {
    public volatile FragmentComponentManager componentManager;
    public final java.lang.Object componentLock = new java.lang.Object();
    public android.content.ContextWrapper contextWrapper;
    
    @java.lang.Override()
    public void onAttach(Activity activity) {
        boolean sameActivity = true;
        // The base onAttach only marks the super call as made
        super.onAttach(activity);
        // The stored wrapper is unwrapped down to its first Activity or non-wrapper context and
        // compared with the new activity; on a first attach there is no wrapper yet, so the check
        // passes.
        Context context = this.contextWrapper;
        if (context != null) {
            while (context instanceof ContextWrapper && !(context instanceof Activity)) {
                context = ((ContextWrapper) context).getBaseContext();
            }
            if (context != activity) {
                sameActivity = false;
            }
        }
        // Dagger's checkState throws IllegalStateException when the fragment is attached again to
        // a different activity.
        Preconditions.checkState(sameActivity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        injectIfNecessary();
    }
    
    @java.lang.Override()
    public void onAttach(Context context) {
        super.onAttach(context);
        injectIfNecessary();
    }
    
    /**
     * Wraps the base context and injects the fragment on the first attach.
     */
    public final void injectIfNecessary() {
        // A null wrapper means the fragment is not yet injected, so repeated attaches through onAttach(Activity)
        // and onAttach(Context) inject only once.
        if (contextWrapper == null) {
            // This reads super.getContext() because this class's getContext() returns the wrapper, which is still
            // null at this point.
            Context context = super.getContext();
            contextWrapper = new ViewComponentManager.FragmentContextWrapper(context, this);
            ((BaseInjectFragment_GeneratedInjector) generatedComponent()).injectBaseInjectFragment((BaseFragment2) this);
        }
    }
    
    @java.lang.Override()
    public final java.lang.Object generatedComponent() {
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = new FragmentComponentManager(this);
                }
            }
        }
        return componentManager.generatedComponent();
    }
    
    @java.lang.Override()
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        ViewModelProvider.Factory factory = DefaultViewModelFactories.getFragmentFactory(this);
        if (factory != null) {
            return factory;
        }
        return super.getDefaultViewModelProviderFactory();
    }
    
    @java.lang.Override()
    public Context getContext() {
        // Returns null before the first attach and afterwards the wrapper made in
        // injectIfNecessary, not the host context itself.
        return contextWrapper;
    }
    
    @java.lang.Override()
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // Each call builds a new wrapper, so views inflated through this inflater get a context
        // bound to this fragment.
        return LayoutInflater.from(new ViewComponentManager.FragmentContextWrapper(inflater, this));
    }
}
