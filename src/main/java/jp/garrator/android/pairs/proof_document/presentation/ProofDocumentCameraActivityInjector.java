/*
 * Static helpers that store a ProofDocumentCameraViewModel factory and a MediaActionSound into
 * separate ProofDocumentCameraActivity fields. Call order does not matter, and a repeat call
 * overwrites the earlier value.
 */
package jp.garrator.android.pairs.proof_document.presentation;

import android.media.MediaActionSound;

public final class ProofDocumentCameraActivityInjector {

  public static void injectViewModelFactory(
      ProofDocumentCameraActivity activity,
      ProofDocumentCameraViewModel.ViewModelFactory factory
  ) {
    activity.factory = factory;
  }

  public static void injectSoundPlayer(
      ProofDocumentCameraActivity activity,
      MediaActionSound sound
  ) {
    activity.mediaActionSound = sound;
  }

}
