/*
 * Adapts a ProfileStatusBadgeInfoViewModelCreator to
 * ProfileStatusBadgeInfoViewModel.ViewModelFactory. Callers get the factory as a Provider2 from
 * the static create, not through the package-private constructor.
 */
package jp.garrator.android.pairs.profile.presentation;

import androidx.lifecycle.SavedStateHandle;

import unnamed.InstanceFactory;
import unnamed.Provider2;
import unnamed.ProfileStatusBadgeInfoViewModelCreator;

@SuppressWarnings("all")
public final class ProfileStatusBadgeInfoViewModelFactory implements ProfileStatusBadgeInfoViewModel.ViewModelFactory {
  private final ProfileStatusBadgeInfoViewModelCreator provider;

  ProfileStatusBadgeInfoViewModelFactory(ProfileStatusBadgeInfoViewModelCreator provider) {
    this.provider = provider;
  }

  public static Provider2<ProfileStatusBadgeInfoViewModel.ViewModelFactory> create(
      ProfileStatusBadgeInfoViewModelCreator provider) {
    return InstanceFactory.create(new ProfileStatusBadgeInfoViewModelFactory(provider));
  }

  /**
   * Adds no logic: the SavedStateHandle goes straight to the creator, and whatever it returns is
   * returned.
   */
  @Override
  public ProfileStatusBadgeInfoViewModel create(SavedStateHandle savedStateHandle) {
    return provider.create(savedStateHandle);
  }
}
