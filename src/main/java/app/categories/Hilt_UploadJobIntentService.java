package app.categories;

import com.daltedor.videos.upload.UploadJobIntentService;

public abstract class Hilt_UploadJobIntentService extends androidx.core.app.JobIntentService implements dagger.hilt.internal.GeneratedComponentManager<java.lang.Object> {
    public volatile dagger.hilt.android.internal.managers.ServiceComponentManager componentManager;
    public final java.lang.Object componentLock = new java.lang.Object();
    
    @java.lang.Override()
    public void onCreate() {
        ((UploadJobIntentService_GeneratedInjector) generatedComponent()).injectUploadJobIntentService((UploadJobIntentService) this);
        // Injection happens before super.onCreate(), so the fields are already set when the base
        // class's create logic runs.
        super.onCreate();
    }
    
    @java.lang.Override()
    public final java.lang.Object generatedComponent() {
        // Double-checked locking: the volatile field lets the unlocked read see only a fully built
        // manager.
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = new dagger.hilt.android.internal.managers.ServiceComponentManager(this);
                }
            }
        }
        return componentManager.generatedComponent();
    }
}
