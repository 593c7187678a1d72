/*
 * Sends an email address to the authorize/email endpoint to get a challenge token, then sends that
 * token together with a PIN code to the same path. Each call's result goes through
 * toChallengeToken or toPinString before it is returned.
 */
package unnamed

import io.reactivex.Observable
import jp.garrator.android.pairs.core.main.legacy.android.entity.authorize.ChallengeToken

class EmailAuthenticator(
    private val authService: EmailAuthService
) {

    /**
     * Both endpoints use the path authorize/email and differ only in their annotation and body
     * type.
     */
    interface EmailAuthService {

        @vr2("authorize/email")
        fun requestChallenge(@cv request: MailBody): Observable<EmailAuthResponse>

        @wr2("authorize/email")
        fun submitPin(@cv body: PinCodeBody): Observable<PinCodeResponse>
    }

    fun requestEmailChallenge(email: String): Single<ChallengeToken> {
        return authService
            .requestChallenge(MailBody(email))
            .map(::toChallengeToken)
            // single result, or an error
            .singleOrError()
    }

    fun submitPinCode(challengeToken: String, pinCode: String): Single<String> {
        return authService
            .submitPin(PinCodeBody(challengeToken, pinCode))
            .map(PinCodeResponse::toPinString)
            // single result, or an error
            .singleOrError()
    }
}
