/*
 * Implements the login repository's account flows: sign-in through SMS, email, Google, LINE and
 * Facebook, the security-question check, linking and unlinking of social accounts, registration
 * and logout. Each call hands the network work to meRepository or authorizeRepository. On success
 * it writes the returned tokens into credentialRepository, which is the state these calls share.
 * The expected order is that nonce() stores a nonce id that the sign-in, unlink and register calls
 * read back. A sign-in that yields SecurityQuestionState stores a challenge token;
 * authorizeSecurityQuestion spends it to store an access token, which the security-token login
 * then uses, and register reads whatever tokens the earlier sign-in left. logout undoes all of it.
 */
package jp.garrator.android.pairs.account.domain

import android.app.Activity
import com.facebook.AccessToken
import com.facebook.login.LoginManager
import com.google.firebase.auth.FirebaseAuth
import java.time.LocalDate
import jp.garrator.android.pairs.core.main.data.repository.DataStoreRepository
import jp.garrator.android.pairs.core.main.legacy.android.entity.master.MasterType
import jp.garrator.android.pairs.core.main.legacy.android.entity.user.Gender
import jp.garrator.android.pairs.core.main.legacy.android.entity.user.Me
import jp.garrator.android.pairs.core.main.legacy.android.value.analytics.Event
import jp.garrator.android.pairs.core.main.legacy.domain.state.SessionVolatilePreferenceType.CredentialTarget
import jp.garrator.android.pairs.core.main.legacy.java.value.LoginMethod
import unnamed.AnalyticsService2
import unnamed.AuthorizeGateway
import unnamed.AuthorizeNonce
import unnamed.Completable
import unnamed.CookieClearer
import unnamed.CredentialStore
import unnamed.CredentialToken
import unnamed.DeepLinkRepository
import unnamed.DeviceIdProvider
import unnamed.EventController
import unnamed.FacebookCallbackManager
import unnamed.FacebookLoginWrapper
import io.reactivex.Single
import unnamed.InstantParser
import unnamed.IoScheduler
import unnamed.LoginContainer
import unnamed.LoginRepository
import unnamed.MeRepository2
import unnamed.ProfileRepository
import unnamed.RegionCheck
import unnamed.RegistrationState
import unnamed.RegistrationValue
import unnamed.completable

/**
 * Every sign-in result is handled the same way: NewUserState stores nothing, SecurityQuestionState
 * stores its challenge token for authorizeSecurityQuestion, and RegisteredState logs the signed-in
 * conversion event and stores the account token and user id from the returned Me. masterRepository
 * only supplies the list that getNameListFlow emits, which the Facebook login consumes.
 */
