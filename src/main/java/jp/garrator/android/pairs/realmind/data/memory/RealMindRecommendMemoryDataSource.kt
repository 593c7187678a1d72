/*
 * Keeps the latest recommend response in memory as a state flow that starts as an unknown
 * response; callers collect stateFlow and call replace to set a new value.
 */
package jp.garrator.android.pairs.realmind.data.memory

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withContext
import unnamed.ChatNotifier
import unnamed.RealMindRecommendResponse

class RealMindRecommendMemoryDataSource(
    private val defaultDispatcher: ChatNotifier
) {
    private val mutableState: MutableStateFlow<RealMindRecommendResponse> =
        MutableStateFlow(RealMindRecommendResponse.UnknownResponse())

    /**
     * Read-only view, so replace is the only way to change the value.
     */
    val stateFlow: StateFlow<RealMindRecommendResponse> = mutableState.asStateFlow()

    /**
     * Failures thrown while switching context or updating come back as a failed Result instead of
     * propagating.
     */
    suspend fun replace(freshResponse: RealMindRecommendResponse?): Result<Unit> {
        return runCatching {
            withContext(defaultDispatcher) {
                // Null resets the state to a new UnknownResponse rather than keeping the previous
                // response.
                if (freshResponse == null) {
                    mutableState.update { RealMindRecommendResponse.UnknownResponse() }
                } else {
                    mutableState.update { freshResponse }
                }
            }
        }
    }
}
