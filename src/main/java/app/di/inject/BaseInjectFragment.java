package app.di.inject;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import j1.r.d0;

import p.o.m3;

public abstract class BaseInjectFragment extends j1.n.d.e implements k1.a.b.b<java.lang.Object> {
    public volatile k1.a.a.b.c.e componentManager;
    public final java.lang.Object componentLock = new java.lang.Object();
    public android.content.ContextWrapper contextWrapper;
    
    @java.lang.Override()
    public void A0(Activity activity) {
        // This stays true on the first attach, when no wrapper exists yet to compare against.
        boolean sameActivity = true;
        // Marks the super call as made, as the base onAttach does
        J = true;
        Context context = this.contextWrapper;
        if (context != null) {
            // Unwraps wrapper layers until it reaches an Activity or a context that is not a
            // wrapper.
            while (context instanceof ContextWrapper && !(context instanceof Activity)) {
                context = ((ContextWrapper) context).getBaseContext();
            }
            // sameActivity becomes false only when an earlier attach left a wrapper over a
            // different activity.
            if (context != activity) {
                sameActivity = false;
            }
        }
        m3.z(sameActivity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        injectIfNecessary();
    }
    
    @java.lang.Override()
    public void B0(Context context) {
        super.B0(context);
        injectIfNecessary();
    }
    
    /**
     * Wraps the base context and injects the fragment on the first attach.
     */
    public final void injectIfNecessary() {
        // A null wrapper means the fragment is not yet injected, so repeated attaches through A0
        // and B0 inject only once.
        if (contextWrapper == null) {
            // This reads super.Y() because this class's Y() returns the wrapper, which is still
            // null at this point.
            Context context = super.Y();
            contextWrapper = new k1.a.a.b.c.g(context, this);
            ((BaseInjectFragment_GeneratedInjector) r()).injectBaseInjectFragment((InjectedFragment) this);
        }
    }
    
    @java.lang.Override()
    public final java.lang.Object r() {
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = new k1.a.a.b.c.e(this);
                }
            }
        }
        return componentManager.r();
    }
    
    @java.lang.Override()
    public d0.b Z() {
        d0.b factory = m3.c0(m3.Y(this, k1.a.a.b.b.b.class).b());
        if (factory != null) {
            return factory;
        }
        return super.Z();
    }
    
    @java.lang.Override()
    public Context Y() {
        // Returns null until the first attach has created the wrapper.
        return contextWrapper;
    }
    
    @java.lang.Override()
    public LayoutInflater M0(Bundle savedInstanceState) {
        LayoutInflater inflater = f0();
        return LayoutInflater.from(new k1.a.a.b.c.g(inflater, this));
    }
}