class AccountUseCase(
    private val masterRepository: ProfileRepository,
    private val fbRepository: FacebookLoginWrapper,
    private val meRepository: MeRepository2,
    private val credentialRepository: CredentialStore,
    private val webViewRepository: CookieClearer,
    private val authorizeRepository: AuthorizeGateway,
    private val analyticsLogHandler: EventController,
    private val deepLinkRepository: DeepLinkRepository,
    private val analyticsService: AnalyticsService2,
    private val dataStoreRepository: DataStoreRepository,
) : LoginRepository {

    /**
     * The steps are chained with andThen, so they run strictly in order: cookies are cleared and
     * local sign-out happens only after meRepository.createSession(deleteHistory) completes. If
     * any step errors, the later ones are skipped, including deleting the data store.
     */
    override fun createLoginFlow(deleteHistory: Boolean): Completable = meRepository.createSession(deleteHistory)
        .andThen(webViewRepository.clearCookies())
        .andThen(analyticsLogHandler.state)
        .andThen(
            Completable.create { emitter ->
                if (AccessToken.getCurrentAccessToken() != null) {
                    // The Facebook SDK logout is only called when an access token is current.
                    LoginManager.getInstance().logOut()
                }
                // Firebase sign-out runs on every logout, whichever method was used to sign in.
                FirebaseAuth.getInstance().signOut()
                // Overwrites every CredentialTarget entry with an empty string, including the
                // device and account tokens whose emptiness isLoggedInAccount checks.
                CredentialTarget.entries.map {
                    credentialRepository.saveCredential(it, "")
                }
                // Local Facebook and deep-link state is cleared after the credentials, inside the
                // same block.
                fbRepository.logOut()
                deepLinkRepository.clear()
                // Completes only after all the local clears, so deleting the data store always
                // runs last.
                emitter.onComplete()
            }
        )
        .andThen(
            completable { dataStoreRepository.deleteAll() },
        )

    /**
     * Both the device token and the account token must be non-empty. A device token stored by a
     * sign-in that never reached RegisteredState still counts as logged out.
     */
    override val isLoggedIn: Boolean get() {
        val deviceToken = credentialRepository.getCredential(CredentialTarget.DeviceToken)
        return deviceToken.isNotEmpty() && credentialRepository.getCredential(CredentialTarget.PairsToken).isNotEmpty()
    }

    /**
     * On failure nothing is stored and the failure is returned unchanged.
     */
    override suspend fun loginWithMethod(registrationMethod: LoginMethod): Result<AuthorizeNonce> {
        val result = authorizeRepository.postAuthorizeNonce(registrationMethod)
        if (result.isSuccess) {
            val nonce = result.getOrThrow()
            // The nonce id is stored so that signInOrUpToPairs, unlinkSocialAccount and register
            // can send it later without the caller passing it.
            credentialRepository.saveCredential(CredentialTarget.NonceId, nonce.nonceId)
        }
        return result
    }

    /**
     * This is the second half of the security-question path. It sends the access token stored by
     * authorizeSecurityQuestion together with the stored device token.
     */
    override suspend fun refreshSession(): Result<RegistrationState> {
        val accessToken = credentialRepository.getCredential(CredentialTarget.SecurityQuestionAccessToken)
        val deviceId = credentialRepository.getCredential(CredentialTarget.DeviceToken)
        return meRepository.authenticate(accessToken, deviceId)
            .onSuccess {
                // Runs only on success and writes back the same device token that was read above.
                credentialRepository.saveCredential(CredentialTarget.DeviceToken, deviceId)
                when (it) {
                    is RegistrationState.NewUserState -> {
                        // NOP
                    }

                    is RegistrationState.SecurityQuestionState -> {
                        credentialRepository.saveCredential(
                            CredentialTarget.SecurityQuestionChallengeToken,
                            it.token,
                        )
                    }

                    is RegistrationState.RegisteredState -> {
                        analyticsService.onEvent(Event.Conversion.SignedIn)
                        credentialRepository.saveCredential(CredentialTarget.PairsToken, it.me.pairsToken)
                        credentialRepository.saveCredential(CredentialTarget.UserRandId, it.me.id)
                    }
                }
            }
    }

    /**
     * The container's tokens are stored only after observeLoginResult succeeds, so a failed login
     * leaves the earlier credentials in place. register later reads the email and Firebase entries
     * back from the store.
     */
    override fun signIn(
        container: LoginContainer,
    ): Single<RegistrationState> = meRepository.observeLoginResult(container)
        .doOnSuccess {
            credentialRepository.saveCredential(
                CredentialTarget.EmailAccessToken,
                container.emailAccessToken,
            )
            credentialRepository.saveCredential(
                CredentialTarget.FirebaseAuthTokenId,
                container.firebaseAuthTokenId,
            )
            credentialRepository.saveCredential(
                CredentialTarget.DeviceToken,
                container.deviceToken,
            )
            // Same per-state handling as the other sign-in paths.
            when (it) {
                is RegistrationState.NewUserState -> {
                    // NOP
                }

                is RegistrationState.SecurityQuestionState -> {
                    credentialRepository.saveCredential(
                        CredentialTarget.SecurityQuestionChallengeToken,
                        it.token,
                    )
                }

                is RegistrationState.RegisteredState -> {
                    analyticsService.onEvent(Event.Conversion.SignedIn)
                    credentialRepository.saveCredential(CredentialTarget.PairsToken, it.me.pairsToken)
                    credentialRepository.saveCredential(CredentialTarget.UserRandId, it.me.id)
                }
            }
        }

    /**
     * Picks between two backend calls by method. SMS, LINE, email and Google send a
     * RegistrationValue built from every stored token, whatever the method. Facebook sends only
     * the stored Facebook token through createAccount. The when below is an expression with no
     * else branch, so it must cover every LoginMethod.
     */
    override suspend fun register(
        registrationMethod: LoginMethod,
        residenceCountryId: Long,
        residenceStateId: Long,
        adjustId: String,
        gender: Gender?,
        birthday: LocalDate?,
        mainImage: String?,
        nickname: String,
        verificationToken: String?,
    ): Result<Me> {
        // The stored device token is sent as pushId on both paths.
        val pushId = credentialRepository.getCredential(CredentialTarget.DeviceToken)
        val result = when (registrationMethod) {
            LoginMethod.Sms,
            LoginMethod.Line,
            LoginMethod.Email,
            LoginMethod.Google,
                -> {
                // These reads take whatever earlier sign-in steps stored. A target that was never
                // saved for the current method is sent exactly as getCredential returns it.
                val emailAccessToken =
                    credentialRepository.getCredential(CredentialTarget.EmailAccessToken)
                val interimAuthenticationResultId =
                    credentialRepository.getCredential(CredentialTarget.FirebaseAuthTokenId)
                val lineIdToken = credentialRepository.getCredential(CredentialTarget.LineIdToken)
                val googleToken = credentialRepository.getCredential(CredentialTarget.GoogleIdToken)
                meRepository.updateSettings(
                    req = RegistrationValue(
                        registrationMethod,
                        emailAccessToken,
                        interimAuthenticationResultId,
                        lineIdToken,
                        googleToken,
                        credentialRepository.getCredential(CredentialTarget.NonceId),
                        gender,
                        birthday,
                        residenceCountryId,
                        residenceStateId,
                        nickname,
                        null,
                        adjustId,
                        pushId,
                        verificationToken,
                    ),
                )
            }

            LoginMethod.Facebook -> {
                // Pairs the stored Facebook token with its target so that createAccount receives
                // both.
                val fbCredentialToken = CredentialToken(
                    credentialRepository.getCredential(CredentialTarget.FacebookAccessToken),
                    CredentialTarget.FacebookAccessToken,
                )
                meRepository.createAccount(
                    residenceCountryId,
                    residenceStateId,
                    adjustId,
                    fbCredentialToken,
                    pushId,
                    gender,
                    birthday,
                    mainImage,
                    verificationToken,
                )
            }
        }

        // On success the deep-link state is reset and the account token and user id from the new
        // Me are stored. Together with an already-stored device token, this makes
        // isLoggedInAccount return true.
        result.onSuccess { me ->
            deepLinkRepository.reset()
            credentialRepository.saveCredential(CredentialTarget.PairsToken, me.pairsToken)
            credentialRepository.saveCredential(CredentialTarget.UserRandId, me.id)
        }

        return result
    }

    override fun unlinkAccountFlow(
        method: LoginMethod,
        currentMethod: LoginMethod,
        accessToken: String,
        lineIdToken: String,
        deviceId: String,
    ): Single<RegionCheck> {
        // Reads the nonce id saved by nonce(); if nonce() was never called, whatever value is
        // stored is sent instead.
        val nonceId = credentialRepository.getCredential(CredentialTarget.NonceId)
        return meRepository.registerAccount(
            method,
            currentMethod,
            accessToken,
            lineIdToken,
            nonceId,
            deviceId,
        )
            .doOnSuccess {
                // Only LINE stores anything on success: its access token, id token and the device
                // id. Every other method leaves the credentials untouched.
                when (method) {
                    LoginMethod.Line -> {
                        credentialRepository.saveCredential(
                            CredentialTarget.LineAccessToken,
                            accessToken,
                        )
                        credentialRepository.saveCredential(
                            CredentialTarget.LineIdToken,
                            lineIdToken,
                        )
                        credentialRepository.saveCredential(
                            CredentialTarget.DeviceToken,
                            deviceId,
                        )
                    }

                    else -> {
                        // NOP
                    }
                }
            }
    }

    override fun linkAccountFlow(
        method: LoginMethod,
        currentMethod: LoginMethod,
        accessToken: String,
        authorizationCode: String,
        deviceId: String,
    ): Single<RegionCheck> {
        // The per-method storage below runs only after linkAccount succeeds.
        return meRepository.link(
            method,
            currentMethod,
            accessToken,
            authorizationCode,
            deviceId,
        ).doOnSuccess {
            // SMS stores the device id, and authorizationCode under FirebaseAuthTokenId. Email
            // stores the device id and accessToken as the email token. Google, Facebook and LINE
            // store nothing here.
            when (method) {
                LoginMethod.Sms -> {
                    credentialRepository.saveCredential(
                        CredentialTarget.DeviceToken,
                        deviceId,
                    )
                    credentialRepository.saveCredential(
                        CredentialTarget.FirebaseAuthTokenId,
                        authorizationCode,
                    )
                }

                LoginMethod.Google,
                LoginMethod.Facebook,
                LoginMethod.Line,
                    -> Unit

                LoginMethod.Email -> {
                    credentialRepository.saveCredential(
                        CredentialTarget.DeviceToken,
                        deviceId,
                    )
                    credentialRepository.saveCredential(
                        CredentialTarget.EmailAccessToken,
                        accessToken,
                    )
                }
            }
        }
    }

    /**
     * The steps run in sequence. First, a list is fetched from masterRepository and passed to
     * fbRepository.logIn. Next, the Facebook access token is stored. Then a fresh device id is
     * generated, stored and used to log in. Finally, tokens are stored by RegistrationState. Both
     * network steps are subscribed on the IO scheduler.
     */
    override fun signInWithActivity(activity: Activity, callbackManager: FacebookCallbackManager): Single<RegistrationState> = masterRepository.nameListFlow
        .doOnSuccess {
            // Clears any current Facebook token before logIn is subscribed, so the SDK login does
            // not start with one already set.
            if (AccessToken.getCurrentAccessToken() != null) {
                LoginManager.getInstance().logOut()
            }
        }
        .flatMap { fb ->
            fbRepository.login(activity, callbackManager, fb)
                .subscribeOn(IoScheduler.io())
        }
        .doOnSuccess {
            // The stored Facebook token is the one register later sends through createAccount.
            credentialRepository.saveCredential(
                CredentialTarget.FacebookAccessToken,
                it.accessToken.token,
            )
        }
        .flatMap {
            // A new device id is taken on each call and stored before the login request, so it
            // stays stored even if the request fails.
            val newFcmToken = DeviceIdProvider.get()
            credentialRepository.saveCredential(CredentialTarget.DeviceToken, newFcmToken)
            meRepository.loginWithFacebook(
                it.accessToken,
                newFcmToken,
            ).singleOrError()
                .subscribeOn(IoScheduler.io())
        }
        .doOnSuccess {
            // Same per-state handling as the other sign-in paths.
            when (it) {
                is RegistrationState.NewUserState -> {
                    // NOP
                }

                is RegistrationState.SecurityQuestionState -> {
                    credentialRepository.saveCredential(
                        CredentialTarget.SecurityQuestionChallengeToken,
                        it.token,
                    )
                }

                is RegistrationState.RegisteredState -> {
                    analyticsService.onEvent(Event.Conversion.SignedIn)
                    credentialRepository.saveCredential(CredentialTarget.PairsToken, it.me.pairsToken)
                    credentialRepository.saveCredential(CredentialTarget.UserRandId, it.me.id)
                }
            }
        }

    /**
     * authorizationCode is sent as deviceId and stored as the device token, so in this method it
     * carries the device id. The nonce id read here is the one stored by nonce().
     */
    override suspend fun loginWithCredentials(
        credentialMethod: LoginMethod,
        credentialToken: String,
        authorizationCode: String,
    ): Result<RegistrationState> {
        val nonce = credentialRepository.getCredential(CredentialTarget.NonceId)
        return meRepository.login(
            credentialMethod,
            credentialToken,
            nonce,
            authorizationCode,
        ).onSuccess {
            // The credential is stored under a target chosen by method; register later reads these
            // targets. Email and Facebook store nothing here.
            when (credentialMethod) {
                LoginMethod.Sms -> credentialRepository.saveCredential(CredentialTarget.FirebaseAuthTokenId, credentialToken)
                LoginMethod.Google -> credentialRepository.saveCredential(CredentialTarget.GoogleIdToken, credentialToken)
                LoginMethod.Line -> credentialRepository.saveCredential(CredentialTarget.LineIdToken, credentialToken)
                LoginMethod.Email -> Unit
                LoginMethod.Facebook -> Unit
            }
            // The device token is stored for every method, but only on success.
            credentialRepository.saveCredential(CredentialTarget.DeviceToken, authorizationCode)
            // Same per-state handling as the other sign-in paths.
            when (it) {
                is RegistrationState.NewUserState -> {
                    // NOP
                }

                is RegistrationState.SecurityQuestionState -> {
                    credentialRepository.saveCredential(
                        CredentialTarget.SecurityQuestionChallengeToken,
                        it.token,
                    )
                }

                is RegistrationState.RegisteredState -> {
                    analyticsService.onEvent(Event.Conversion.SignedIn)
                    credentialRepository.saveCredential(CredentialTarget.PairsToken, it.me.pairsToken)
                    credentialRepository.saveCredential(CredentialTarget.UserRandId, it.me.id)
                }
            }
        }
    }

    /**
     * Spends the challenge token that a sign-in stored when it returned SecurityQuestionState.
     */
    override suspend fun updateProfile(
        residenceCountryId: MasterType.Id,
        residenceStateId: MasterType.Id,
        birthday: String,
        gender: Gender,
    ): Result<String> {
        val challengeToken = credentialRepository.getCredential(CredentialTarget.SecurityQuestionChallengeToken)
        // An unparseable birthday returns a failure before any network call. A parsed one is sent
        // in its toString form instead of the caller's string.
        val formattedBirthday = InstantParser.parse(birthday).getOrNull()?.toString()
            ?: return Result.failure(IllegalStateException())
        return authorizeRepository.postAuthorizeSecurityQuestion(
            token = challengeToken,
            residenceCountryId = residenceCountryId,
            residenceStateId = residenceStateId,
            availabilityDate = formattedBirthday,
            gender = gender,
        )
            .map {
                // The returned string is stored as the security-question access token for the
                // security-token login. It is also passed through unchanged as the result.
                credentialRepository.saveCredential(
                    CredentialTarget.SecurityQuestionAccessToken,
                    it,
                )
                it
            }
    }
}
