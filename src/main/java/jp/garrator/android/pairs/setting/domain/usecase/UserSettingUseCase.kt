/*
 * Implements AuthRepository2 by delegating to the email-authorization repository, the user
 * repository and the challenge-token store. Issuing a challenge token, in either its suspend or
 * Single form, dispatches an EmailChallengeAction on the background task with the address and
 * the new token. PIN validation takes the challenge token either from the caller or from the
 * store. Any validation failure is reported to Crashlytics wrapped in
 * PinCodeVerificationException.
 */
package jp.garrator.android.pairs.setting.domain.usecase

import com.google.firebase.crashlytics.FirebaseCrashlytics
import jp.garrator.android.pairs.core.main.legacy.android.entity.authorize.ChallengeToken
import jp.garrator.android.pairs.core.main.legacy.android.entity.user.Me
import jp.garrator.android.pairs.setting.domain.repository.AuthorizeEmailRepository
import unnamed.AuthRepository2
import unnamed.BackgroundTask
import unnamed.IoScheduler
import unnamed.MeRepository2
import unnamed.SettingChallengeTokenStore
import io.reactivex.Single

class UserSettingUseCase(
    private val authorizeRepository: AuthorizeEmailRepository,
    private val meRepository: MeRepository2,
    private val tokenStore: SettingChallengeTokenStore,
    private val dispatcher: BackgroundTask,
    private val crashlytics: FirebaseCrashlytics
) : AuthRepository2 {

    override suspend fun getAccessToken(): Result<String> {
        // Returns the user repository's fetchToken result unchanged.
        return meRepository.fetchToken()
    }

    override fun accessTokenFlow(): Single<String> {
        return meRepository.observeToken()
    }

    override suspend fun fetchUser(email: String): Result<Me> {
        return meRepository.fetchUser(email)
    }

    override fun observeUserId(pinCode: String): Single<String> {
        // Zips the PIN with the store's challenge token into a (pin, token) pair.
        return Single.just(pinCode)
            .zipWith(tokenStore.getChallengeToken().firstOrError()) { t1: String, t2: String -> t1 to t2 }
            .flatMap {
                // The pair is unpacked in reverse: the token goes first and the PIN second, and
                // the call is subscribed on the IO scheduler.
                authorizeRepository.validatePinCodeLegacy(it.second, it.first)
                    .subscribeOn(IoScheduler.io())
            }
    }

    override fun observeUser(accessToken: String): Single<Me> {
        return this.meRepository.observeMe(accessToken)
    }


    /**
     * アドレスからチャレンジトークンを発行します
     */
    override suspend fun requestChallenge(email: String): Result<ChallengeToken> {
        // A failed Result is returned as is, with nothing dispatched.
        return authorizeRepository.postEmail(email)
            .onSuccess {
                dispatcher.dispatch(SettingAction.EmailChallengeAction(email, it.challengeToken))
            }
    }
    /**
     * アドレスからチャレンジトークンを発行します
     */
    override fun observeChallenge(email: String): Single<ChallengeToken> {
        // Legacy Single form of requestChallenge, with the same dispatch on success.
        return authorizeRepository.postEmailLegacy(email)
            .doOnSuccess {
                dispatcher.dispatch(SettingAction.EmailChallengeAction(email, it.challengeToken))
            }
    }

    /**
     * チャレンジトークンとPINコードを検証する
     */
    override suspend fun verifyChallenge(
        pinCode: String,
        challengeToken: String
    ): Result<String> {
        // The repository takes the token before the PIN, and the Result is passed back unchanged.
        // Failures are only recorded, not rethrown.
        return authorizeRepository.validatePinCode(challengeToken, pinCode).also { result ->
            result.exceptionOrNull()?.let { crashlytics.recordException(PinCodeVerificationException(it)) }
        }

    }

    override suspend fun refreshToken(pinCode: String): Result<String> {
        // Reads the token kept by the store instead of taking it from the caller.
        val challenge = tokenStore.currentChallengeToken
        return authorizeRepository.validatePinCode(challenge, pinCode).also { result ->
            result.exceptionOrNull()?.let { crashlytics.recordException(PinCodeVerificationException(it)) }
        }
    }
}
