/*
 * Drives a group talk search results screen for a single room type, using the keyword and search
 * condition taken from the navigation arguments in the SavedStateHandle. Loaded rooms are
 * converted into RoomViewState items and exposed through uiState, and one-off notices go out
 * through events. onStart loads the first page and, for ongoing rooms, starts a one-second ticker
 * that recomputes remaining times locally; onStop cancels that ticker. paginate and refresh act
 * only from the Ideal state, so both do nothing until a first load has succeeded.
 */
package jp.garrator.android.pairs.group_talk.presentation.search.result

import android.view.View
import androidx.lifecycle.SavedStateHandle
import java.time.Duration
import jp.garrator.android.pairs.core.main.legacy.android.entity.group_talk.GroupTalkRoom
import jp.garrator.android.pairs.core.main.legacy.widget.group_talk.RoomViewState
import jp.garrator.android.pairs.core.main.util.TickHelper
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch as launchJob
import unnamed.BaseViewModel
import unnamed.LifecycleCallbacks
import unnamed.LifecycleHolder
import unnamed.NtpClockRepository
import unnamed.RoomUseCase
import unnamed.SharedFlowFactory
import unnamed.ViewModelFactory
import unnamed.viewModelCoroutineScope

class GroupTalkSearchResultViewModel(private val groupTalkUseCase: RoomUseCase, private val ntpClockRepository: NtpClockRepository, savedStateHandle: SavedStateHandle) : BaseViewModel(), LifecycleCallbacks {
  /**
   * Holds the coroutine that loads the first page and, for the Ongoing type, runs the ticker; it
   * is cancelled and cleared in onStop.
   */
  private var job: Job? = null

  private val args = GroupTalkSearchResultFragmentArgs.fromSavedStateHandle(savedStateHandle)

  private val roomType = args.type

  private val mutableEvents = SharedFlowFactory.create<Event>()

  val events = mutableEvents.asSharedFlow()

  private val mutableUiState = MutableStateFlow<UiState>(UiState.Initial)

  val uiState = mutableUiState.asStateFlow()

  // ルームの種類に応じて表示用の状態へ変換する
  private fun List<GroupTalkRoom>.toRoomViewStates(): List<RoomViewState> = when (roomType) {
    // Each cast assumes the use case returns rooms whose subtype matches roomType; a mismatched
    // room throws ClassCastException.
    GroupTalkRoom.Type.Ongoing -> map { room -> RoomViewState.Ongoing.ofOngoing(room as GroupTalkRoom.Ongoing) }
    GroupTalkRoom.Type.Waiting -> map { room -> RoomViewState.Pending.ofWaiting(room as GroupTalkRoom.Waiting) }
    GroupTalkRoom.Type.Scheduled -> map { room -> RoomViewState.Pending.ofScheduled(room as GroupTalkRoom.Scheduled) }
    else -> throw IllegalStateException()
  }

  /**
   * サーバーから再取得せずに、進行中のルームの残り時間を更新する
   */
  private fun updateRemainingTime() = mutableUiState.update { current ->
      when (current) {
        is UiState.Initial -> current

        // 進行中のルームのみ残り時間を更新する
        is UiState.Content.Ideal -> current.copy(roomUiStates = current.roomUiStates.map { state ->
          val room = state.room
          // Only ongoing rooms are rebuilt, with remaining time computed from the NTP clock's
          // current time; waiting and scheduled entries keep their existing state object.
          if (room is GroupTalkRoom.Ongoing) {
            RoomViewState.Ongoing.ofOngoing(room.withRemainingTime(ntpClockRepository.now().toLocalDateTime()))
          } else {
            state
          }
        })

        is UiState.Content.Loading -> current
      }
    }

