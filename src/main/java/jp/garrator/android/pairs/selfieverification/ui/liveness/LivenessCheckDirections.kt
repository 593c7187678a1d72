/*
 * Builds the navigation argument for going from the liveness check to loading. The companion's
 * create wraps a record time, a session id and a failure count in a private BundleArgs. Its
 * toBundle writes them under the keys recordTime, sessionId and failedCount, and callers only ever
 * see the BundleArgs interface.
 */
package jp.garrator.android.pairs.selfieverification.ui.liveness

import android.os.Bundle
import android.os.Parcelable
import java.io.Serializable
import jp.garrator.android.pairs.core.main.value.IdentityProofRecordTime
import jp.garrator.android.pairs.selfieverification.value.LivenessSessionId
import unnamed.ActionIds
import unnamed.BundleArgs

class LivenessCheckDirections {
    /**
     * Immutable value holder whose equals and hashCode cover all three fields, so two actions
     * built from the same inputs compare equal.
     */
    private class ToLoadingAction(
        private val recordTime: IdentityProofRecordTime,
        private val sessionId: LivenessSessionId,
        private val failedCount: Int
    ) : BundleArgs {
        /**
         * Every instance carries the same fixed action id, whatever its arguments.
         */
        override val code: Int = ActionIds.toLoadingAction
        
        override fun toBundle(): Bundle = Bundle().apply {
            // The check is on the declared class, not the runtime object, so the same branch runs
            // on every call, and Parcelable wins if a type implements both. A type implementing
            // neither makes toBundle throw UnsupportedOperationException instead of leaving the
            // key out.
            if (Parcelable::class.java.isAssignableFrom(IdentityProofRecordTime::class.java)) {
                putParcelable("recordTime", recordTime)
            } else if (Serializable::class.java.isAssignableFrom(IdentityProofRecordTime::class.java)) {
                putSerializable("recordTime", recordTime as Serializable)
            } else {
                throw UnsupportedOperationException("${IdentityProofRecordTime::class.java.name} must implement Parcelable or Serializable or must be an Enum.")
            }
            if (Parcelable::class.java.isAssignableFrom(LivenessSessionId::class.java)) {
                putParcelable("sessionId", sessionId)
            } else if (Serializable::class.java.isAssignableFrom(LivenessSessionId::class.java)) {
                putSerializable("sessionId", sessionId as Serializable)
            } else {
                throw UnsupportedOperationException("${LivenessSessionId::class.java.name} must implement Parcelable or Serializable or must be an Enum.")
            }
            // Written as a plain Int, and 0 when create is called without it.
            putInt("failedCount", failedCount)
        }
        
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ToLoadingAction) return false
            if (recordTime != other.recordTime) return false
            if (sessionId != other.sessionId) return false
            if (failedCount != other.failedCount) return false
            return true
        }
        
        /**
         * Uses the usual 31-multiplier hash over the same fields equals compares, so equal
         * instances always hash equally.
         */
        override fun hashCode(): Int {
            var result = recordTime.hashCode()
            result = 31 * result + sessionId.hashCode()
            result = 31 * result + failedCount.hashCode()
            return result
        }
        
        override fun toString(): String = "ActionLivenessCheckFragmentToLivenessLoadingFragment(" +
                "recordTime=" + recordTime + ", " +
                "sessionId=" + sessionId + ", " +
                "failedCount=" + failedCount + ")"
    }
    
    companion object {
        /**
         * Returns the BundleArgs interface type so ToLoadingAction stays private to this class.
         */
        fun create(recordTime: IdentityProofRecordTime, sessionId: LivenessSessionId, failedCount: Int = 0): BundleArgs =
            ToLoadingAction(recordTime, sessionId, failedCount)
    }
}
