/*
 * Builds navigation actions out of the liveness loading screen: one toward the error screen
 * carrying recordTime and failedCount, and one toward the success screen carrying isMatch. Callers
 * only receive l92 values from the companion factories. The private data classes hold the
 * arguments, return a fixed action id from LivenessActionIds through a(), and pack the arguments
 * into a fresh Bundle through b().
 */
package jp.garrator.android.pairs.selfieverification.ui.liveness

import android.os.Bundle
import android.os.Parcelable
import java.io.Serializable
import jp.garrator.android.pairs.core.main.value.IdentityProofRecordTime
import unnamed.LivenessActionIds
import unnamed.l92

class ActionLivenessLoadingFragmentDirections private constructor() {
    private data class ActionLivenessLoadingFragmentToLivenessErrorFragment(
        val recordTime: IdentityProofRecordTime,
        val failedCount: Int
    ) : l92 {
        private val id: Int = LivenessActionIds.loadingToLivenessError

        override fun a(): Int = id

        override fun b(): Bundle {
            val result = Bundle()
            // Parcelable is tried first, so a type implementing both interfaces is stored as
            // Parcelable. The as? cast cannot yield null here because the type check has just
            // passed.
            if (Parcelable::class.java.isAssignableFrom(IdentityProofRecordTime::class.java)) {
                result.putParcelable(
                    "recordTime",
                    this.recordTime as? Parcelable
                )
            } else if (Serializable::class.java.isAssignableFrom(IdentityProofRecordTime::class.java)) {
                result.putSerializable(
                    "recordTime",
                    this.recordTime as Serializable
                )
            } else {
                throw UnsupportedOperationException(IdentityProofRecordTime::class.java.name +
                        " must implement Parcelable or Serializable or must be an Enum.")
            }
            result.putInt("failedCount", this.failedCount)
            return result
        }
    }

    private data class ActionLivenessLoadingFragmentToLivenessSuccessFragment(
        val isMatch: Boolean
    ) : l92 {
        private val id: Int = LivenessActionIds.loadingToLivenessSuccess

        override fun a(): Int = id

        override fun b(): Bundle {
            val result = Bundle()
            // Writes the same key that LivenessSuccessFragmentArgs.fromBundle requires, so the
            // success screen can read isMatch back.
            result.putBoolean("isMatch", this.isMatch)
            return result
        }
    }

    companion object {
        fun actionToLivenessError(
            recordTime: IdentityProofRecordTime,
            failedCount: Int
        ): l92 = ActionLivenessLoadingFragmentToLivenessErrorFragment(recordTime, failedCount)

        fun actionToLivenessSuccess(isMatch: Boolean): l92 =
            ActionLivenessLoadingFragmentToLivenessSuccessFragment(isMatch)
    }
}
