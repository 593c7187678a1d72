/*
 * Implements AuthorizeGateway by turning domain values into request objects and passing them to
 * AuthorizeClient, whose Result is returned unchanged. Each method builds one request and makes
 * one client call, and the repository keeps no state of its own.
 */
package jp.garrator.android.pairs.account.data.repository

import jp.garrator.android.pairs.account.data.client.AuthorizeClient
import jp.garrator.android.pairs.core.main.legacy.android.entity.master.MasterType
import jp.garrator.android.pairs.core.main.legacy.android.entity.user.Gender
import jp.garrator.android.pairs.core.main.legacy.java.value.LoginMethod
import unnamed.AuthorizeGateway
import unnamed.AuthorizeNonce
import unnamed.AuthorizeSecurityQuestionRequest
import unnamed.NonceRequest

internal class AuthorizeRepository(
    private val client: AuthorizeClient
) : AuthorizeGateway {

    /**
     * The nonce request carries only the login method's tag, not the LoginMethod itself.
     */
    override suspend fun postAuthorizeNonce(
        loginMethod: LoginMethod
    ): Result<AuthorizeNonce> = NonceRequest(
        method = loginMethod.tag
    ).let { client.postAuthorizeNonce(it) }

    /**
     * The typed ids are unwrapped to their raw value and Gender to its id, while token and
     * availabilityDate pass through as given.
     */
    override suspend fun postAuthorizeSecurityQuestion(
        token: String,
        residenceCountryId: MasterType.Id,
        residenceStateId: MasterType.Id,
        availabilityDate: String,
        gender: Gender
    ): Result<String> = AuthorizeSecurityQuestionRequest(
        securityQuestionToken = token,
        residenceCountryId = residenceCountryId.value,
        residenceStateId = residenceStateId.value,
        birthday = availabilityDate,
        gender = gender.id
    ).let { client.postAuthorizeSecurityQuestion(it) }
}
