/*
 * Maps a Redux local store's rating state, together with the repository's settings, into a
 * LiveData of UiState for the bottom sheet. initialize launches the action creator's subscription
 * in the view model scope, and that subscription moves the state away from its Empty start.
 * Exceptions in the store are passed to Logger4.d.
 */
package jp.garrator.android.pairs.group_talk.presentation.user_rating

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData
import jp.garrator.android.pairs.core.main.Redux.AndroidLocalStore
import jp.garrator.android.pairs.core.main.legacy.android.entity.user.UserRating
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import unnamed.AppAction
import unnamed.AppState
import unnamed.AppStore
import unnamed.ImmutableList3
import unnamed.Logger4
import unnamed.ProfileRepository
import unnamed.Reducer
import unnamed.pairOf
import unnamed.toImmutableList
import unnamed.viewModelCoroutineScope

class GroupTalkUserRatingViewModel(
  application: Application,
  appStore: AppStore<AppState, AppAction, Reducer>,
  masterRepository: ProfileRepository,
  private val actionCreator: GroupTalkUserRatingActionCreator,
) : AndroidLocalStore<UserRatingState, AppState, unnamed.Action2>(
  application = application,
  initialState = UserRatingState.Empty,
  globalStore = appStore,
  errorHandler = { Logger4.d(it) },
) {

  sealed class UiState {
    object Loading : UiState()

    sealed class Content2 : UiState() {
      object Unrated : Content2()
      object Unavailable : Content2()
      /**
       * Holds rating details in the order of the settings' selections; for example, selections A,
       * B, C with percentages {A: 40, C: 60} give [A 40%, C 60%].
       */
      data class Ideal(val ratings: ImmutableList3<UserRating.Detail>) : Content2()
    }
  }

  // combine emits only after both flows have produced a value, then on every change of either;
  // distinctUntilChanged skips equal pairs so the list is not rebuilt for repeated values.
  val uiState: LiveData<UiState> =
    masterRepository
      .settingsFlow
      .combine(state) { userRatingMaster, state -> pairOf(userRatingMaster, state) }
      .distinctUntilChanged()
      .map { (userRatingMaster, state) ->
        when (state) {
          UserRatingState.Display2.Loading -> UiState.Content2.Unavailable
          UserRatingState.Display2.Hidden -> UiState.Content2.Unrated
          UserRatingState.Empty -> UiState.Loading
          is UserRatingState.Display2.Ideal ->
            UiState.Content2.Ideal(
              // Only selections that have a percentage in the state are shown.
              userRatingMaster
                .selections
                .mapNotNull { userRatingSelection ->
                  UserRating.ID(userRatingSelection.id).let { id ->
                    state.ratingIdToPercent[id]?.let { percent ->
                      UserRating.Detail(
                        id = id,
                        percent = percent,
                        name = userRatingSelection.name,
                        iconUrl = userRatingSelection.iconUrl,
                        category = userRatingSelection.category,
                      )
                    }
                  }
                }
                .toImmutableList(),
            )
        }
      }
      .asLiveData()

  // Every call launches a separate subscription, so calling it again, such as through the callback
  // passed to screen, adds another one rather than replacing the first.
  fun initialize() {
    launchAction(viewModelCoroutineScope, actionCreator.initialize())
  }
}
