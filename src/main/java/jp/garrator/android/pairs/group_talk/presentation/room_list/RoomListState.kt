/*
 * Models the room list screen as loading, error or loaded, and each variant exposes a
 * ScheduleState through schedule so the schedule section can be drawn on its own. In the loaded
 * case, schedule simply returns scheduledTalks, next to the ongoing and waiting talks. A
 * ScheduleState carries a selected date plus a date window worked out from the day the state was
 * created.
 */
package jp.garrator.android.pairs.group_talk.presentation.room_list

import java.time.LocalDate

import unnamed.GroupTalkRoomSummary
import unnamed.ImmutableList3

sealed interface RoomListState {
  val schedule: ScheduleState

  /**
   * As a data object, its schedule is built once, when the object is first initialized, so its
   * date stays the day of that first use for the rest of the process.
   */
  data object RoomListLoadingState : RoomListState {
    override val schedule: ScheduleState.ScheduleLoadingState = ScheduleState.ScheduleLoadingState()

    override fun toString(): String = "Loading"
  }

  /**
   * Like the loading object, the schedule date here is fixed at the object's first initialization.
   */
  data object RoomListErrorState : RoomListState {
    override val schedule: ScheduleState.ScheduleErrorState = ScheduleState.ScheduleErrorState()

    override fun toString(): String = "Error"
  }

  data class RoomListSuccessState(
    val ongoingTalks: ImmutableList3<GroupTalkRoomSummary.Ongoing>,
    val waitingTalks: ImmutableList3<GroupTalkRoomSummary.Waiting>,
    val scheduledTalks: ScheduleState,
  ) : RoomListState {
    override val schedule: ScheduleState = this.scheduledTalks

    override fun toString(): String =
      "Success(ongoingTalks=$ongoingTalks, waitingTalks=$waitingTalks, scheduledTalks=$scheduledTalks)"
  }

  sealed class ScheduleState {
    abstract val schedule: LocalDate
    /**
     * Captured once per instance at construction, so endDate and earlierDate stay relative to the
     * creation day even if the state outlives midnight; for example, a schedule two days before
     * creation gives earlierDate equal to the schedule, while a later schedule gives the creation
     * day.
     */
    private val today = LocalDate.now()

    // 31 days after today
    val endDate: LocalDate
      get() = today.plusDays(31)

    // The earlier of the schedule date and today
    val earlierDate: LocalDate
      get() = if (schedule < today) schedule else today
    /**
     * Only the success state overrides this, so loading and error always report not empty.
     */
    open val isEmpty: Boolean = false

    data class ScheduleSuccessState(
      val talks: ImmutableList3<GroupTalkRoomSummary.Scheduled>,
      private val date: LocalDate,
    ) : ScheduleState() {
      override val schedule: LocalDate = date
      override val isEmpty: Boolean = talks.isEmpty()

      override fun toString(): String = "Success(talks=$talks, date=$date)"
    }

    /**
     * Defaults to the day of construction when no date is passed; the error state does the same.
     */
    data class ScheduleLoadingState(
      private val date: LocalDate = LocalDate.now(),
    ) :
      ScheduleState() {
      override val schedule: LocalDate = date

      override fun toString(): String = "Loading(date=$date)"
    }

    data class ScheduleErrorState(
      private val date: LocalDate = LocalDate.now(),
    ) :
      ScheduleState() {
      override val schedule: LocalDate = date

      override fun toString(): String = "Error(date=$date)"
    }
  }
}
