package app.categories;

import com.daltedor.videos.upload.UploadJobIntentService;

public abstract class Hilt_UploadJobIntentService extends j1.i.e.f implements k1.a.b.b<java.lang.Object> {
    public volatile k1.a.a.b.c.f componentManager;
    public final java.lang.Object componentLock = new java.lang.Object();
    
    @java.lang.Override()
    public void onCreate() {
        ((UploadJobIntentService_GeneratedInjector) r()).injectUploadJobIntentService((UploadJobIntentService) this);
        // Injection happens before super.onCreate(), so the fields are already set when the base
        // class's create logic runs.
        super.onCreate();
    }
    
    @java.lang.Override()
    public final java.lang.Object r() {
        // Double-checked locking: the volatile field lets the unlocked read see only a fully built
        // manager.
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = new k1.a.a.b.c.f(this);
                }
            }
        }
        return componentManager.r();
    }
}
