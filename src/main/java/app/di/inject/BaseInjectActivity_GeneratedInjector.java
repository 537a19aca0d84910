package app.di.inject;

/**
 * BaseInjectActivity.onCreate casts r() to this type before calling it.
 */
public interface BaseInjectActivity_GeneratedInjector {
    
    public void injectBaseInjectActivity(app.di.inject.InjectedActivity activity);
}
