/*
 * The Rx client of the user's browse states (which guidance and confirmations the user has seen),
 * that UserBrowseStateRepository keeps beside the coroutine UserBrowseStateClient for its Rx
 * callers: the same user_browse_state path, read and posted.
 */
package unnamed

import jp.garrator.android.pairs.core.main.legacy.java.value.UserBrowseState

class LegacyUserBrowseStateClient(private val service: Service) {

    interface Service {
        @GetRequest("user_browse_state")
        fun getStates(): RxObservable<UserBrowseStateListResponse>

        @Post("user_browse_state")
        fun postState(@Body state: UserBrowseStateBody): RxSingle<UserBrowseStateListResponse>
    }

    fun getStates(): RxObservable<UserBrowseStateListResponse> = service.getStates()

    // Only the state's code is sent, as a one-element list, like UserBrowseStateClient.post.
    fun postState(state: UserBrowseState): RxSingle<UserBrowseStateListResponse> =
        service.postState(UserBrowseStateBody(listOf(state.code)))
}
