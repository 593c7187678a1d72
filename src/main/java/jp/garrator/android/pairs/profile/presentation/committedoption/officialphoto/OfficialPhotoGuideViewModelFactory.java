/*
 * Bridges an OfficialPhotoGuideViewModelCreator to the
 * CommittedOptionOfficialPhotoGuideViewModel.Factory interface. The static create wraps a new
 * instance in a Provider2, and each create(SavedStateHandle) call asks the held creator for the
 * view model.
 */
package jp.garrator.android.pairs.profile.presentation.committedoption.officialphoto;

import androidx.lifecycle.SavedStateHandle;

import unnamed.InstanceFactory;
import unnamed.OfficialPhotoGuideViewModelCreator;
import unnamed.Provider2;

@SuppressWarnings("all")
public final class OfficialPhotoGuideViewModelFactory implements CommittedOptionOfficialPhotoGuideViewModel.Factory {
  /**
   * Set once in the constructor and never changed, so every create call reaches the same creator.
   */
  private final OfficialPhotoGuideViewModelCreator provider;

  OfficialPhotoGuideViewModelFactory(OfficialPhotoGuideViewModelCreator provider) {
    this.provider = provider;
  }

  public static Provider2<CommittedOptionOfficialPhotoGuideViewModel.Factory> create(
      OfficialPhotoGuideViewModelCreator provider) {
    return InstanceFactory.create(new OfficialPhotoGuideViewModelFactory(provider));
  }

  @Override
  public CommittedOptionOfficialPhotoGuideViewModel create(SavedStateHandle savedStateHandle) {
    return provider.create(savedStateHandle);
  }
}
