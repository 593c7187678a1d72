/*
 * Models the ratings chosen for a group-talk host as an immutable UI state. Empty holds no host
 * and no ratings. Once a host is known, the state is a HostSelection, either Ideal, where ratings
 * are toggled with withRating, or Loading. asLoading and asIdeal switch between those two while
 * keeping the host and the selected IDs, so no choice is lost.
 */
package jp.garrator.android.pairs.group_talk.presentation.host_evaluation

import jp.garrator.android.pairs.core.main.legacy.android.entity.partner.Partner
import unnamed.UiState

sealed class RatingSelection : UiState {
    abstract val selectedRatingIds: Set<Int>
    abstract val hasSelectedRatings: Boolean

    /**
     * This carries the current IDs into a new Ideal, so calling it from Empty starts with an empty
     * set.
     */
    fun toIdeal(host: Partner): HostSelection.Ideal =
        HostSelection.Ideal(host, selectedRatingIds)

    object Empty : RatingSelection() {
        override val selectedRatingIds: Set<Int>
            get() = setOf()
        override val hasSelectedRatings: Boolean
            get() = false
    }

    sealed class HostSelection : RatingSelection() {
        abstract val host: Partner

        fun asIdeal(): Ideal = Ideal(host, selectedRatingIds)
        fun asLoading(): Loading = Loading(host, selectedRatingIds)

        data class Ideal(
            override val host: Partner,
            override val selectedRatingIds: Set<Int>
        ) : HostSelection() {
            override val hasSelectedRatings: Boolean
                get() = selectedRatingIds.isNotEmpty()

            fun withRating(rating: Int, selected: Boolean): Ideal {
                val ratingIds = if (selected) {
                    // Set plus and minus return new sets. Starting from {1,3}, selecting 3 leaves
                    // {1,3} unchanged, while deselecting 3 gives {1}. Duplicates and removals of
                    // absent IDs are therefore harmless.
                    selectedRatingIds + rating
                } else {
                    selectedRatingIds - rating
                }
                return copy(selectedRatingIds = ratingIds)
            }
        }

        data class Loading(
            override val host: Partner,
            override val selectedRatingIds: Set<Int>
        ) : HostSelection() {
            /**
             * This reports false even when IDs are held, so anything gated on it sees no selection
             * while loading.
             */
            override val hasSelectedRatings: Boolean
                get() = false
        }
    }
}
