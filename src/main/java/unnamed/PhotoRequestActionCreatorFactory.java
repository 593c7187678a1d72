package unnamed;

import jp.garrator.android.pairs.photo.request.infra.PhotoRequestRepository;
import jp.garrator.android.pairs.photo.request.presentation.PhotoRequestActionCreator;

public final class PhotoRequestActionCreatorFactory implements Factory<PhotoRequestActionCreator> {
  private final Provider3<PhotoRequestRepository> repositoryProvider;

  public PhotoRequestActionCreatorFactory(
      Provider3<PhotoRequestRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  public static PhotoRequestActionCreatorFactory create(
      Provider3<PhotoRequestRepository> repositoryProvider) {
    return new PhotoRequestActionCreatorFactory(repositoryProvider);
  }

  public static PhotoRequestActionCreator provideActionCreator(PhotoRequestRepository repository) {
    return new PhotoRequestActionCreator(repository);
  }

  @Override
  public PhotoRequestActionCreator get() {
    return provideActionCreator(repositoryProvider.get());
  }
}
