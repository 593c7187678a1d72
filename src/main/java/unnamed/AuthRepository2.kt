/*
 * Declares auth operations: getting and refreshing the access token, fetching and observing a
 * user, and requesting and verifying a phone number challenge. Suspending calls return a Result,
 * while the observe-style calls return a Single.
 */
package unnamed

import jp.garrator.android.pairs.core.main.legacy.android.entity.authorize.ChallengeToken
import jp.garrator.android.pairs.core.main.legacy.android.entity.user.Me

interface AuthRepository2 {
    suspend fun getAccessToken(): Result<String>

    fun accessTokenFlow(): Single<String>

    suspend fun fetchUser(id: String): Result<Me>

    fun observeUserId(id: String): Single<String>

    fun observeUser(id: String): Single<Me>

    suspend fun requestChallenge(phoneNumber: String): Result<ChallengeToken>

    fun observeChallenge(phoneNumber: String): Single<ChallengeToken>

    suspend fun verifyChallenge(verifyCode: String, phoneNumber: String): Result<String>

    suspend fun refreshToken(authToken: String): Result<String>
}
