/*
 * Builds PhotoClient objects from two Provider3 holders, one for a PhotoService and one for an
 * ExceptionMapper. get() reads both once per call and passes them to newInstance, which constructs
 * a new PhotoClient each time.
 */
package jp.garrator.android.pairs.core.main.legacy.data.network;

import unnamed.ExceptionMapper;
import unnamed.Provider3;
import unnamed.bI0;

public final class PhotoClientFactory implements bI0<PhotoClient> {
  private final Provider3<PhotoClient.PhotoService> configProvider;

  private final Provider3<ExceptionMapper> networkProvider;

  public PhotoClientFactory(Provider3<PhotoClient.PhotoService> configProvider,
      Provider3<ExceptionMapper> networkProvider) {
    this.configProvider = configProvider;
    this.networkProvider = networkProvider;
  }

  public static PhotoClientFactory create(Provider3<PhotoClient.PhotoService> configProvider,
      Provider3<ExceptionMapper> networkProvider) {
    return new PhotoClientFactory(configProvider, networkProvider);
  }

  /**
   * Can build the client directly from values already at hand, with no factory object.
   */
  public static PhotoClient newInstance(PhotoClient.PhotoService config, ExceptionMapper network) {
    return new PhotoClient(config, network);
  }

  @Override
  public PhotoClient get() {
    // The service is read before the mapper, matching the constructor's parameter order.
    return newInstance(configProvider.get(), networkProvider.get());
  }
}
