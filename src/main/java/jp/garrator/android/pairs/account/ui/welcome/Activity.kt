/*
 * Gets a Google ID credential through Credential Manager in two steps. It first asks for a Google
 * ID already saved on the device, and only if none exists does it fall back to the Sign in with
 * Google flow. Both requests use the same server client ID and nonce. Results come back as a
 * Result rather than thrown. A user cancellation passes through unchanged, while other credential
 * errors become FailedToGetCredentialException.
 */
package jp.garrator.android.pairs.account.ui.welcome

import android.app.Activity
import androidx.credentials.CredentialManager
import androidx.credentials.GetCredentialRequest
import androidx.credentials.exceptions.GetCredentialCancellationException
import androidx.credentials.exceptions.GetCredentialException
import androidx.credentials.exceptions.NoCredentialException
import kotlin.coroutines.cancellation.CancellationException
import jp.garrator.android.pairs.account.domain.FailedToGetCredentialException
import unnamed.Environment
import com.google.android.libraries.identity.googleid.GetGoogleIdOption as GoogleIdOption
import com.google.android.libraries.identity.googleid.GoogleIdTokenCredential as GoogleIdResult
import com.google.android.libraries.identity.googleid.GetSignInWithGoogleOption as SignInWithGoogleOption

/**
 * Gives success with the parsed ID result from whichever step produced one. The caller's nonce
 * goes into both requests.
 */
internal suspend fun Activity.getGoogleCredential(
    environment: Environment,
    nonce: String,
): Result<GoogleIdResult> {
    return runCatching {
        getGoogleIdInDevice(
            environment = environment,
            nonce = nonce
        )
    }.fold(
        onSuccess = { result ->
            Result.success(result)
        },
        onFailure = { throwable ->
            when (throwable) {
                is CancellationException -> throw throwable

                is NoCredentialException -> {
                    // 端末内に認証情報が無い場合はサインイン
                    runCatching {
                        signInWithGoogle(
                            environment = environment,
                            nonce = nonce,
                        )
                    }.fold(
                        onSuccess = { idResult ->
                            Result.success(idResult)
                        },
                        onFailure = { cause ->
                            when (cause) {
                                is CancellationException -> throw cause
                                is GetCredentialCancellationException -> {
                                    // Cancelling the sign-in sheet keeps its own exception type,
                                    // so callers can tell it apart from a real failure.
                                    Result.failure(cause)
                                }

                                is GetCredentialException -> {
                                    Result.failure(FailedToGetCredentialException())
                                }

                                else -> {
                                    // Exceptions outside the GetCredentialException hierarchy are
                                    // returned unchanged here. The first step's else branch wraps
                                    // them instead.
                                    Result.failure(cause)
                                }
                            }
                        }
                    )
                }

                is GetCredentialCancellationException -> {
                    Result.failure(throwable)
                }

                else -> {
                    // Any other error from the device lookup, credential-related or not, becomes
                    // FailedToGetCredentialException, and the original exception is not passed
                    // along.
                    Result.failure(FailedToGetCredentialException())
                }
            }
        }
    )

}

private suspend fun Activity.getGoogleIdInDevice(
    environment: Environment,
    nonce: String
): GoogleIdResult {
    val credentialManager = CredentialManager.create(this)
    // Auto-select is off, so the user has to confirm an account even when only one matches.
    val option = GoogleIdOption.Builder()
        .setServerClientId(environment.serverClientId)
        .setNonce(nonce)
        .setAutoSelectEnabled(false)
        .build()
    val request = GetCredentialRequest.Builder()
        .addCredentialOption(option)
        .build()
    // Throws NoCredentialException when no matching Google credential is on the device, which
    // starts the sign-in fallback above.
    return credentialManager.getCredential(
        context = this,
        request = request,
    ).run {
        GoogleIdResult.createFrom(credential.data)
    }
}

private suspend fun Activity.signInWithGoogle(
    environment: Environment,
    nonce: String,
): GoogleIdResult {
    val credentialManager = CredentialManager.create(this)
    // This option carries only the server client ID and nonce, with no auto-select setting, unlike
    // the device lookup.
    val signInWithGoogleOption = SignInWithGoogleOption.Builder(
        environment.serverClientId,
    ).setNonce(nonce)
        .build()
    val signInRequest = GetCredentialRequest.Builder()
        .addCredentialOption(signInWithGoogleOption)
        .build()
    return credentialManager.getCredential(
        context = this,
        request = signInRequest,
    ).run {
        GoogleIdResult.createFrom(credential.data)
    }
}
