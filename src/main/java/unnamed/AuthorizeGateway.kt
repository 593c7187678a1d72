/*
 * The authorize API as the account use case sees it: a nonce for a login method, and the token that
 * answering the security question earns. AuthorizeRepository implements it over AuthorizeClient.
 */
package unnamed

import jp.garrator.android.pairs.core.main.legacy.android.entity.master.MasterType
import jp.garrator.android.pairs.core.main.legacy.android.entity.user.Gender
import jp.garrator.android.pairs.core.main.legacy.java.value.LoginMethod

interface AuthorizeGateway {

    suspend fun postAuthorizeNonce(loginMethod: LoginMethod): Result<AuthorizeNonce>

    suspend fun postAuthorizeSecurityQuestion(
        token: String,
        residenceCountryId: MasterType.Id,
        residenceStateId: MasterType.Id,
        availabilityDate: String,
        gender: Gender,
    ): Result<String>
}
