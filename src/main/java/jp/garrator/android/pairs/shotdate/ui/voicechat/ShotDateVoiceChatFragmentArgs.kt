/*
 * Rebuilds the voice chat screen's navigation arguments from a Bundle or a SavedStateHandle, both
 * keyed by "box_id". Each factory checks three things and throws if any fails: the key exists,
 * ShotDateBoxId is Parcelable or Serializable, and the stored value is not null. Only then does it
 * wrap the value.
 */
package jp.garrator.android.pairs.shotdate.ui.voicechat

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import java.io.Serializable
import jp.garrator.android.pairs.shotdate.value.ShotDateBoxId

data class ShotDateVoiceChatFragmentArgs(val boxId: ShotDateBoxId) : NavArgs {
    
    companion object {
        
        @JvmStatic
        fun fromBundle(bundle: Bundle): ShotDateVoiceChatFragmentArgs {
            // Gives the bundle this class's loader so the stored ShotDateBoxId can be unparceled
            // when it is read below.
            bundle.classLoader = ShotDateVoiceChatFragmentArgs::class.java.classLoader
            return if (!bundle.containsKey("box_id")) {
                throw IllegalArgumentException("Required argument \"box_id\" is missing and does not have an android:defaultValue")
            } else {
                val boxId: ShotDateBoxId?
                if (
                    Parcelable::class.java.isAssignableFrom(ShotDateBoxId::class.java) ||
                    Serializable::class.java.isAssignableFrom(ShotDateBoxId::class.java)
                ) {
                    // If a value of another type is stored under the key, this cast throws
                    // ClassCastException. A stored null passes through to the null check below.
                    boxId = bundle.get("box_id") as ShotDateBoxId?
                } else {
                    throw UnsupportedOperationException(ShotDateBoxId::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
                if (boxId == null) {
                    throw IllegalArgumentException("Argument \"box_id\" is marked as non-null but was passed a null value.")
                } else {
                    ShotDateVoiceChatFragmentArgs(boxId)
                }
            }
        }

        /**
         * Applies the same rules as fromBundle, but reads from a SavedStateHandle and sets no
         * class loader.
         */
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): ShotDateVoiceChatFragmentArgs {
            return if (!savedStateHandle.contains("box_id")) {
                throw IllegalArgumentException("Required argument \"box_id\" is missing and does not have an android:defaultValue")
            } else {
                val boxId: ShotDateBoxId?
                if (
                    Parcelable::class.java.isAssignableFrom(ShotDateBoxId::class.java) ||
                    Serializable::class.java.isAssignableFrom(ShotDateBoxId::class.java)
                ) {
                    // A key that is present but holds null yields null here, so it passes the
                    // contains check and is rejected by the null check below.
                    boxId = savedStateHandle.get<ShotDateBoxId?>("box_id")
                } else {
                    throw UnsupportedOperationException(ShotDateBoxId::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
                if (boxId == null) {
                    throw IllegalArgumentException("Argument \"box_id\" is marked as non-null but was passed a null value")
                } else {
                    ShotDateVoiceChatFragmentArgs(boxId)
                }
            }
        }
    }
}
