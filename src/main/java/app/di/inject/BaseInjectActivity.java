/*
 * Activity base that injects itself through Hilt in onCreate, before the superclass onCreate runs,
 * by casting its component to BaseInjectActivity_GeneratedInjector and passing itself as an
 * ActivityNavigator, so subclasses must be ActivityNavigator instances or the cast throws. The
 * component comes from an ActivityComponentManager created once under double-checked locking. View
 * models default to Hilt's activity factory, falling back to the AppCompat default when that
 * factory is null.
 */
package app.di.inject;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;

public abstract class BaseInjectActivity extends AppCompatActivity implements GeneratedComponentManager<java.lang.Object> {
    public volatile ActivityComponentManager componentManager;
    public final java.lang.Object componentLock = new java.lang.Object();
    
    @java.lang.Override()
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        ViewModelProvider.Factory factory = DefaultViewModelFactories.getActivityFactory(this);
        if (factory != null) {
            return factory;
        }
        return super.getDefaultViewModelProviderFactory();
    }
    
    @java.lang.Override()
    public void onCreate(Bundle savedInstanceState) {
        ((BaseInjectActivity_GeneratedInjector) generatedComponent()).injectBaseInjectActivity((ActivityNavigator) this);
        super.onCreate(savedInstanceState);
    }
    
    @java.lang.Override()
    public final java.lang.Object generatedComponent() {
        if (componentManager == null) {
            synchronized (componentLock) {
                // The second null check inside the lock stops two threads that both saw null from
                // each creating a manager.
                if (componentManager == null) {
                    componentManager = new ActivityComponentManager(this);
                }
            }
        }
        return componentManager.generatedComponent();
    }
}