  override fun onStart(owner: LifecycleHolder) {
    job = viewModelCoroutineScope.launchJob {
      // If the load fails, the state stays Initial and the progress indicator stays visible.
      groupTalkUseCase.getSearchResult(type = roomType, cursor = null, keyword = args.condition.keyword, searchCondition = args.condition.condition).onSuccess { cursorResponse ->
        mutableUiState.update { UiState.Content.Ideal(cursor = cursorResponse.cursor, roomUiStates = cursorResponse.talks.toRoomViewStates()) }
      }

      // The ticker starts inside the same coroutine after the first load has returned, so the list
      // is already in place by the time ticking begins.
      if (roomType == GroupTalkRoom.Type.Ongoing) {
        launchJob {
          TickHelper.createTickFlow(interval = Duration.ofSeconds(1)).collect {
            updateRemainingTime()
          }
        }
      }
    }
  }

  override fun onStop(owner: LifecycleHolder) {
    job?.cancel()
    job = null

    super<LifecycleCallbacks>.onStop(owner)
  }

  fun paginate() {
    // Requiring Ideal blocks a second paginate while a page is loading, and an empty cursor means
    // there are no further pages.
    val uiState = mutableUiState.value as? UiState.Content.Ideal ?: return
    if (uiState.cursor.isEmpty()) return

    viewModelCoroutineScope.launchJob {
      // Loading keeps the current cursor and rooms, so the list stays on screen while the progress
      // indicator shows.
      mutableUiState.update { UiState.Content.Loading(cursor = uiState.cursor, roomUiStates = uiState.roomUiStates) }
      groupTalkUseCase.getSearchResult(type = roomType, cursor = uiState.cursor, keyword = args.condition.keyword, searchCondition = args.condition.condition)
        .onSuccess { cursorResponse ->
          val roomUiStates = cursorResponse.talks.toRoomViewStates()
          // New rooms are appended to the snapshot taken before loading, so 20 shown plus 10
          // loaded gives 30, and the cursor moves to the one the response returned.
          mutableUiState.update { UiState.Content.Ideal(cursor = cursorResponse.cursor, roomUiStates = uiState.roomUiStates + roomUiStates) }
        }
        .onFailure {
          // On failure the previous Ideal state is restored unchanged, which lets paginate be
          // called again with the same cursor.
          mutableUiState.update { UiState.Content.Ideal(cursor = uiState.cursor, roomUiStates = uiState.roomUiStates) }
        }
    }
  }

  fun refresh() {
    if (mutableUiState.value !is UiState.Content.Ideal) return

    viewModelCoroutineScope.launchJob {
      groupTalkUseCase.getSearchResult(type = roomType, cursor = null, keyword = args.condition.keyword, searchCondition = args.condition.condition).onSuccess { cursorResponse ->
        mutableUiState.update { UiState.Content.Ideal(cursor = cursorResponse.cursor, roomUiStates = cursorResponse.talks.toRoomViewStates()) }
      }
      // Refreshed is emitted whether the load succeeded or failed.
      mutableEvents.emit(Event.Refreshed)
    }
  }

  interface Factory : ViewModelFactory<GroupTalkSearchResultViewModel>

  sealed class Event {
    object Refreshed: Event()
  }

  sealed class UiState {
    object Initial : UiState() {
      override val emptyVisibility = View.GONE

      override val progressVisibility = View.VISIBLE
    }

    sealed class Content : UiState() {
      abstract val roomUiStates: List<RoomViewState>

      /**
       * Because this is computed from the rooms, a Loading state with no rooms shows the empty
       * view and the progress indicator together.
       */
      override val emptyVisibility
        get() = if (roomUiStates.isEmpty()) {
          View.VISIBLE
        } else {
          View.GONE
        }

      /**
       * An empty cursor marks the last page; paginate checks for it before loading.
       */
      data class Ideal(val cursor: String, override val roomUiStates: List<RoomViewState>) : Content() {
        override val progressVisibility = View.GONE
      }

      data class Loading(val cursor: String, override val roomUiStates: List<RoomViewState>) : Content() {
        override val progressVisibility = View.VISIBLE
      }
    }

    abstract val emptyVisibility: Int

    abstract val progressVisibility: Int
  }
}
