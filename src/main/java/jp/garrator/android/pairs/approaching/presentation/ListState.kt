/*
 * Models a list of LikeFromMeContent items as immutable states: Initial, then Loading, Error,
 * Ideal and Empty under ListContent. Every transition builds a new object, carrying contents,
 * offset, totalCount and isShowInactive over unless the method resets them. Initial can reach the
 * ListContent states only through toIdeal or toEmpty, because toLoading, toError and the with
 * methods are defined on ListContent alone.
 */
package jp.garrator.android.pairs.approaching.presentation

import unnamed.UiState

sealed class ListState: UiState {

    companion object {
        fun initial(): ListState = Initial
    }
    abstract val contents: List<LikeFromMeContent>
    abstract val offset: Int
    abstract val totalCount: Int
    abstract val isEmpty: Boolean
    abstract val isShowInactive: Boolean

    /**
     * Initial reports isEmpty as false, so isEmpty becomes true only through toEmpty or through
     * later states that copy it.
     */
    data object Initial : ListState() {
        override val contents = emptyList<LikeFromMeContent>()
        override val offset = 0
        override val isShowInactive: Boolean = false
        override val totalCount = 0
        override val isEmpty = false
    }

    /**
     * Ignores the receiver's own fields and takes every value from the arguments; isEmpty is
     * always false here, even when contents is an empty list.
     */
    fun toIdeal(
        isRefresh: Boolean,
        isShowInactive: Boolean,
        offset: Int,
        contents: List<LikeFromMeContent>,
        totalCount: Int
    ): ListState = ListContent.Ideal(
        contents = contents,
        offset = offset,
        isShowInactive = isShowInactive,
        isRefresh = isRefresh,
        isEmpty = false,
        totalCount = totalCount
    )

    /**
     * Only isShowInactive survives from the receiver; contents, offset and totalCount are reset to
     * empty and zero.
     */
    fun toEmpty(): ListState = ListContent.Empty(
        contents = emptyList(),
        offset = 0,
        isShowInactive = isShowInactive,
        isRefresh = false,
        isEmpty = true,
        totalCount = 0
    )

    sealed class ListContent() : ListState() {

        data class Loading(
            override val contents: List<LikeFromMeContent>,
            override val offset: Int,
            override val isShowInactive: Boolean,
            val isRefresh: Boolean,
            override val isEmpty: Boolean,
            override val totalCount: Int
        ) : ListContent()

        data class Error(
            override val contents: List<LikeFromMeContent>,
            override val offset: Int,
            override val isShowInactive: Boolean,
            val isRefresh: Boolean,
            override val isEmpty: Boolean,
            override val totalCount: Int
        ) : ListContent()

        data class Ideal(
            override val contents: List<LikeFromMeContent>,
            override val offset: Int,
            override val isShowInactive: Boolean,
            val isRefresh: Boolean,
            override val isEmpty: Boolean,
            override val totalCount: Int
        ) : ListContent()

        data class Empty(
            override val contents: List<LikeFromMeContent>,
            override val offset: Int,
            override val isShowInactive: Boolean,
            val isRefresh: Boolean,
            override val isEmpty: Boolean,
            override val totalCount: Int
        ) : ListContent()

        // Example: Loading(contents=[a, b], offset=20, isRefresh=true, totalCount=50).toIdeal()
        // gives Ideal with the same list, offset 20 and totalCount 50, but isRefresh and isEmpty
        // both false.
        fun toIdeal(): ListState = Ideal(
            contents = contents,
            offset = offset,
            isShowInactive = isShowInactive,
            isRefresh = false,
            isEmpty = false,
            totalCount = totalCount
        )

        fun toError(): ListState = Error(
            contents = contents,
            offset = offset,
            isShowInactive = isShowInactive,
            isRefresh = false,
            isEmpty = false,
            totalCount = totalCount
        )

        // Keeps isEmpty as it is, unlike toIdeal and toError, which force it to false; isRefresh
        // false sets it apart from toRefreshLoading.
        fun toLoading(): ListState = Loading(
            contents = contents,
            offset = offset,
            isShowInactive = isShowInactive,
            isRefresh = false,
            isEmpty = isEmpty,
            totalCount = totalCount
        )

        // Clears contents, offset and totalCount and sets isRefresh true, while isEmpty is still
        // copied from the current state.
        fun toRefreshLoading(): ListState = Loading(
            contents = emptyList(),
            offset = 0,
            isShowInactive = isShowInactive,
            isRefresh = true,
            isEmpty = isEmpty,
            totalCount = 0
        )

        // Always returns Ideal with isEmpty false, whatever the receiver's subtype, keeping only
        // isShowInactive from it.
        fun withContents(
            offset: Int,
            contents: List<LikeFromMeContent>,
            totalCount: Int
        ): ListState = Ideal(
            contents = contents,
            offset = offset,
            isShowInactive = isShowInactive,
            isRefresh = false,
            isEmpty = false,
            totalCount = totalCount
        )

        // Always lands in Ideal, so calling it on Loading or Error drops that status and clears
        // isRefresh.
        fun withShowInactive(
            isShowInactive: Boolean
        ): ListState = Ideal(
            contents = contents,
            offset = offset,
            isShowInactive = isShowInactive,
            isRefresh = false,
            isEmpty = isEmpty,
            totalCount = totalCount
        )
    }

    data class LikeFromMeContent(val contentId: String)
}
