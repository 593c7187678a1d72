/*
 * Handles email authorization in two steps. postEmail sends the address and maps the response to a
 * ChallengeToken. validatePinCode then sends a challenge token with the PIN and returns the
 * challenge token from the reply. Both calls run through runApiCatching, so callers always get a
 * Result.
 */
package jp.garrator.android.pairs.setting.data

import jp.garrator.android.pairs.core.main.legacy.android.entity.authorize.ChallengeToken
import jp.garrator.android.pairs.core.main.legacy.android.misc.ClientType
import unnamed.ChallengeTokenMapper
import unnamed.EmailAuthResponse
import unnamed.ErrorHandler
import unnamed.MailBody
import unnamed.PinCodeBody
import unnamed.PinCodeResponse
import unnamed.cv
import unnamed.vr2
import unnamed.wr2

class AuthorizeClient constructor(
  private val service: AuthorizeService,
  private val errorHandler: ErrorHandler
) : ClientType {
  override fun getErrorMapper(): ErrorHandler = errorHandler

  interface AuthorizeService {

    @vr2("authorize/email")
    suspend fun postEmail(@cv body: MailBody): EmailAuthResponse

    @wr2("authorize/email")
    suspend fun validatePinCode(@cv body: PinCodeBody): PinCodeResponse
  }

  suspend fun postEmail(email: String): Result<ChallengeToken> {
    // The ChallengeTokenMapper step runs inside runApiCatching, so it falls under the same Result
    // as the service call.
    return runApiCatching {
      ChallengeTokenMapper.map(
        service.postEmail(
          MailBody(email = email)
        )
      )
    }
  }

  /**
   * Both endpoints use the path authorize/email but carry different annotations. Result.map
   * extracts challengeToken only on success and leaves a failure unchanged.
   */
  suspend fun validatePinCode(challengeToken: String, pinCode: String): Result<String> {
    return runApiCatching {
      service.validatePinCode(
        PinCodeBody(challengeToken = challengeToken, pinCode = pinCode)
      )
    }.map { it.challengeToken }
  }
}
