/*
 * Adapts a UserViolationViewModelCreator to UserViolationViewModel.Factory. The one final creator
 * field is the whole state, and create(SavedStateHandle) returns whatever the creator builds.
 */
package jp.garrator.android.pairs.profile.presentation.violation;

import androidx.lifecycle.SavedStateHandle;

import unnamed.InstanceFactory;
import unnamed.Provider2;
import unnamed.UserViolationViewModelCreator;

@SuppressWarnings("all")
public final class UserViolationViewModelFactory implements UserViolationViewModel.Factory {
  private final UserViolationViewModelCreator provider;

  UserViolationViewModelFactory(UserViolationViewModelCreator provider) {
    this.provider = provider;
  }

  /**
   * Builds a factory around the creator and returns it wrapped in a Provider2; the constructor is
   * package-private, so this is the route in.
   */
  public static Provider2<UserViolationViewModel.Factory> create(
      UserViolationViewModelCreator provider) {
    return InstanceFactory.create(new UserViolationViewModelFactory(provider));
  }

  @Override
  public UserViolationViewModel create(SavedStateHandle savedStateHandle) {
    return provider.create(savedStateHandle);
  }
}
