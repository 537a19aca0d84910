package app.di;

import app.categories.UploadJobIntentService_GeneratedInjector;

import com.daltedor.videos.upload.UploadJobIntentService;

import dagger.hilt.android.components.ServiceComponent;

/** The service component: injects the upload service. */
public abstract class ServiceInjectorBase implements ServiceComponent, UploadJobIntentService_GeneratedInjector {
  public abstract void inject(UploadJobIntentService service);

  @Override
  public void injectUploadJobIntentService(UploadJobIntentService service) {
    inject(service);
  }
}
