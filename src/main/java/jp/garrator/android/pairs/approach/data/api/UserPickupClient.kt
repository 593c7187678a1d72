/*
 * Sends a nope through the API inside the inherited execute helper, yielding a Result, while
 * getErrorMapper hands the injected ExceptionMapper to ClientType.
 */
package jp.garrator.android.pairs.approach.data.api

import jp.garrator.android.pairs.core.main.legacy.android.misc.ClientType
import unnamed.ExceptionMapper
import unnamed.UserPickupApi

class UserPickupClient(
    val service: UserPickupApi,
    private val errorHandler: ExceptionMapper,
) : ClientType {

    override fun getErrorMapper() = errorHandler

    suspend fun sendNope(partnerId: String): Result<Unit> = execute { service.sendNope(partnerId) }
}
