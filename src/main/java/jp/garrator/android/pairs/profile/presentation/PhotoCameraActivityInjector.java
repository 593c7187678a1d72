/*
 * Puts a PhotoCameraViewModel.Factory and a MediaActionSound into PhotoCameraActivity fields; the
 * two setters are independent and overwrite on repeat calls.
 */
package jp.garrator.android.pairs.profile.presentation;

import android.media.MediaActionSound;

@SuppressWarnings("all")
public final class PhotoCameraActivityInjector {
  public static void injectViewModelFactory(PhotoCameraActivity instance,
      PhotoCameraViewModel.Factory factory) {
    instance.factory = factory;
  }

  public static void injectSound(PhotoCameraActivity instance, MediaActionSound mediaActionSound) {
    instance.mediaActionSound = mediaActionSound;
  }
}
