/*
 * Converts a message violation bottom sheet's arguments between a typed value and the key-value
 * forms Android passes them in: a Bundle or a SavedStateHandle. toBundle writes each field under
 * its own name, and fromBundle and fromSavedStateHandle read those same three keys back, so the
 * key strings must stay identical across all three methods. partnerId and sentAt are required, and
 * their absence throws IllegalArgumentException. A missing isReported falls back to false.
 */
package jp.garrator.android.pairs.message.presentation.chat.violation

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import java.io.Serializable
import jp.garrator.android.pairs.core.main.legacy.android.entity.user.CoreUserType

data class MessageViolationBottomSheetDialogArgs(
    val partnerId: CoreUserType.ID,
    val sentAt: Long,
    val isReported: Boolean,
) : unnamed.NavArgs {
    /**
     * Builds a fresh Bundle on each call, so a caller may change it without affecting this object.
     */
    fun toBundle(): Bundle {
        val bundle = Bundle()
        // The check looks at the declared ID class, not the instance, so every partnerId takes the
        // same branch; a class that is both Parcelable and Serializable is stored as Parcelable.
        if (Parcelable::class.java.isAssignableFrom(CoreUserType.ID::class.java)) {
            bundle.putParcelable("partnerId", this.partnerId as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(CoreUserType.ID::class.java)) {
            bundle.putSerializable("partnerId", this.partnerId as Serializable)
        } else {
            // Thrown only when ID implements neither interface, so then every toBundle call fails.
            throw UnsupportedOperationException(CoreUserType.ID::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
        }
        bundle.putLong("sentAt", this.sentAt)
        bundle.putBoolean("isReported", this.isReported)
        return bundle
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): MessageViolationBottomSheetDialogArgs {
            // Setting the class loader before any read lets the bundle rebuild a Parcelable
            // partnerId whose class belongs to the app.
            bundle.classLoader = MessageViolationBottomSheetDialogArgs::class.java.getClassLoader()
            val __partnerId: CoreUserType.ID
            if (bundle.containsKey("partnerId")) {
                if (Parcelable::class.java.isAssignableFrom(CoreUserType.ID::class.java) || Serializable::class.java.isAssignableFrom(
                        CoreUserType.ID::class.java
                    )
                ) {
                    // get returns whatever was stored under partnerId, whether it was put as
                    // Parcelable or Serializable; a stored null throws here, and a value of
                    // another type fails the cast.
                    __partnerId = bundle.get("partnerId") as CoreUserType.ID? ?: throw IllegalArgumentException("Argument \"partnerId\" is marked as non-null but was passed a null value.")
                } else {
                    throw UnsupportedOperationException(CoreUserType.ID::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else throw IllegalArgumentException("Required argument \"partnerId\" is missing and does not have an android:defaultValue")
            val __sentAt: Long
            if (bundle.containsKey("sentAt")) {
                // getLong yields 0 when the key holds a non-long value, so this line never throws.
                __sentAt = bundle.getLong("sentAt")
            } else throw IllegalArgumentException("Required argument \"sentAt\" is missing and does not have an android:defaultValue")
            val __isReported: Boolean
            if (bundle.containsKey("isReported")) {
                __isReported = bundle.getBoolean("isReported")
            } else {
                // Example: a bundle holding only partnerId and sentAt 1000 yields args with sentAt
                // 1000 and isReported false.
                __isReported = false
            }
            return MessageViolationBottomSheetDialogArgs(__partnerId, __sentAt, __isReported)
        }

        /**
         * Reads the same keys from a SavedStateHandle; unlike fromBundle, a key that is present
         * but holds null throws for sentAt and isReported instead of becoming a default.
         */
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): MessageViolationBottomSheetDialogArgs {
            val __partnerId: CoreUserType.ID?
            if (savedStateHandle.contains("partnerId")) {
                if (Parcelable::class.java.isAssignableFrom(CoreUserType.ID::class.java) || Serializable::class.java.isAssignableFrom(
                        CoreUserType.ID::class.java
                    )
                ) {
                    __partnerId = savedStateHandle.get<CoreUserType.ID?>("partnerId") ?: throw IllegalArgumentException(
                        "Argument \"partnerId\" is marked as non-null but was passed a null value"
                    )
                } else {
                    throw UnsupportedOperationException(CoreUserType.ID::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else throw IllegalArgumentException("Required argument \"partnerId\" is missing and does not have an android:defaultValue")
            val __sentAt: Long?
            if (savedStateHandle.contains("sentAt")) {
                __sentAt = savedStateHandle.get<Long?>("sentAt") ?: throw IllegalArgumentException(
                    "Argument \"sentAt\" of type long does not support null values"
                )
            } else throw IllegalArgumentException("Required argument \"sentAt\" is missing and does not have an android:defaultValue")
            val __isReported: Boolean?
            if (savedStateHandle.contains("isReported")) {
                __isReported = savedStateHandle.get<Boolean?>("isReported") ?: throw IllegalArgumentException(
                    "Argument \"isReported\" of type boolean does not support null values"
                )
            } else {
                __isReported = false
            }
            return MessageViolationBottomSheetDialogArgs(__partnerId, __sentAt, __isReported)
        }
    }
}
