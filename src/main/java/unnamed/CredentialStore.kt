package unnamed

import jp.garrator.android.pairs.core.main.legacy.domain.state.SessionVolatilePreferenceType

interface CredentialStore {
    suspend fun loadCredential(target: SessionVolatilePreferenceType.CredentialTarget): String?

    @LegacyApi
    fun saveCredential(target: SessionVolatilePreferenceType.CredentialTarget, value: String)

    @LegacyApi
    fun getCredential(target: SessionVolatilePreferenceType.CredentialTarget): String

    suspend fun reloadCredential(target: SessionVolatilePreferenceType.CredentialTarget): String
}
