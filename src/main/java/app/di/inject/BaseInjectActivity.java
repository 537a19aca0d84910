package app.di.inject;

import android.os.Bundle;

import j1.r.d0;

import p.o.m3;

public abstract class BaseInjectActivity extends j1.b.k.h implements k1.a.b.b<java.lang.Object> {
    public volatile k1.a.a.b.c.a componentManager;
    public final java.lang.Object componentLock = new java.lang.Object();
    
    @java.lang.Override()
    public d0.b B() {
        d0.b factory = m3.c0(m3.Y(this, k1.a.a.b.b.a.class).b());
        // When the looked-up factory is null, the superclass's default factory is used instead.
        if (factory != null) {
            return factory;
        }
        return super.B();
    }
    
    @java.lang.Override()
    public void onCreate(Bundle savedInstanceState) {
        ((BaseInjectActivity_GeneratedInjector) r()).injectBaseInjectActivity((InjectedActivity) this);
        // Injection happens before super.onCreate(), so the fields are set before the base class's
        // create logic runs.
        super.onCreate(savedInstanceState);
    }
    
    @java.lang.Override()
    public final java.lang.Object r() {
        // Double-checked locking: the volatile field lets the unlocked read see only a fully built
        // manager.
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = new k1.a.a.b.c.a(this);
                }
            }
        }
        return componentManager.r();
    }
}
