/*
 * Models the call lifecycle as a sealed hierarchy: Idle holds nothing, every ActiveState holds a
 * CallSession, and Leaving states also hold the leave reason.
 */
package jp.garrator.android.pairs.video_call.manager

import unnamed.CallSession

sealed interface CallState {
    object Idle : CallState
    sealed interface ActiveState : CallState {
        val session: CallSession
    }

    data class Initialized(override val session: CallSession) : ActiveState
    data class Waiting(override val session: CallSession) : ActiveState

    data class Calling(override val session: CallSession) : ActiveState

    sealed interface Leaving : ActiveState {
        /**
         * Keeps the current subtype and swaps only the reason, e.g. Disconnecting(s,
         * WaitingTimeout).leave(Banned) stays Disconnecting with Banned.
         */
        fun leave(reason: CallFeatureLeaveReason): Leaving {
            return when (this) {
                is Disconnecting -> this.copy(reason = reason)
                is Finished -> this.copy(reason = reason)
            }
        }

        data class Disconnecting(override val session: CallSession, val reason: CallFeatureLeaveReason) : Leaving {
            /**
             * Moves on to Finished, keeping both the CallSession and the reason.
             */
            fun toFinished() = Finished(session, reason)
        }

        data class Finished(override val session: CallSession, val reason: CallFeatureLeaveReason) : Leaving
    }
}
