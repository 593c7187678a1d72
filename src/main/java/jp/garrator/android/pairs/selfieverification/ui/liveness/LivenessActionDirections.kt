/*
 * Offers argument-free actions toward the liveness loading and error screens, and from the
 * liveness check's instructions toward the check itself or the finished age verification, each
 * passing an id from LivenessActionIds to A3.
 */
package jp.garrator.android.pairs.selfieverification.ui.liveness

import unnamed.A3
import unnamed.LivenessActionIds
import unnamed.l92

class LivenessActionDirections private constructor() {
    companion object {
        fun toLivenessLoading(): l92 = A3(LivenessActionIds.toLivenessLoading)

        fun toLivenessError(): l92 = A3(LivenessActionIds.toLivenessError)

        fun toSelfieCheck(): l92 = A3(LivenessActionIds.toSelfieCheck)

        fun toCompleteAgeVerification(): l92 = A3(LivenessActionIds.toCompleteAgeVerification)
    }
}
