package app.di.inject;

/**
 * BaseInjectActivity.onCreate casts generatedComponent() to this type before calling it.
 */
public interface BaseInjectActivity_GeneratedInjector {
    
    public void injectBaseInjectActivity(app.di.inject.ActivityNavigator activity);
}
