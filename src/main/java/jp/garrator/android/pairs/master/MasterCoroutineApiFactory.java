/*
 * Supplies MasterRemoteDataSource.CoroutineApi by asking a MasterApiFactory to build it from a
 * Retrofit instance. The MasterApiFactory is held directly and reused on every get(), while a
 * Retrofit is taken from its provider on each call. newInstance passes that Retrofit to
 * createMasterApi and returns the result through Preconditions3.checkNotNull.
 */
package jp.garrator.android.pairs.master;

import unnamed.Factory;
import unnamed.InstanceProvider;
import unnamed.Preconditions3;
import retrofit2.Retrofit;

public final class MasterCoroutineApiFactory implements Factory<MasterRemoteDataSource.CoroutineApi> {
  private final MasterApiFactory masterServiceModuleProvider;

  private final InstanceProvider<Retrofit> retrofitProvider;

  public MasterCoroutineApiFactory(MasterApiFactory masterServiceModuleProvider,
      InstanceProvider<Retrofit> retrofitProvider) {
    this.masterServiceModuleProvider = masterServiceModuleProvider;
    this.retrofitProvider = retrofitProvider;
  }

  public static MasterCoroutineApiFactory create(MasterApiFactory masterServiceModuleProvider,
      InstanceProvider<Retrofit> retrofitProvider) {
    return new MasterCoroutineApiFactory(masterServiceModuleProvider, retrofitProvider);
  }

  public static MasterRemoteDataSource.CoroutineApi newInstance(
      MasterApiFactory masterApiFactory, Retrofit retrofit) {
    // The CoroutineApi comes from createMasterApi, not from createMasterSyncApi, which the
    // reactive factory uses.
    return Preconditions3.checkNotNull(masterApiFactory.createMasterApi(retrofit));
  }

  @Override
  public MasterRemoteDataSource.CoroutineApi get() {
    return newInstance(masterServiceModuleProvider, retrofitProvider.get());
  }
}
