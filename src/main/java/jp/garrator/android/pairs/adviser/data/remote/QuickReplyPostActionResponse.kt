/*
 * Turns a decoded post-action payload into a PostActionState: the "fetch" type yields a fetch
 * state carrying the wait time, and any other type yields Empty.
 */
package jp.garrator.android.pairs.adviser.data.remote

import kotlinx.serialization.Serializable
import unnamed.PostActionState

@Serializable
data class QuickReplyPostActionResponse(
    val type: String,
    val fetch: QuickReplyAnswerFetchResponse?,
) {

    enum class FetchResponseType(val value: String) {
        Fetch("fetch")
    }

    fun resolveAction(): PostActionState {
        return when (type) {
            // The !! throws when the type is "fetch" but the fetch object is null.
            FetchResponseType.Fetch.value -> PostActionState.Fetch(fetch!!.waitTime)
            else -> PostActionState.Empty
        }
    }
}
