package app.di.inject;

/**
 * BaseInjectFragment.injectIfNecessary casts r() to this type before calling it.
 */
public interface BaseInjectFragment_GeneratedInjector {
    
    public void injectBaseInjectFragment(app.di.inject.InjectedFragment fragment);
}
