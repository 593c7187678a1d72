/*
 * A running session as the app holds it (RunningSession keeps one per Environment): the
 * environment it is bound to, and its lifecycle (initialize when added, pause when the app goes to
 * the background, destroy when replaced). A fake login's info reaches the session as SessionInfo:
 * the credentials to store (state) and flags, which the session writes to its preference.
 */
package unnamed

import jp.garrator.android.pairs.core.main.legacy.domain.state.SessionVolatilePreferenceType.CredentialTarget
import jp.garrator.android.pairs.core.main.legacy.java.value.KeyForBoolean

interface SessionHandle {
    fun environment(): Environment
}

interface SessionLifecycle : SessionHandle, ManagedComponent {
    fun applyInfo(info: SessionInfo)

    override fun setListener(listener: FakeLoginInfo) = applyInfo(SessionInfo.from(listener))

    override fun getContainer(): Environment2 = environment()
}

data class SessionInfo(
    val state: Map<CredentialTarget, String>,
    val flags: Map<KeyForBoolean, Boolean> = emptyMap(),
) {
    companion object {
        /** A fake login signs the session in with the link's token and device id. */
        fun from(info: FakeLoginInfo) = SessionInfo(
            state = mapOf(CredentialTarget.PairsToken to info.pairsToken, CredentialTarget.DeviceToken to info.deviceId),
        )
    }
}
