/*
 * Carries a BottomSheet as the navigation argument of the message bottom sheet dialog, under the
 * key "bottomSheet". toBundle writes it as Parcelable or Serializable, depending on which
 * interface BottomSheet implements. fromBundle and fromSavedStateHandle read it back and reject a
 * missing or null value. BottomSheetViewModel calls fromSavedStateHandle while it is being built,
 * so a bad argument fails at creation.
 */
package jp.garrator.android.pairs.popup.presentation

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import java.io.Serializable
import jp.garrator.android.pairs.core.main.popup.value.BottomSheet
import unnamed.NavArgs

data class MessageBottomSheetDialogArgs(val bottomSheet: BottomSheet) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        // Parcelable is checked first, so a type that implements both interfaces is stored as a
        // parcelable.
        if (Parcelable::class.java.isAssignableFrom(BottomSheet::class.java)) {
            result.putParcelable("bottomSheet", this.bottomSheet as Parcelable)
        } else {
            // Reached only when BottomSheet is not Parcelable; it throws unless the type is
            // Serializable.
            if (!Serializable::class.java.isAssignableFrom(BottomSheet::class.java)) {
                throw UnsupportedOperationException("${BottomSheet::class.java.name} must implement Parcelable or Serializable or must be an Enum.")
            }

            result.putSerializable("bottomSheet", this.bottomSheet as Serializable)
        }

        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): MessageBottomSheetDialogArgs {
            // The class loader is set before any read so that the bundle can rebuild a BottomSheet
            // of this module's class.
            bundle.setClassLoader(MessageBottomSheetDialogArgs::class.java.getClassLoader())
            // A missing key and a key stored with a null value are told apart: the first fails
            // here, the second at the null check below.
            if (!bundle.containsKey("bottomSheet")) {
                throw IllegalArgumentException("Required argument \"bottomSheet\" is missing and does not have an android:defaultValue")
            } else if (!Parcelable::class.java.isAssignableFrom(BottomSheet::class.java) && !Serializable::class.java.isAssignableFrom(
                    BottomSheet::class.java
                )
            ) {
                throw UnsupportedOperationException("${BottomSheet::class.java.name} must implement Parcelable or Serializable or must be an Enum.")
            } else {
                // The cast to a nullable type lets a stored null reach the explicit message below,
                // while a value of another type throws ClassCastException.
                val bottomSheet = bundle["bottomSheet"] as BottomSheet?
                if (bottomSheet == null) {
                    throw IllegalArgumentException("Argument \"bottomSheet\" is marked as non-null but was passed a null value.")
                } else {
                    return MessageBottomSheetDialogArgs(bottomSheet)
                }
            }
        }

        /**
         * Works like fromBundle, but it checks the key on the handle and sets no class loader.
         */
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): MessageBottomSheetDialogArgs {
            if (!savedStateHandle.contains("bottomSheet")) {
                throw IllegalArgumentException("Required argument \"bottomSheet\" is missing and does not have an android:defaultValue")
            } else if (!Parcelable::class.java.isAssignableFrom(BottomSheet::class.java) && !Serializable::class.java.isAssignableFrom(
                    BottomSheet::class.java
                )
            ) {
                throw UnsupportedOperationException("${BottomSheet::class.java.name} must implement Parcelable or Serializable or must be an Enum.")
            } else {
                // A key that is present but holds null passes the contains check and fails here.
                val bottomSheet = savedStateHandle.get<BottomSheet>("bottomSheet")
                if (bottomSheet == null) {
                    throw IllegalArgumentException("Argument \"bottomSheet\" is marked as non-null but was passed a null value")
                } else {
                    return MessageBottomSheetDialogArgs(bottomSheet)
                }
            }
        }
    }
}
