package unnamed;

import jp.garrator.android.pairs.message.data.client.MessagingPartnersRemoteDataSource;

public final class MessagingPartnersRemoteDataSourceFactory implements Factory<MessagingPartnersRemoteDataSource> {
  private final Provider3<UserMatchApi3> sourceProvider;

  private final Provider3<ExceptionMapper> retrofitProvider;

  public MessagingPartnersRemoteDataSourceFactory(Provider3<UserMatchApi3> sourceProvider,
      Provider3<ExceptionMapper> retrofitProvider) {
    this.sourceProvider = sourceProvider;
    this.retrofitProvider = retrofitProvider;
  }

  public static MessagingPartnersRemoteDataSourceFactory create(
      Provider3<UserMatchApi3> sourceProvider,
      Provider3<ExceptionMapper> retrofitProvider) {
    return new MessagingPartnersRemoteDataSourceFactory(sourceProvider, retrofitProvider);
  }

  public static MessagingPartnersRemoteDataSource newInstance(UserMatchApi3 source,
      ExceptionMapper retrofit) {
    return new MessagingPartnersRemoteDataSource(source, retrofit);
  }

  @Override
  public MessagingPartnersRemoteDataSource get() {
    return newInstance(sourceProvider.get(), retrofitProvider.get());
  }
}
