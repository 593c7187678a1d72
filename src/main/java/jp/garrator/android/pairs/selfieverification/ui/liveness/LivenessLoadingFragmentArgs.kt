/*
 * Rebuilds the liveness loading screen's arguments from either a Bundle or a SavedStateHandle,
 * with the same rules on both paths: recordTime and sessionId are required and non-null, while
 * failedCount falls back to 0 when absent. Each factory reads the keys in a fixed order and throws
 * on the first problem. So when both recordTime and sessionId are missing, the error names
 * recordTime. The result is an immutable data class, so two argument sets with equal values
 * compare equal.
 */
package jp.garrator.android.pairs.selfieverification.ui.liveness

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import java.io.Serializable
import jp.garrator.android.pairs.core.main.value.IdentityProofRecordTime
import jp.garrator.android.pairs.selfieverification.value.LivenessSessionId
import unnamed.f92

/**
 * Holds all three values as non-null properties. Nullability is settled in the factories before
 * construction, so a caller that builds this directly must already hold non-null recordTime and
 * sessionId.
 */
data class LivenessLoadingFragmentArgs(
    val recordTime: IdentityProofRecordTime,
    val sessionId: LivenessSessionId,
    val failedCount: Int
) : f92 {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): LivenessLoadingFragmentArgs {
            // The class loader is set before any read so that custom Parcelable or Serializable
            // values such as recordTime are unmarshalled with the app's classes.
            bundle.setClassLoader(LivenessLoadingFragmentArgs::class.java.classLoader)
            val __recordTime : IdentityProofRecordTime?
            if (bundle.containsKey("recordTime")) {
                // The check is on the declared type, not on the stored value, so it gives the same
                // answer on every call. The UnsupportedOperationException branch runs only if
                // IdentityProofRecordTime implements neither interface.
                if (Parcelable::class.java.isAssignableFrom(IdentityProofRecordTime::class.java) ||
                    Serializable::class.java.isAssignableFrom(IdentityProofRecordTime::class.java)) {
                    // A present key mapped to null passes this cast and is caught by the null
                    // check below, so a missing key and a null value throw with different
                    // messages.
                    __recordTime = bundle.get("recordTime") as IdentityProofRecordTime?
                } else {
                    throw UnsupportedOperationException(IdentityProofRecordTime::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                if (__recordTime == null) {
                    throw IllegalArgumentException("Argument \"recordTime\" is marked as non-null " +
                            "but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"recordTime\" is missing and " +
                        "does not have an android:defaultValue")
            }
            val __sessionId : LivenessSessionId?
            if (bundle.containsKey("sessionId")) {
                if (Parcelable::class.java.isAssignableFrom(LivenessSessionId::class.java) ||
                    Serializable::class.java.isAssignableFrom(LivenessSessionId::class.java)) {
                    __sessionId = bundle.get("sessionId") as LivenessSessionId?
                } else {
                    throw UnsupportedOperationException(LivenessSessionId::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                if (__sessionId == null) {
                    throw IllegalArgumentException("Argument \"sessionId\" is marked as non-null " +
                            "but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"sessionId\" is missing and " +
                        "does not have an android:defaultValue")
            }
            val __failedCount : Int
            if (bundle.containsKey("failedCount")) {
                // getInt returns a primitive, so this path never sees null. For example, a bundle
                // with failedCount 2 yields 2, and one without the key yields 0 from the branch
                // below.
                __failedCount = bundle.getInt("failedCount")
            } else {
                __failedCount = 0
            }
            return LivenessLoadingFragmentArgs(__recordTime, __sessionId, __failedCount)
        }

        /**
         * Mirrors fromBundle for a SavedStateHandle, reading each value with the typed get
         * operator, whose cast to the declared type is unchecked.
         */
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle):
                LivenessLoadingFragmentArgs {
            val __recordTime : IdentityProofRecordTime?
            if (savedStateHandle.contains("recordTime")) {
                if (Parcelable::class.java.isAssignableFrom(IdentityProofRecordTime::class.java) ||
                    Serializable::class.java.isAssignableFrom(IdentityProofRecordTime::class.java)) {
                    __recordTime = savedStateHandle["recordTime"]
                } else {
                    throw UnsupportedOperationException(IdentityProofRecordTime::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                if (__recordTime == null) {
                    throw IllegalArgumentException("Argument \"recordTime\" is marked as non-null " +
                            "but was passed a null value")
                }
            } else {
                throw IllegalArgumentException("Required argument \"recordTime\" is missing and " +
                        "does not have an android:defaultValue")
            }
            val __sessionId : LivenessSessionId?
            if (savedStateHandle.contains("sessionId")) {
                if (Parcelable::class.java.isAssignableFrom(LivenessSessionId::class.java) ||
                    Serializable::class.java.isAssignableFrom(LivenessSessionId::class.java)) {
                    __sessionId = savedStateHandle["sessionId"]
                } else {
                    throw UnsupportedOperationException(LivenessSessionId::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                if (__sessionId == null) {
                    throw IllegalArgumentException("Argument \"sessionId\" is marked as non-null " +
                            "but was passed a null value")
                }
            } else {
                throw IllegalArgumentException("Required argument \"sessionId\" is missing and " +
                        "does not have an android:defaultValue")
            }
            val __failedCount : Int?
            if (savedStateHandle.contains("failedCount")) {
                __failedCount = savedStateHandle["failedCount"]
                // Unlike the Bundle path, the handle can hold null for failedCount, so it is
                // rejected here. For example, a handle with failedCount set to null throws, while
                // one without the key yields 0.
                if (__failedCount == null) {
                    throw IllegalArgumentException("Argument \"failedCount\" of type integer does " +
                            "not support null values")
                }
            } else {
                __failedCount = 0
            }
            return LivenessLoadingFragmentArgs(__recordTime, __sessionId, __failedCount)
        }
    }
}
