/*
 * Maps a partner state onto a logged-in or logged-out session status.
 */
package jp.garrator.android.pairs.core.main.legacy.android.app

enum class SessionStatus {
    LoggedOut, LoggedIn;

    companion object {
        /**
         * The when has no else, so every state subtype must appear here.
         */
        fun fromState(state: unnamed.PartnerState) = when (state) {
            is unnamed.PartnerState.LoggedOutState -> LoggedOut
            is unnamed.PartnerState.LoggedInState -> LoggedIn
        }
    }
}
