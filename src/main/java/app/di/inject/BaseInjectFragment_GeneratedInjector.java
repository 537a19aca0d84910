package app.di.inject;

/**
 * BaseInjectFragment.injectIfNecessary casts generatedComponent() to this type before calling it.
 */
public interface BaseInjectFragment_GeneratedInjector {
    
    public void injectBaseInjectFragment(app.di.inject.BaseFragment2 fragment);
}
