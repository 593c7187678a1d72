/*
 * Syncs the profile, fetches a nonce for the login method, saves its id as a credential, and
 * returns the nonce in a Result.
 */
package jp.garrator.android.pairs.account.domain

import unnamed.AuthorizeGateway
import jp.garrator.android.pairs.core.main.legacy.domain.state.SessionVolatilePreferenceType
import jp.garrator.android.pairs.core.main.legacy.java.value.LoginMethod
import unnamed.CredentialStore
import unnamed.ProfileRepository

class PrepareGoogleAuthUseCase(
    private val masterRepository: ProfileRepository,
    private val authorizeRepository: AuthorizeGateway,
    private val credentialRepository: CredentialStore
) {
    suspend operator fun invoke(method: LoginMethod) = runCatching {

        // A failed sync throws here, so no nonce is requested.
        masterRepository.syncProfile().getOrThrow()

        // also stores nonceId yet keeps the nonce as the result.
        authorizeRepository.postAuthorizeNonce(method).getOrThrow().also { nonce ->
            credentialRepository.saveCredential(
                SessionVolatilePreferenceType.CredentialTarget.NonceId,
                nonce.nonceId
            )
        }
    }
}
