/*
 * Declares auth operations: getting and refreshing the access token, fetching and observing a
 * user, and requesting and verifying a phone number challenge. Suspending calls return a Result,
 * while the observe-style calls return an Observable2 stream.
 */
package unnamed

import jp.garrator.android.pairs.core.main.legacy.android.entity.authorize.ChallengeToken
import jp.garrator.android.pairs.core.main.legacy.android.entity.user.Me

interface AuthRepository2 {
    suspend fun getAccessToken(): Result<String>

    fun accessTokenFlow(): Observable2<String>

    suspend fun fetchUser(id: String): Result<Me>

    fun observeUserId(id: String): Observable2<String>

    fun observeUser(id: String): Observable2<Me>

    suspend fun requestChallenge(phoneNumber: String): Result<ChallengeToken>

    fun observeChallenge(phoneNumber: String): Observable2<ChallengeToken>

    suspend fun verifyChallenge(verifyCode: String, phoneNumber: String): Result<String>

    suspend fun refreshToken(authToken: String): Result<String>
}
