/*
 * Sends the current Firebase push token to the user repository together with the previously stored
 * device token. The steps run in a fixed order: check Play Services, check login, fetch the new
 * token, reload the old one, then call updateDeviceToken. Any failed check or exception ends as a
 * failed Result.
 */
package jp.garrator.android.pairs.core.main.domain.usecase

import android.app.Application
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.google.firebase.messaging.FirebaseMessaging
import jp.garrator.android.pairs.core.main.legacy.domain.state.SessionVolatilePreferenceType
import kotlin.coroutines.suspendCoroutine
import unnamed.CredentialStore
import unnamed.LoginRepository
import unnamed.MeRepository2

class RegisterPushTokenUseCase(
    private val application: Application,
    private val firebaseMessaging: FirebaseMessaging,
    private val googleApiAvailability: GoogleApiAvailability,
    private val credentialRepository: CredentialStore,
    private val meRepository: MeRepository2,
    private val accountUseCase: LoginRepository
) {
    suspend fun register(): Result<Unit> {
        return runCatching {
            // Both checks come first, so no token is requested on devices without Play Services or
            // when the user is logged out.
            if (googleApiAvailability.isGooglePlayServicesAvailable(application) !=
                ConnectionResult.SUCCESS
            ) {
                throw IllegalStateException("Google Play Services not available")
            }

            if (!accountUseCase.isLoggedIn) {
                throw IllegalStateException("Not logged in")
            }

            // Suspends until the listener resumes with the token or an exception, which
            // runCatching then captures.
            val newToken = suspendCoroutine<String> { cont ->
                firebaseMessaging.token.addOnCompleteListener(PushTokenListener(cont))
            }

            val oldToken = credentialRepository.reloadCredential(
                SessionVolatilePreferenceType.CredentialTarget.DeviceToken
            )

            meRepository.updateDeviceToken(oldToken, newToken)
        }
    }
}
