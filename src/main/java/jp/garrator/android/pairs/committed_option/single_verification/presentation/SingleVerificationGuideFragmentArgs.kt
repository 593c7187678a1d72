/*
 * Holds the proof-document position that the guide screen is opened with, read from a Bundle or a
 * SavedStateHandle under "proof_document_selection_position". The argument has no default. A
 * missing key throws in both factories, and the SavedStateHandle path also rejects a null value.
 * GuideDirections.toGuide writes this key.
 */
package jp.garrator.android.pairs.committed_option.single_verification.presentation

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import unnamed.f92

public data class SingleVerificationGuideFragmentArgs(
  public val proofDocumentSelectionPosition: Int,
) : f92 {
  public companion object {
    @JvmStatic
    public fun fromBundle(bundle: Bundle): SingleVerificationGuideFragmentArgs {
      bundle.setClassLoader(SingleVerificationGuideFragmentArgs::class.java.classLoader)
      val __proofDocumentSelectionPosition : Int
      if (bundle.containsKey("proof_document_selection_position")) {
        // getInt yields 0 when the key holds a value of another type, so only the presence check
        // guards this read.
        __proofDocumentSelectionPosition = bundle.getInt("proof_document_selection_position")
      } else {
        throw IllegalArgumentException("Required argument \"proof_document_selection_position\" is missing and does not have an android:defaultValue")
      }
      return SingleVerificationGuideFragmentArgs(__proofDocumentSelectionPosition)
    }

    public fun fromSavedStateHandle(savedStateHandle: SavedStateHandle):
        SingleVerificationGuideFragmentArgs {
      // Declared nullable because the handle's generic get can return null. The check below turns
      // that case into an exception before the value is used as an Int.
      val __proofDocumentSelectionPosition : Int?
      if (savedStateHandle.contains("proof_document_selection_position")) {
        __proofDocumentSelectionPosition = savedStateHandle["proof_document_selection_position"]
        if (__proofDocumentSelectionPosition == null) {
          throw IllegalArgumentException("Argument \"proof_document_selection_position\" of type integer does not support null values")
        }
      } else {
        throw IllegalArgumentException("Required argument \"proof_document_selection_position\" is missing and does not have an android:defaultValue")
      }
      return SingleVerificationGuideFragmentArgs(__proofDocumentSelectionPosition)
    }
  }
}
