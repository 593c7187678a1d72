/*
 * Holds the state of the boost visitor screen as a sealed hierarchy: an Initial value plus four
 * content states (Loading, Empty, Ideal, Error). Every state exposes the loaded contents, total
 * count and paging offset. Content states also carry a boost status and an isRefresh flag. The to*
 * transition methods build the next state by copying those fields, so callers move from state to
 * state without rebuilding them by hand.
 */
package jp.garrator.android.pairs.boost.ui

import java.time.ZonedDateTime
import unnamed.BoostStatus
import unnamed.ProfileMarker

sealed class BoostState : ProfileMarker {

    /**
     * Paging position; Initial and Empty always report 0.
     */
    abstract val offset: Int
    abstract val totalCount: Int
    abstract val contents: List<BoostVisitorContent>

    /**
     * A visitor entry, kept as an id plus its creation time.
     */
    data class BoostVisitorContent(
        val id: String,
        val createdAt: ZonedDateTime
    )

    /**
     * The four variants hold the same fields and differ only in their type, which tells which
     * phase the screen is in.
     */
    sealed class ContentState : BoostState() {

        data class Loading(
            override val contents: List<BoostVisitorContent>,
            override val totalCount: Int,
            override val offset: Int,
            val isRefresh: Boolean,
            override val boostStatus: BoostStatus
        ) : ContentState()

        data class Empty(
            override val contents: List<BoostVisitorContent>,
            override val totalCount: Int,
            override val offset: Int,
            val isRefresh: Boolean,
            override val boostStatus: BoostStatus
        ) : ContentState()

        data class Ideal(
            override val contents: List<BoostVisitorContent>,
            override val totalCount: Int,
            override val offset: Int,
            val isRefresh: Boolean,
            override val boostStatus: BoostStatus
        ) : ContentState()

        data class Error(
            override val contents: List<BoostVisitorContent>,
            override val totalCount: Int,
            override val offset: Int,
            val isRefresh: Boolean,
            override val boostStatus: BoostStatus
        ) : ContentState()

        // Only content states carry a status; Initial has none, so the BoostState-level toIdeal
        // and toEmpty take it as an argument.
        abstract val boostStatus: BoostStatus

        // Keeps the current contents, counts and status, and clears isRefresh.
        fun toIdeal(): BoostState = ContentState.Ideal(
            contents,
            totalCount,
            offset,
            false,
            boostStatus
        )

        // Replaces every field at once; note the argument order differs from the BoostState-level
        // toIdeal.
        fun toIdealWith(
            totalCount: Int,
            offset: Int,
            boostStatus: BoostStatus,
            contents: List<BoostVisitorContent>
        ): BoostState = ContentState.Ideal(
            contents,
            totalCount,
            offset,
            false,
            boostStatus
        )

        // A plain load, as opposed to toRefreshing, keeps isRefresh false while holding on to the
        // current contents.
        fun toLoading(): BoostState = ContentState.Loading(
            contents,
            totalCount,
            offset,
            false,
            boostStatus
        )

        // Loading state flagged as a refresh of the current contents
        fun toRefreshing(): BoostState = ContentState.Loading(
            contents,
            totalCount,
            offset,
            true,
            boostStatus
        )

        // The current contents survive the error, so the items already loaded can still be shown.
        fun toError(): BoostState = ContentState.Error(
            contents,
            totalCount,
            offset,
            false,
            boostStatus
        )
    }

    /**
     * The starting state, with no contents and zero counts.
     */
    data object Initial : BoostState() {
        override val offset: Int = 0
        override val totalCount: Int = 0
        override val contents: List<BoostVisitorContent> = emptyList()
    }

    /**
     * Reachable from any state, Initial included, because the caller supplies every field.
     */
    fun toIdeal(
        totalCount: Int,
        offset: Int,
        contents: List<BoostVisitorContent>,
        boostStatus: BoostStatus
    ): BoostState =
        ContentState.Ideal(
            contents,
            totalCount,
            offset,
            false,
            boostStatus
        )

    /**
     * Drops the contents and resets totalCount and offset to 0, whatever the current state held.
     */
    fun toEmpty(
        boostStatus: BoostStatus
    ): BoostState = ContentState.Empty(
        emptyList(),
        0,
        0,
        false,
        boostStatus
    )

    companion object {
        // State before any visitors have been loaded
        fun getContents(): BoostState = Initial
    }
}
