/*
 * Dependency-injection factory that builds a new DataSharingSettingViewModel from a
 * UserSettingRepository provider on every get().
 */
package unnamed;

import jp.garrator.android.pairs.setting.domain.repository.UserSettingRepository;
import jp.garrator.android.pairs.setting.ui.datasharing.DataSharingSettingViewModel;

public final class DataSharingSettingViewModelFactory implements bI0<DataSharingSettingViewModel> {
  private final LU2<UserSettingRepository> userSettingRepositoryProvider;

  /**
   * Stores the provider only; no repository is fetched yet.
   */
  public DataSharingSettingViewModelFactory(
      LU2<UserSettingRepository> userSettingRepositoryProvider) {
    this.userSettingRepositoryProvider = userSettingRepositoryProvider;
  }

  public static DataSharingSettingViewModelFactory create(
      LU2<UserSettingRepository> userSettingRepositoryProvider) {
    return new DataSharingSettingViewModelFactory(userSettingRepositoryProvider);
  }

  /**
   * Builds the view model directly from a repository that is already available.
   */
  public static DataSharingSettingViewModel newInstance(UserSettingRepository userSettingRepository) {
    return new DataSharingSettingViewModel(userSettingRepository);
  }

  @Override
  public DataSharingSettingViewModel get() {
    // A fresh view model per call; the repository instance depends on the provider.
    return newInstance(userSettingRepositoryProvider.get());
  }
}
