/*
 * Carries the required partner ID argument for the violation bottom sheet through a Bundle or a
 * SavedStateHandle. toBundle writes it under the key "partnerId", and both readers expect that
 * same key, so it must change in all three places together. The storage call is chosen from the ID
 * class's interfaces, with Parcelable checked before Serializable. A class implementing neither
 * throws UnsupportedOperationException on both write and read.
 */
package jp.garrator.android.pairs.profile.presentation.violation

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import java.io.Serializable
import jp.garrator.android.pairs.core.main.legacy.android.entity.user.CoreUserType

data class UserViolationBottomSheetDialogArgs(val partnerId: CoreUserType.ID) : NavArgs {
    fun toBundle() = Bundle().apply {
        // A type that implements both interfaces is stored as Parcelable.
        if (Parcelable::class.java.isAssignableFrom(CoreUserType.ID::class.java)) {
            this.putParcelable("partnerId", partnerId as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(CoreUserType.ID::class.java)) {
            this.putSerializable("partnerId", partnerId as Serializable)
        } else throw UnsupportedOperationException(CoreUserType.ID::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): UserViolationBottomSheetDialogArgs {
            // Setting the class loader lets the Bundle unmarshal the ID class with the loader of
            // this class.
            bundle.classLoader = UserViolationBottomSheetDialogArgs::class.java.classLoader
            val __partnerId: CoreUserType.ID?
            if (bundle.containsKey("partnerId")) {
                if (Parcelable::class.java.isAssignableFrom(CoreUserType.ID::class.java) || Serializable::class.java.isAssignableFrom(CoreUserType.ID::class.java)) {
                    __partnerId = bundle.get("partnerId") as CoreUserType.ID?
                    if (__partnerId == null) {
                        throw IllegalArgumentException("Argument \"partnerId\" is marked as non-null but was passed a null value.")
                    }
                } else throw UnsupportedOperationException(CoreUserType.ID::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
            } else throw IllegalArgumentException("Required argument \"partnerId\" is missing and does not have an android:defaultValue")
            return UserViolationBottomSheetDialogArgs(__partnerId)
        }

        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): UserViolationBottomSheetDialogArgs {
            val __partnerId: CoreUserType.ID?
            if (savedStateHandle.contains("partnerId")) {
                if (Parcelable::class.java.isAssignableFrom(CoreUserType.ID::class.java) || Serializable::class.java.isAssignableFrom(CoreUserType.ID::class.java)) {
                    __partnerId = savedStateHandle.get<CoreUserType.ID?>("partnerId")
                    if (__partnerId == null) {
                        throw IllegalArgumentException("Argument \"partnerId\" is marked as non-null but was passed a null value")
                    }
                } else throw UnsupportedOperationException(CoreUserType.ID::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
            } else throw IllegalArgumentException("Required argument \"partnerId\" is missing and does not have an android:defaultValue")
            return UserViolationBottomSheetDialogArgs(__partnerId)
        }
    }
}
