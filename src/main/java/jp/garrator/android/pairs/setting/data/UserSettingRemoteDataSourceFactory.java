/*
 * Builds UserSettingRemoteDataSource objects from three held LU2 values. get reads the
 * SettingService from sourceProvider, the ExceptionMapper from apiProvider and the Environment2
 * from settingsProvider, then passes them to newInstance. create only wraps the constructor.
 */
package jp.garrator.android.pairs.setting.data;

import unnamed.Environment2;
import unnamed.ExceptionMapper;
import unnamed.LU2;
import unnamed.bI0;

public final class UserSettingRemoteDataSourceFactory implements bI0<UserSettingRemoteDataSource> {
  private final LU2<UserSettingRemoteDataSource.SettingService> sourceProvider;

  private final LU2<ExceptionMapper> apiProvider;

  private final LU2<Environment2> settingsProvider;

  public UserSettingRemoteDataSourceFactory(LU2<UserSettingRemoteDataSource.SettingService> sourceProvider, LU2<ExceptionMapper> apiProvider, LU2<Environment2> settingsProvider) {
    this.sourceProvider = sourceProvider;
    this.apiProvider = apiProvider;
    this.settingsProvider = settingsProvider;
  }

  @Override
  public UserSettingRemoteDataSource get() {
    // Each call reads all three values anew and constructs a new data source. Nothing is kept
    // between calls.
    return newInstance(sourceProvider.get(), apiProvider.get(), settingsProvider.get());
  }

  public static UserSettingRemoteDataSourceFactory create(LU2<UserSettingRemoteDataSource.SettingService> sourceProvider, LU2<ExceptionMapper> apiProvider, LU2<Environment2> settingsProvider) {
    return new UserSettingRemoteDataSourceFactory(sourceProvider, apiProvider, settingsProvider);
  }

  /**
   * The parameter order mirrors the constructor: service, then ExceptionMapper, then Environment2.
   * Swapping the Environment2 and ExceptionMapper positions would not compile, since their types
   * differ.
   */
  public static UserSettingRemoteDataSource newInstance(UserSettingRemoteDataSource.SettingService source, ExceptionMapper api, Environment2 settings) {
    return new UserSettingRemoteDataSource(source, api, settings);
  }
}
