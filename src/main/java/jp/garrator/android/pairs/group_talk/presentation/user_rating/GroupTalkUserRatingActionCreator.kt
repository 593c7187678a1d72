/*
 * Builds a state source that loads the user's group talk ratings and pushes them to the dispatcher
 * as a map from id to percent, or resets the ratings when loading fails.
 */
package jp.garrator.android.pairs.group_talk.presentation.user_rating

import jp.garrator.android.pairs.group_talk.domain.repository.GroupTalkRepository
import unnamed.Action2
import unnamed.ActionContext
import unnamed.AppState
import unnamed.NotifyListener
import unnamed.Selector
import unnamed.StateSyncer

class GroupTalkUserRatingActionCreator(
    private val groupTalkRepository: GroupTalkRepository,
) {
    fun initialize(): StateSyncer<UserRatingState, AppState, UserRatingState, Action2> =
        object : StateSyncer<UserRatingState, AppState, UserRatingState, Action2> {
            // select returns the local selector unchanged.
            override fun select(localSelector: Selector<UserRatingState>, globalSelector: Selector<AppState>): Selector<UserRatingState> =
                localSelector

            override suspend fun syncState(
                selector: Selector<out UserRatingState>,
                dispatcher: ActionContext<UserRatingState, AppState>,
                listener: NotifyListener<Action2>,
            ) {
                // On success, only ratings with a percent above zero are kept. If an id appears
                // twice, associate keeps the last one. On failure, ResetRatings is dispatched.
                groupTalkRepository.getUserRating()
                    .onSuccess { ratings ->
                        dispatcher.dispatch(
                            UserRatingAction.Update(
                                ratings.filter { it.percent > 0 }.associate { it.id to it.percent }
                            )
                        )
                    }
                    .onFailure { dispatcher.dispatch(UserRatingAction.ResetRatings) }
            }
        }
}
