/*
 * Holds the four navigation arguments of an age verification fragment and rebuilds them from
 * either a Bundle or a SavedStateHandle. Both factories apply the same rules: documentType,
 * imageUri and uploadImageUri are required and non-null, each failing with
 * IllegalArgumentException when missing or null, while failedCount defaults to 0 when absent.
 * documentType is read as an object and must be Parcelable or Serializable, otherwise
 * UnsupportedOperationException is thrown.
 */
package jp.garrator.android.pairs.selfieverification.ui.age

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import java.io.Serializable
import jp.garrator.android.pairs.selfieverification.value.DocumentType

data class AgeVerificationFragmentArgs(
    val documentType: DocumentType,
    val imageUri: String,
    val uploadImageUri: String,
    val failedCount: Int,
) : NavArgs {

    /**
     * Prints the four fields in declaration order in place of the data class default text.
     */
    override fun toString(): String {
        return "AgeVerificationBirthdayFragmentArgs(" +
            "documentType=" + documentType +
            ", imageUri=" + imageUri +
            ", uploadImageUri=" + uploadImageUri +
            ", failedCount=" + failedCount +
            ")"
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): AgeVerificationFragmentArgs {
            // The bundle's class loader is set to this class's loader before reading so a
            // Parcelable or Serializable DocumentType can be unmarshalled.
            bundle.classLoader = AgeVerificationFragmentArgs::class.java.classLoader
            val documentType: DocumentType?
            if (bundle.containsKey("documentType")) {
                // This type check runs before the value is read; enums pass it because every
                // Kotlin enum is Serializable through java.lang.Enum.
                if (Parcelable::class.java.isAssignableFrom(DocumentType::class.java) || Serializable::class.java.isAssignableFrom(DocumentType::class.java)) {
                    // A present key holding null is rejected separately from a missing key, so the
                    // two cases give different messages.
                    documentType = bundle.get("documentType") as DocumentType?
                    if (documentType == null) {
                        throw IllegalArgumentException("Argument \"documentType\" is marked as non-null but was passed a null value.")
                    }
                } else {
                    throw UnsupportedOperationException(DocumentType::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"documentType\" is missing and does not have an android:defaultValue")
            }

            val imageUri: String
            if (bundle.containsKey("imageUri")) {
                val imageUriString = bundle.getString("imageUri")
                if (imageUriString != null) {
                    imageUri = imageUriString
                } else {
                    throw IllegalArgumentException("Argument \"imageUri\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"imageUri\" is missing and does not have an android:defaultValue")
            }

            // Example: a bundle with the three required keys but no failedCount yields failedCount
            // = 0; a present key is read with getInt, which also turns a null entry into 0.
            val failedCount = if (bundle.containsKey("failedCount")) {
                bundle.getInt("failedCount")
            } else {
                0
            }

            val uploadImageUri: String
            if (bundle.containsKey("uploadImageUri")) {
                val uploadImageUriString = bundle.getString("uploadImageUri")
                if (uploadImageUriString != null) {
                    uploadImageUri = uploadImageUriString
                } else {
                    throw IllegalArgumentException("Argument \"uploadImageUri\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"uploadImageUri\" is missing and does not have an android:defaultValue")
            }

            // Arguments are passed positionally in declaration order, so failedCount goes last
            // even though it was read before uploadImageUri.
            return AgeVerificationFragmentArgs(
                documentType,
                imageUri,
                uploadImageUri,
                failedCount,
            )
        }

        /**
         * Same validation as fromBundle, but values come from the handle's saved entries, so no
         * class loader needs setting.
         */
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): AgeVerificationFragmentArgs {
            val documentType: DocumentType?
            if (savedStateHandle.contains("documentType")) {
                if (Parcelable::class.java.isAssignableFrom(DocumentType::class.java) || Serializable::class.java.isAssignableFrom(DocumentType::class.java)) {
                    documentType = savedStateHandle["documentType"]
                    if (documentType == null) {
                        throw IllegalArgumentException("Argument \"documentType\" is marked as non-null but was passed a null value")
                    }
                } else {
                    throw UnsupportedOperationException(DocumentType::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"documentType\" is missing and does not have an android:defaultValue")
            }

            val imageUri: String
            if (savedStateHandle.contains("imageUri")) {
                imageUri = savedStateHandle["imageUri"] ?: throw IllegalArgumentException("Argument \"imageUri\" is marked as non-null but was passed a null value")
            } else {
                throw IllegalArgumentException("Required argument \"imageUri\" is missing and does not have an android:defaultValue")
            }

            val failedCount: Int = if (savedStateHandle.contains("failedCount")) {
                // Unlike the Bundle path, a failedCount key present with a null value is rejected
                // here rather than read as 0.
                savedStateHandle.get<Int>("failedCount") ?: throw IllegalArgumentException("Argument \"failedCount\" of type integer does not support null values")
            } else {
                0
            }

            val uploadImageUri: String
            if (savedStateHandle.contains("uploadImageUri")) {
                // As with imageUri, a present but null entry throws instead of falling back to a
                // default.
                uploadImageUri = savedStateHandle["uploadImageUri"]
                    ?: throw IllegalArgumentException("Argument \"uploadImageUri\" is marked as non-null but was passed a null value")
            } else {
                throw IllegalArgumentException("Required argument \"uploadImageUri\" is missing and does not have an android:defaultValue")
            }

            return AgeVerificationFragmentArgs(documentType, imageUri, uploadImageUri, failedCount)
        }
    }
}
