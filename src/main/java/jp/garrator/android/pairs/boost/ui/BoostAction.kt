/*
 * Boost actions are values that step a BoostState to its next form when transform is called with
 * the current state. Loading, refresh, error, ideal and ideal-from-partner act only on a
 * ContentState and hand back any other state as is. Empty and initialize apply to every
 * BoostState, so only they can move the screen out of a non-content state.
 */
package jp.garrator.android.pairs.boost.ui

import unnamed.BoostStatus
import unnamed.LocalTransformer
import unnamed.UiState

sealed class BoostAction : LocalTransformer<UiState, UiState> {
    data object SetLoading : BoostAction() {
        override fun transform(s: UiState) = apply(s as BoostState)
        /**
         * Only a ContentState can switch to loading: for example, an empty state given SetLoading
         * stays empty.
         */
        fun apply(state: BoostState) = if (state is BoostState.ContentState) state.toLoading() else state
        override fun toString() = "ToLoading"
    }

    data object SetRefresh : BoostAction() {
        override fun transform(s: UiState) = apply(s as BoostState)
        fun apply(state: BoostState) = if (state is BoostState.ContentState) state.toRefreshing() else state
        override fun toString() = "ToRefresh"
    }

    data class SetEmpty(private val boostStatus: BoostStatus) : BoostAction() {
        override fun transform(s: UiState) = apply(s as BoostState)
        /**
         * There is no type check here, so toEmpty runs on whatever BoostState arrives and carries
         * the latest boost status.
         */
        fun apply(state: BoostState) = state.toEmpty(boostStatus)

        override fun toString() = "ToEmpty(boostStatus=$boostStatus)"
    }

    data object SetError : BoostAction() {
        override fun transform(s: UiState) = apply(s as BoostState)
        fun apply(state: BoostState) = if (state is BoostState.ContentState) state.toError() else state
        override fun toString() = "ToError"
    }

    data class SetInitialize(
            private val totalCount: Int,
            private val offset: Int,
            private val contents: List<BoostState.BoostVisitorContent>,
            private val boostStatus: BoostStatus) : BoostAction() {
        override fun transform(s: UiState) = apply(s as BoostState)
        /**
         * Like SetEmpty, this reaches any BoostState, so it can seed content from a non-content
         * state; totalCount and offset pass through unchanged.
         */
        fun apply(state: BoostState) =
                state.toIdeal(totalCount, offset, contents, boostStatus)

        override fun toString() =
                "ToInitialize(totalCount=$totalCount, offset=$offset, contents=$contents, boostStatus=$boostStatus)"
    }

    data class SetIdeal(
            private val totalCount: Int,
            private val offset: Int,
            private val contents: List<BoostState.BoostVisitorContent>,
            private val boostStatus: BoostStatus) : BoostAction() {
        override fun transform(s: UiState) = apply(s as BoostState)
        fun apply(state: BoostState) = if (state is BoostState.ContentState) {
            // The argument order differs from the constructor: boostStatus comes before contents
            // here.
            state.toIdealWith(totalCount, offset, boostStatus, contents)
        } else state

        override fun toString() =
                "ToIdeal(totalCount=$totalCount, offset=$offset, contents=$contents, boostStatus=$boostStatus)"
    }

    data object SetIdealFromPartner : BoostAction() {
        override fun transform(s: UiState) = apply(s as BoostState)
        fun apply(state: BoostState) = if (state is BoostState.ContentState) state.toIdeal() else state
        override fun toString() = "ToIdealFromPartner"
    }

}
