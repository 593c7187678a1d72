/*
 * Builds a state source that loads the user's group talk ratings and pushes them to the dispatcher
 * as a map from id to percent, or resets the ratings when loading fails.
 */
package jp.garrator.android.pairs.group_talk.presentation.user_rating

import jp.garrator.android.pairs.group_talk.domain.repository.GroupTalkRepository
import unnamed.ActionDispatcher
import unnamed.ScopedStateSource
import unnamed.Selector

class GroupTalkUserRatingActionCreator(
    private val groupTalkRepository: GroupTalkRepository,
) {
    fun initialize(): ScopedStateSource<UserRatingState, UserRatingState> =
        object : ScopedStateSource<UserRatingState, UserRatingState> {
            override fun select(selector: Selector<out UserRatingState>): Selector<UserRatingState> {
                // select returns the given selector unchanged, cast to the exact state type.
                @Suppress("UNCHECKED_CAST")
                return selector as Selector<UserRatingState>
            }

            override suspend fun syncState(
                selector: Selector<out UserRatingState>,
                dispatcher: ActionDispatcher<UserRatingState>,
            ) {
                // On success, only ratings with a percent above zero are kept. If an id appears
                // twice, associate keeps the last one. On failure, ResetRatings is dispatched.
                groupTalkRepository.getUserRating()
                    .onSuccess { ratings ->
                        dispatcher.dispatch(
                            UserRatingAction.UpdateRatings(
                                ratings.filter { it.percent > 0 }.associate { it.id to it.percent }
                            )
                        )
                    }
                    .onFailure { dispatcher.dispatch(UserRatingAction.ResetRatings) }
            }
        }
}
