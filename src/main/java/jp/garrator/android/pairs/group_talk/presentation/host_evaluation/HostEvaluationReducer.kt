/*
 * Defines the local transformations of RatingSelection, each mapping the current state to a new
 * one. Reset and Clear switch a HostSelection between its Ideal and Loading forms, and
 * UpdateSelection edits ratings. Any state these cases don't match, such as Empty, is returned
 * unchanged.
 */
package jp.garrator.android.pairs.group_talk.presentation.host_evaluation

import jp.garrator.android.pairs.core.main.legacy.android.entity.partner.Partner

import unnamed.LocalTransformer

sealed class HostEvaluationReducer : LocalTransformer<RatingSelection, RatingSelection> {
    object Reset : HostEvaluationReducer() {
        override fun transform(state: RatingSelection): RatingSelection = when (state) {
            is RatingSelection.HostSelection -> state.asIdeal()
            else -> state
        }
    }

    data class ToInitialized(
        val host: Partner,
    ) : HostEvaluationReducer() {
        /**
         * Unlike the others, this applies to every state, so it is the step that turns Empty into
         * an Ideal selection for the host.
         */
        override fun transform(state: RatingSelection): RatingSelection = state.toIdeal(host)
    }

    object Clear : HostEvaluationReducer() {
        override fun transform(state: RatingSelection): RatingSelection = when (state) {
            is RatingSelection.HostSelection -> state.asLoading()
            else -> state
        }
    }

    data class UpdateSelection(val id: Int, val selected: Boolean) : HostEvaluationReducer() {
        override fun transform(state: RatingSelection): RatingSelection = when (state) {
            is RatingSelection.HostSelection.Ideal -> state.withRating(id, selected)
            else -> state
        }
    }
}
