package app;

import android.app.Application;

import app.di.AppComponent;

import com.daltedor.videos.ShortyApp;

import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.internal.GeneratedComponentManager;

/**
 * Holds the application component that Hilt's activity and fragment managers reach through
 * generatedComponent(), and injects ShortyApp before its own onCreate body runs.
 */
public abstract class BaseApplication extends Application implements GeneratedComponentManager<Object> {
    public final AppComponent appComponent = new AppComponent(new ApplicationContextModule(this), null);

    @Override
    public final Object generatedComponent() {
        return appComponent;
    }

    @Override
    public void onCreate() {
        appComponent.inject((ShortyApp) this);
        super.onCreate();
    }
}
