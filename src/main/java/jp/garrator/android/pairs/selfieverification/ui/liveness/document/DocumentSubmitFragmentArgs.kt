/*
 * Reads the two required string arguments of the document submit screen, from either a Bundle or a
 * SavedStateHandle, into an immutable data class. Both factories apply the same rule to each key
 * in turn. The key must be present and its value non-null; otherwise an IllegalArgumentException
 * naming the argument is thrown.
 */
package jp.garrator.android.pairs.selfieverification.ui.liveness.document

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import unnamed.f92

data class DocumentSubmitFragmentArgs(
    val imageUri: String,
    val uploadImageUri: String,
) : f92 {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): DocumentSubmitFragmentArgs {
            // The bundle's class loader is set to this class's loader before any value is read
            // from it.
            bundle.classLoader = DocumentSubmitFragmentArgs::class.java.classLoader
            // The keys are checked in order, so a bundle missing both arguments reports imageUri
            // first and never reaches the uploadImageUri check.
            val __imageUri: String?
            if (bundle.containsKey("imageUri")) {
                __imageUri = bundle.getString("imageUri")
                if (__imageUri == null) {
                    throw IllegalArgumentException("Argument \"imageUri\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"imageUri\" is missing and does not have an android:defaultValue")
            }
            val __uploadImageUri: String?
            if (bundle.containsKey("uploadImageUri")) {
                __uploadImageUri = bundle.getString("uploadImageUri")
                if (__uploadImageUri == null) {
                    throw IllegalArgumentException("Argument \"uploadImageUri\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"uploadImageUri\" is missing and does not have an android:defaultValue")
            }
            return DocumentSubmitFragmentArgs(__imageUri, __uploadImageUri)
        }

        /**
         * Applies the same presence and null checks as fromBundle, but reads from saved state, so
         * no class loader is set. The messages differ only in lacking the trailing period on the
         * null case.
         */
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): DocumentSubmitFragmentArgs {
            val __imageUri: String?
            if (savedStateHandle.contains("imageUri")) {
                __imageUri = savedStateHandle["imageUri"]
                if (__imageUri == null) {
                    throw IllegalArgumentException("Argument \"imageUri\" is marked as non-null but was passed a null value")
                }
            } else {
                throw IllegalArgumentException("Required argument \"imageUri\" is missing and does not have an android:defaultValue")
            }
            val __uploadImageUri: String?
            if (savedStateHandle.contains("uploadImageUri")) {
                __uploadImageUri = savedStateHandle["uploadImageUri"]
                if (__uploadImageUri == null) {
                    throw IllegalArgumentException("Argument \"uploadImageUri\" is marked as non-null but was passed a null value")
                }
            } else {
                throw IllegalArgumentException("Required argument \"uploadImageUri\" is missing and does not have an android:defaultValue")
            }
            return DocumentSubmitFragmentArgs(__imageUri, __uploadImageUri)
        }
    }
}
