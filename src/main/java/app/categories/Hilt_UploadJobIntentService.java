/*
 * Base for the upload JobIntentService that injects the service's dependencies in onCreate, before
 * the superclass onCreate runs, through a component from a ServiceComponentManager. The subclass
 * must be an UploadJobIntentService, or the cast in onCreate throws. The manager is created lazily
 * under double-checked locking: the volatile field is read outside the lock and again inside it,
 * so racing callers create one manager.
 */
package app.categories;

import androidx.core.app.JobIntentService;

import com.daltedor.videos.upload.UploadJobIntentService;

import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;

public abstract class Hilt_UploadJobIntentService extends JobIntentService implements GeneratedComponentManager<java.lang.Object> {
    public volatile ServiceComponentManager componentManager;
    public final java.lang.Object componentLock = new java.lang.Object();
    
    @java.lang.Override()
    public void onCreate() {
        ((UploadJobIntentService_GeneratedInjector) generatedComponent()).injectUploadJobIntentService((UploadJobIntentService) this);
        super.onCreate();
    }
    
    @java.lang.Override()
    public final java.lang.Object generatedComponent() {
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = new ServiceComponentManager(this);
                }
            }
        }
        return componentManager.generatedComponent();
    }
}
