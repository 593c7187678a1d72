/*
 * Exposes the photo-request screen as LiveData. It combines the local store's state flow with the
 * current user and loads partner details for the ids held in the state. It then maps the result to
 * a UiState. Construction first dispatches the initialize action through the view-model coroutine
 * scope and then builds this pipeline, so the store's state changes are what drive every UiState
 * emission.
 */
package jp.garrator.android.pairs.photo.request.presentation

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData
import jp.garrator.android.pairs.core.main.Redux.AndroidLocalStore
import jp.garrator.android.pairs.core.main.legacy.android.entity.partner.Partner
import jp.garrator.android.pairs.core.main.legacy.android.entity.user.CoreUserType
import jp.garrator.android.pairs.core.main.legacy.android.entity.user.Me
import jp.garrator.android.pairs.photo.request.infra.PhotoRequestRepository
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.map
import unnamed.Action2
import unnamed.AppAction
import unnamed.AppState
import unnamed.Logger
import unnamed.MeRepository
import unnamed.Reducer
import unnamed.ReducerStore
import unnamed.getViewModelCoroutineScope

class PhotoRequestViewModel(
  application: Application,
  appStore: ReducerStore<AppState, AppAction, Reducer>,
  meRepository: MeRepository,
  private val actionCreator: PhotoRequestActionCreator,
  private val photoRequestRepository: PhotoRequestRepository
) : AndroidLocalStore<PhotoRequestState, AppState, Action2>(
  application,
  PhotoRequestState.initial(),
  appStore,
  { e -> Logger.d(e) }
) {
  // Empty matches PhotoRequestState.InitialState. Ideal and Error carry the user plus the loaded
  // partner details, and which one is built depends on the ContentState subtype.
  sealed class UiState {
    /** 初回ロード時 */
    object Empty : UiState() {
      override val visibility = 0
    }

    sealed class Outcome : UiState() {
      data class Ideal(val me: Me, val contents: List<Partner.DetailPartner>) : Outcome() {
        override val visibility = 8
      }

      class Loading protected constructor() : Outcome() {
        override val visibility = 8
      }

      data class Error(val me: Me, val contents: List<Partner.DetailPartner>) : Outcome() {
        override val visibility = 8
      }
    }

    abstract val visibility: Int
  }

  val uiState: LiveData<UiState>

  init {
    initialize()
    // combine waits until both sources have emitted, then emits a new pair whenever either the
    // store state or the user changes.
    val combinedStateFlow = combine(stateFlow, meRepository.observeMe()) { state, me ->
      state to me
    }
    // flatMapLatest cancels any partner load still running when a newer state or user arrives, so
    // only the latest ids' result reaches the mapping below.
    val uiStateFlow = combinedStateFlow.flatMapLatest { (state, me) ->
      val ids = state.contents.map { CoreUserType.ID(it.id) }
      photoRequestRepository.loadPartnerContents(ids).map { Triple(state, me, it) }
    }.map { (state, me, partners) ->
      when (state) {
        is PhotoRequestState.InitialState -> UiState.Empty
        is PhotoRequestState.ContentState -> {
          // Details keep the order the repository returns. For InitialState the partners are still
          // loaded but discarded in favour of Empty.
          val details = partners.map { it.partner.toDetailPartner() }
          when (state) {
            is PhotoRequestState.ContentState.Ideal -> UiState.Outcome.Ideal(me, details)
            is PhotoRequestState.ContentState.Error -> UiState.Outcome.Error(me, details)
          }
        }
      }
    }
    // distinctUntilChanged drops emissions equal to the previous one. Because Ideal and Error are
    // data classes, an unchanged user and details list does not re-notify observers.
    uiState = uiStateFlow.distinctUntilChanged().asLiveData(getViewModelCoroutineScope(this).coroutineContext)
  }

  // Public, so besides the call in init it can be invoked again to dispatch a fresh initialize
  // action.
  fun initialize() {
    launchAction(getViewModelCoroutineScope(this), actionCreator.createInitializeAction())
  }
}
