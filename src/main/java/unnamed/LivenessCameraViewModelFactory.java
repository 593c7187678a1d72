/*
 * Builds a LivenessCameraViewModel from an Application, a PhotoDataSource and a ContentResolver.
 * The constructor and create only store the three providers.
 */
package unnamed;

import android.app.Application;
import android.content.ContentResolver;

import jp.garrator.android.pairs.selfieverification.ui.liveness.document.LivenessCameraViewModel;

public final class LivenessCameraViewModelFactory implements Factory<LivenessCameraViewModel> {
  private final Provider3<Application> applicationProvider;

  private final Provider3<PhotoDataSource> photoDataSourceProvider;

  private final Provider3<ContentResolver> contentResolverProvider;

  public LivenessCameraViewModelFactory(Provider3<Application> applicationProvider,
      Provider3<PhotoDataSource> photoDataSourceProvider,
      Provider3<ContentResolver> contentResolverProvider) {
    this.applicationProvider = applicationProvider;
    this.photoDataSourceProvider = photoDataSourceProvider;
    this.contentResolverProvider = contentResolverProvider;
  }

  @Override
  public LivenessCameraViewModel get() {
    // Each call pulls fresh values from all three providers and constructs a new view model, so no
    // instance is shared between calls.
    return provide(applicationProvider.get(), photoDataSourceProvider.get(), contentResolverProvider.get());
  }

  public static LivenessCameraViewModelFactory create(Provider3<Application> applicationProvider,
      Provider3<PhotoDataSource> photoDataSourceProvider,
      Provider3<ContentResolver> contentResolverProvider) {
    return new LivenessCameraViewModelFactory(applicationProvider, photoDataSourceProvider, contentResolverProvider);
  }

  public static LivenessCameraViewModel provide(Application application,
      PhotoDataSource photoDataSource, ContentResolver contentResolver) {
    return new LivenessCameraViewModel(application, photoDataSource, contentResolver);
  }
}
