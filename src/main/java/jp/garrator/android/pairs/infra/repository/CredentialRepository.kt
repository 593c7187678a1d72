/*
 * Adapts a SessionVolatilePreferenceType to the CredentialStore interface by forwarding saves,
 * reads and reloads of credential values to it. The suspend load turns an empty stored value into
 * null, while getCredential returns the empty default as it is. The companion functions read
 * pairsToken and pairsSecret straight from the application object, so they need no repository
 * instance.
 */
package jp.garrator.android.pairs.infra.repository

import android.content.Context
import jp.garrator.android.pairs.application.Pairs
import jp.garrator.android.pairs.core.main.legacy.domain.state.SessionVolatilePreferenceType
import unnamed.CredentialStore
import unnamed.Serializer

class CredentialRepository(
    private val preference: SessionVolatilePreferenceType
) : CredentialStore {

    @Serializer
    override fun saveCredential(
        type: SessionVolatilePreferenceType.CredentialTarget,
        value: String
    ) = preference.saveCredential(type, value)

    override suspend fun loadCredential(target: SessionVolatilePreferenceType.CredentialTarget) =
        preference.loadCredential(target, "")
            .run { this.ifEmpty { null } }

    @Serializer
    override fun getCredential(type: SessionVolatilePreferenceType.CredentialTarget): String =
        preference.getCredential(type, "")

    override suspend fun reloadCredential(target: SessionVolatilePreferenceType.CredentialTarget) =
        preference.reloadCredential(target)

    companion object {
        // The application context must be the Pairs application, because any other type makes this
        // cast throw ClassCastException.
        fun pairsToken(context: Context): String {
            return (context.applicationContext as Pairs).getSessionVolatilePreference().getPairsToken()
        }

        // The secret that the server issues with the session token: its refresh token (a guess).
        fun pairsSecret(context: Context): String {
            return (context.applicationContext as Pairs).getSessionVolatilePreference().getRefreshToken()
        }
    }
}
