/*
 * Sends an email to get a ChallengeToken, then checks a PIN code against a challenge token string
 * and returns a String result. Each step has two paths: a suspending one through AuthorizeClient
 * that returns Result, and a legacy one through EmailAuthenticator that returns a Single. Every
 * method hands its arguments straight to its client unchanged.
 */
package jp.garrator.android.pairs.setting.domain.repository

import jp.garrator.android.pairs.core.main.legacy.android.entity.authorize.ChallengeToken
import jp.garrator.android.pairs.setting.data.AuthorizeClient
import unnamed.EmailAuthenticator
import io.reactivex.Single

class AuthorizeEmailRepository(
    private val client: AuthorizeClient,
    private val legacyClient: EmailAuthenticator,
) {
    suspend fun postEmail(email: String): Result<ChallengeToken> {
        return client.postEmail(email)
    }

    fun postEmailLegacy(email: String): Single<ChallengeToken> {
        return legacyClient.requestEmailChallenge(email)
    }

    suspend fun validatePinCode(
        challengeToken: String,
        pinCode: String,
    ): Result<String> {
        return client.validatePinCode(challengeToken, pinCode)
    }

    fun validatePinCodeLegacy(
        challengeToken: String,
        pinCode: String,
    ): Single<String> {
        return legacyClient.submitPinCode(challengeToken, pinCode)
    }
}
