/*
 * Supplies MasterRemoteDataSource.ReactiveApi in the same way as MasterCoroutineApiFactory. The
 * same MasterApiFactory object is reused on every call, and a Retrofit is taken from its provider
 * on every get(). newInstance hands that Retrofit to createMasterSyncApi.
 */
package jp.garrator.android.pairs.master;

import unnamed.Factory;
import unnamed.InstanceProvider;
import unnamed.Preconditions3;
import retrofit2.Retrofit;

public final class MasterReactiveApiFactory implements Factory<MasterRemoteDataSource.ReactiveApi> {
  private final MasterApiFactory masterServiceModuleProvider;

  private final InstanceProvider<Retrofit> retrofitProvider;

  public MasterReactiveApiFactory(MasterApiFactory masterServiceModuleProvider,
      InstanceProvider<Retrofit> retrofitProvider) {
    this.masterServiceModuleProvider = masterServiceModuleProvider;
    this.retrofitProvider = retrofitProvider;
  }

  public static MasterReactiveApiFactory create(MasterApiFactory masterServiceModuleProvider,
      InstanceProvider<Retrofit> retrofitProvider) {
    return new MasterReactiveApiFactory(masterServiceModuleProvider, retrofitProvider);
  }

  public static MasterRemoteDataSource.ReactiveApi newInstance(
      MasterApiFactory masterApiFactory, Retrofit retrofit) {
    // The ReactiveApi comes from createMasterSyncApi, and its result passes through
    // Preconditions3.checkNotNull before it is returned to the caller.
    return Preconditions3.checkNotNull(masterApiFactory.createMasterSyncApi(retrofit));
  }

  @Override
  public MasterRemoteDataSource.ReactiveApi get() {
    return newInstance(masterServiceModuleProvider, retrofitProvider.get());
  }
}
