/*
 * Holds the single required callType navigation argument and converts it to and from a Bundle.
 * fromBundle needs the key to be present with a non-null value, or it throws
 * IllegalArgumentException. Both directions store the value as Parcelable or Serializable,
 * depending on which interface CallFeatureType implements, and throw UnsupportedOperationException
 * when it implements neither.
 */
package unnamed

import android.os.Bundle
import android.os.Parcelable
import java.io.Serializable

import jp.garrator.android.pairs.core.main.legacy.domain.video_call.CallFeatureType

data class CallRoomErrorDialogArgs(
    val callType: CallFeatureType
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): CallRoomErrorDialogArgs {
            // The class loader is set before reading, so a stored value of an app class can be
            // resolved when the bundle is unparcelled.
            bundle.classLoader = CallRoomErrorDialogArgs::class.java.classLoader
            val __callType : CallFeatureType?
            if (bundle.containsKey("callType")) {
                if (Parcelable::class.java.isAssignableFrom(CallFeatureType::class.java) ||
                    Serializable::class.java.isAssignableFrom(CallFeatureType::class.java)) {
                    __callType = bundle.get("callType") as CallFeatureType?
                    if (__callType == null) {
                        throw IllegalArgumentException("Argument \"callType\" is marked as non-null but was passed a null value.")
                    }
                } else {
                    throw UnsupportedOperationException(CallFeatureType::class.java.name +" must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"callType\" is missing and does not have an android:defaultValue")
            }
            return CallRoomErrorDialogArgs(__callType)
        }
    }

    fun toBundle(): Bundle {
        val __result = Bundle()
        // Parcelable is checked first, so a type implementing both interfaces is written with
        // putParcelable. fromBundle reads either form through get.
        if (Parcelable::class.java.isAssignableFrom(CallFeatureType::class.java)) {
            __result.putParcelable("callType", this.callType as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(CallFeatureType::class.java)) {
            __result.putSerializable("callType", this.callType as Serializable)
        } else {
            throw UnsupportedOperationException(CallFeatureType::class.java.name +" must implement Parcelable or Serializable or must be an Enum.")
        }
        return __result
    }
}
