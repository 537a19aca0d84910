package app.categories;

import com.daltedor.videos.upload.UploadJobIntentService;

/**
 * Hilt_UploadJobIntentService.onCreate casts generatedComponent() to this type before calling it.
 */
public interface UploadJobIntentService_GeneratedInjector {
    
    public void injectUploadJobIntentService(UploadJobIntentService uploadJobIntentService);
}
