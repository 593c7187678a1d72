/*
 * Creates VideoDateClient instances from a single Api provider. get() asks the provider for an Api
 * on each call and passes it to newInstance, which wraps it in a new VideoDateClient. create is a
 * static alternative to calling the constructor.
 */
package jp.garrator.android.pairs.video_dating.infra;

import unnamed.Provider3;
import unnamed.bI0;

public final class VideoDateClientFactory implements bI0<VideoDateClient> {
  private final Provider3<VideoDateClient.VideoDateApi> clientFactoryProvider;

  public VideoDateClientFactory(Provider3<VideoDateClient.VideoDateApi> clientFactoryProvider) {
    this.clientFactoryProvider = clientFactoryProvider;
  }

  @Override
  public VideoDateClient get() {
    return newInstance(clientFactoryProvider.get());
  }

  public static VideoDateClientFactory create(Provider3<VideoDateClient.VideoDateApi> clientFactoryProvider) {
    return new VideoDateClientFactory(clientFactoryProvider);
  }

  public static VideoDateClient newInstance(VideoDateClient.VideoDateApi api) {
    return new VideoDateClient(api);
  }
}
