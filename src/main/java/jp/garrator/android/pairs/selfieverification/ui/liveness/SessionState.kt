/*
 * Models the liveness session: Initial before any session exists, and Ideal once a session id, a
 * region string and credentials are held together.
 */
package jp.garrator.android.pairs.selfieverification.ui.liveness

import jp.garrator.android.pairs.selfieverification.value.LivenessSessionId
import unnamed.SessionCredentials

sealed class SessionState {
    data object Initial : SessionState()
    
    data class Ideal(
        val sessionId: LivenessSessionId,
        val region: String,
        val credentials: SessionCredentials
    ) : SessionState()
}
