/*
 * Reads and writes the user browse state over the network; each public method calls the service
 * interface inside runApiCatching, so callers get a Result of the list response.
 */
package jp.garrator.android.pairs.system.data

import jp.garrator.android.pairs.core.main.legacy.android.misc.ClientType
import jp.garrator.android.pairs.core.main.legacy.java.value.UserBrowseState
import unnamed.Body
import unnamed.ErrorHandler
import unnamed.GetRequest
import unnamed.Post
import unnamed.UserBrowseStateBody
import unnamed.UserBrowseStateListResponse

class UserBrowseStateClient(
    private val service: UserBrowseStateApi,
    private val errorHandler: ErrorHandler,
) : ClientType {
    override fun getErrorMapper(): ErrorHandler = errorHandler

    /**
     * GET and POST share one path and one response type.
     */
    interface UserBrowseStateApi {
        @GetRequest("user_browse_state")
        suspend fun get(): UserBrowseStateListResponse

        @Post("user_browse_state")
        suspend fun post(@Body state: UserBrowseStateBody): UserBrowseStateListResponse
    }

    suspend fun get(): Result<UserBrowseStateListResponse> =
        runApiCatching { service.get() }

    /**
     * Only the state's code is sent, wrapped as a one-element list body.
     */
    suspend fun post(state: UserBrowseState): Result<UserBrowseStateListResponse> =
        runApiCatching { service.post(UserBrowseStateBody(listOf(state.code))) }
}
