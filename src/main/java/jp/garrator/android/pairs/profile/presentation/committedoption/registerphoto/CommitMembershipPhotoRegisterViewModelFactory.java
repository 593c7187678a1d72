/*
 * Lets a CommitMembershipPhotoRegisterViewModelCreator serve as a
 * CommitMembershipPhotoRegisterViewModel.Factory. The static create builds the adapter and hands
 * it out inside a Provider2.
 */
package jp.garrator.android.pairs.profile.presentation.committedoption.registerphoto;

import androidx.lifecycle.SavedStateHandle;

import unnamed.CommitMembershipPhotoRegisterViewModelCreator;
import unnamed.InstanceFactory;
import unnamed.Provider2;

@SuppressWarnings("all")
public final class CommitMembershipPhotoRegisterViewModelFactory implements CommitMembershipPhotoRegisterViewModel.Factory {
  private final CommitMembershipPhotoRegisterViewModelCreator provider;

  /**
   * Package-private; the creator stored here is final, so a factory can never be pointed at a
   * different creator.
   */
  CommitMembershipPhotoRegisterViewModelFactory(
      CommitMembershipPhotoRegisterViewModelCreator provider) {
    this.provider = provider;
  }

  public static Provider2<CommitMembershipPhotoRegisterViewModel.Factory> create(
      CommitMembershipPhotoRegisterViewModelCreator provider) {
    return InstanceFactory.create(new CommitMembershipPhotoRegisterViewModelFactory(provider));
  }

  /**
   * Passes the SavedStateHandle to the creator unchanged and returns its result; no state is kept
   * between calls.
   */
  @Override
  public CommitMembershipPhotoRegisterViewModel create(SavedStateHandle savedStateHandle) {
    return provider.create(savedStateHandle);
  }
}
