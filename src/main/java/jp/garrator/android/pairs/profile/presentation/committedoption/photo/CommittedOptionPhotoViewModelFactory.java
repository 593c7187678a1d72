/*
 * Presents a CommittedOptionPhotoViewModelCreator as a CommittedOptionPhotoViewModel.Factory. The
 * creator is fixed at construction and does all the work of create(SavedStateHandle).
 */
package jp.garrator.android.pairs.profile.presentation.committedoption.photo;

import androidx.lifecycle.SavedStateHandle;

import unnamed.CommittedOptionPhotoViewModelCreator;
import unnamed.InstanceFactory;
import unnamed.Provider2;

@SuppressWarnings("all")
public final class CommittedOptionPhotoViewModelFactory implements CommittedOptionPhotoViewModel.Factory {
  private final CommittedOptionPhotoViewModelCreator provider;

  CommittedOptionPhotoViewModelFactory(CommittedOptionPhotoViewModelCreator provider) {
    this.provider = provider;
  }

  /**
   * This is the only entry point from outside the package: it builds one factory and returns it
   * wrapped in a Provider2.
   */
  public static Provider2<CommittedOptionPhotoViewModel.Factory> create(
      CommittedOptionPhotoViewModelCreator provider) {
    return InstanceFactory.create(new CommittedOptionPhotoViewModelFactory(provider));
  }

  @Override
  public CommittedOptionPhotoViewModel create(SavedStateHandle savedStateHandle) {
    return provider.create(savedStateHandle);
  }
}
