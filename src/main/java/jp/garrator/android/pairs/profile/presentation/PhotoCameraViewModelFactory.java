/*
 * Exposes a PhotoCameraViewModelCreator as a PhotoCameraViewModel.Factory. The creator is held in
 * one final field for the factory's whole life.
 */
package jp.garrator.android.pairs.profile.presentation;

import androidx.lifecycle.SavedStateHandle;

import unnamed.InstanceFactory;
import unnamed.PhotoCameraViewModelCreator;
import unnamed.Provider2;

@SuppressWarnings("all")
public final class PhotoCameraViewModelFactory implements PhotoCameraViewModel.Factory {
  private final PhotoCameraViewModelCreator provider;

  PhotoCameraViewModelFactory(PhotoCameraViewModelCreator provider) {
    this.provider = provider;
  }

  /**
   * Each call builds a fresh factory around the given creator and wraps that single instance in a
   * Provider2.
   */
  public static Provider2<PhotoCameraViewModel.Factory> create(PhotoCameraViewModelCreator provider) {
    return InstanceFactory.create(new PhotoCameraViewModelFactory(provider));
  }

  @Override
  public PhotoCameraViewModel create(SavedStateHandle savedStateHandle) {
    return provider.create(savedStateHandle);
  }
}
