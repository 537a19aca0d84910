package app.categories;

import com.daltedor.videos.upload.UploadJobIntentService;

/**
 * Hilt_UploadJobIntentService.onCreate casts r() to this type before calling it.
 */
public interface UploadJobIntentService_GeneratedInjector {
    
    public void injectUploadJobIntentService(UploadJobIntentService uploadJobIntentService);
}
