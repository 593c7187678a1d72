/*
 * Models the favorites list as immutable states: Idle before any load, then Ideal, Empty, Error
 * and Loading, which all carry the same page fields. Each transition builds a fresh variant from
 * the current fields instead of mutating anything. Transitions declared on PartnerListState need a
 * list state, while toEmpty and the argument-taking toIdeal sit on the base class and also work
 * from Idle.
 */
package jp.garrator.android.pairs.favorite.presentation

import java.time.ZonedDateTime

import jp.garrator.android.pairs.core.main.legacy.android.entity.message.Message
import unnamed.ProfileMarker

sealed class FavoriteState: ProfileMarker {
    object Idle : FavoriteState() {
        override val contents: List<FavoriteContent>
            get() = emptyList()
        override val offset: Int
            get() = 0
        override val totalCount: Int
            get() = 0
        /**
         * Idle has no contents yet reports isEmpty false. Among the transitions here, only toEmpty
         * sets isEmpty to true; the others reset it to false or carry the current value over.
         */
        override val isEmpty: Boolean
            get() = false
        override val isShowInactive: Boolean
            get() = false
    }

    abstract val contents: List<FavoriteContent>
    abstract val offset: Int
    abstract val totalCount: Int
    abstract val isEmpty: Boolean
    abstract val isShowInactive: Boolean

    sealed class PartnerListState : FavoriteState() {

        /**
         * All four list variants share one field layout, so each transition can copy every field
         * across unchanged.
         */
        data class Ideal(
            override val contents: List<FavoriteContent>,
            override val totalCount: Int,
            override val offset: Int,
            override val isShowInactive: Boolean,
            private val isRefresh: Boolean,
            override val isEmpty: Boolean
        ) : PartnerListState()

        data class Empty(
            override val contents: List<FavoriteContent>,
            override val totalCount: Int,
            override val offset: Int,
            override val isShowInactive: Boolean,
            private val isRefresh: Boolean,
            override val isEmpty: Boolean
        ) : PartnerListState()

        /**
         * Keeps the page data but clears isRefresh and isEmpty. For example, an Empty state with
         * isEmpty true becomes Ideal with isEmpty false and the same empty contents.
         */
        fun toIdeal(): FavoriteState =
            Ideal(
                contents = contents,
                totalCount = totalCount,
                offset = offset,
                isShowInactive = isShowInactive,
                isRefresh = false,
                isEmpty = false
            )

        /**
         * Error keeps the contents, offset and totalCount already loaded, so a failed load does
         * not discard earlier items.
         */
        fun toError(): FavoriteState =
            Error(
                contents = contents,
                totalCount = totalCount,
                offset = offset,
                isShowInactive = isShowInactive,
                isRefresh = false,
                isEmpty = false
            )

        /**
         * Unlike toIdeal, this carries isEmpty over. It sets isRefresh false, which is what
         * separates it from asRefresh.
         */
        fun toLoading(): FavoriteState =
            Loading(
                contents = contents,
                totalCount = totalCount,
                offset = offset,
                isShowInactive = isShowInactive,
                isRefresh = false,
                isEmpty = isEmpty
            )

        // Clears the loaded contents and starts loading again from the beginning.
        fun asRefresh(): FavoriteState =
            Loading(
                contents = listOf(),
                totalCount = 0,
                offset = 0,
                isShowInactive = isShowInactive,
                isRefresh = true,
                isEmpty = isEmpty
            )

        /**
         * Replaces contents with the given list rather than appending to the current one, and
         * always lands in Ideal with isEmpty false.
         */
        fun withContents(totalCount: Int, offset: Int, contents: List<FavoriteContent>): FavoriteState =
            Ideal(
                contents = contents,
                totalCount = totalCount,
                offset = offset,
                isShowInactive = isShowInactive,
                isRefresh = false,
                isEmpty = false
            )

        /**
         * Always yields Ideal, even from Loading, Error or Empty. It keeps the data and isEmpty
         * but drops isRefresh.
         */
        fun withShowInactive(isShowInactive: Boolean): FavoriteState =
            Ideal(
                contents = contents,
                totalCount = totalCount,
                offset = offset,
                isShowInactive = isShowInactive,
                isRefresh = false,
                isEmpty = isEmpty
            )

        data class Error(
            override val contents: List<FavoriteContent>,
            override val totalCount: Int,
            override val offset: Int,
            override val isShowInactive: Boolean,
            private val isRefresh: Boolean,
            override val isEmpty: Boolean
        ) : PartnerListState()

        /**
         * Loading is the only variant whose isRefresh is public: asRefresh sets it true and
         * toLoading sets it false.
         */
        data class Loading(
            override val contents: List<FavoriteContent>,
            override val totalCount: Int,
            override val offset: Int,
            override val isShowInactive: Boolean,
            val isRefresh: Boolean,
            override val isEmpty: Boolean
        ) : PartnerListState()

    }

    /**
     * Drops contents and resets both counts to zero but keeps isShowInactive.
     */
    fun toEmpty(): FavoriteState =
        PartnerListState.Empty(
            contents = emptyList(),
            totalCount = 0,
            offset = 0,
            isShowInactive = isShowInactive,
            isRefresh = false,
            isEmpty = true
        )

    /**
     * Builds Ideal from the arguments rather than the current fields, with isEmpty always false.
     * Its parameters shadow the properties of the same names.
     */
    fun toIdeal(
        isRefresh: Boolean, isShowInactive: Boolean, totalCount: Int,
        offset: Int, contents: List<FavoriteContent>
    ): FavoriteState =
        PartnerListState.Ideal(
            contents = contents,
            totalCount = totalCount,
            offset = offset,
            isShowInactive = isShowInactive,
            isRefresh = isRefresh,
            isEmpty = false
        )

    companion object Factory {
        // Initial state before anything has been loaded.
        fun getContents(): FavoriteState {
            // Idle is a singleton object, so every call returns the same instance.
            return Idle
        }
    }

    /**
     * A single favorite entry. createdAt is required, while messageExpiredAt may be null.
     */
    data class FavoriteContent(
        val id: String,
        val createdAt: ZonedDateTime,
        val latestMessage: List<Message>,
        val messageExpiredAt: ZonedDateTime?
    )
}
