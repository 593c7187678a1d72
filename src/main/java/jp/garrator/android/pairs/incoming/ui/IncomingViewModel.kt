/*
 * Holds the incoming screen's UI state: the selected segment, a loading flag, an optional badge
 * count, and badge flags derived from the repository stream. Segment changes and badge reads run
 * on delayed coroutines in viewModelScope, so they apply some time after the call. Badge removal
 * dispatches a global ReadBadge action rather than updating local state.
 */
package jp.garrator.android.pairs.incoming.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import jp.garrator.android.pairs.core.main.legacy.java.value.BadgeType
import jp.garrator.android.pairs.incoming.ui.model.IncomingSegment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.scan
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.Action3
import unnamed.AppDispatcher
import unnamed.BadgeStatusRepository
import unnamed.BadgeUiState
import unnamed.Environment

internal class IncomingViewModel(
    private val environment: Environment,
    badgeStatusRepository: BadgeStatusRepository,
) : ViewModel() {
  private var job: Job? = null

  private val mutableSegment: MutableStateFlow<IncomingSegment?> = MutableStateFlow(null)
  val segment: StateFlow<IncomingSegment?> = mutableSegment.asStateFlow()

  private val mutableLoading: MutableStateFlow<Boolean> = MutableStateFlow(false)
  val loading: StateFlow<Boolean> = mutableLoading.asStateFlow()

  private val mutableBadgeCount: MutableStateFlow<Int?> = MutableStateFlow(null)
  val badgeCount: StateFlow<Int?> = mutableBadgeCount.asStateFlow()

  /**
   * Scan emits a default BadgeUiState first. For each repository value it builds a new state: the
   * first two arguments come from the new status's visitor and like flags, and the last two carry
   * over the previous state's like and visitor.
   */
  val badgeState: Flow<BadgeUiState> =
      badgeStatusRepository
          .stream()
          .scan(BadgeUiState()) { left, right ->
            BadgeUiState(
                right.hasVisitor(),
                right.hasLike(),
                left.like,
                left.visitor,
            )
          }

  /**
   * Each call launches its own coroutine and none is cancelled. Calls 100 ms apart therefore both
   * apply, each 300 ms after its own call.
   */
  fun changeSegment(segment: IncomingSegment) {
    viewModelScope.launch {
      delay(300L)
      mutableSegment.update { segment }
    }
  }

  fun startLoading() {
    mutableLoading.update { true }
  }

  fun stopLoading() {
    mutableLoading.update { false }
  }

  // Cancels a pending removal, then marks the segment's badge as read after a second.
  fun removeBadge(segment: IncomingSegment?) {
    viewModelScope.launch {
      // Cancelling the previous job restarts the one-second wait. After switching from Like to
      // Visitor within a second, only the Visitor badge is read.
      job?.cancel()
      job =
          launch {
            delay(1_000L)
            withContext(Dispatchers.Main) {
              // A null segment dispatches nothing.
              when (segment) {
                IncomingSegment.Like -> {
                  AppDispatcher.dispatch(
                      Action3.Event.BadgeAction.ReadBadge(
                          environment = environment,
                          type = BadgeType.Like,
                      ),
                  )
                }
                IncomingSegment.Visitor -> {
                  AppDispatcher.dispatch(
                      Action3.Event.BadgeAction.ReadBadge(
                          environment = environment,
                          type = BadgeType.Visitor,
                      ),
                  )
                }
                else -> Unit
              }
            }
          }
    }
  }

  /**
   * Null stands for no count, which is distinct from a count of zero.
   */
  fun clearBadgeCount() {
    mutableBadgeCount.update { null }
  }

  fun settleSegment() {
    viewModelScope.launch { mutableSegment.update { null } }
  }

  fun setBadgeCount(value: Int) {
    mutableBadgeCount.update { value }
  }

  companion object
}
