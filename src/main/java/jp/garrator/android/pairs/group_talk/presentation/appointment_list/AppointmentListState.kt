/*
 * Models the appointment list screen states: Empty, Loading, Initial, and two content states. The
 * content states each carry four room lists: open-required, ongoing, waiting and scheduled. Ideal
 * and Refreshing share the same fields, and toRefreshing copies them into a Refreshing so that a
 * reload keeps the current lists.
 */
package jp.garrator.android.pairs.group_talk.presentation.appointment_list

import jp.garrator.android.pairs.core.main.legacy.android.entity.group_talk.GroupTalkRoom
import unnamed.ProfileMarker

sealed class AppointmentListState : ProfileMarker {
    object Empty : AppointmentListState()

    sealed class Content2 : AppointmentListState() {
        /**
         * Loading and Initial extend AppointmentListState directly. Because of that, an "is
         * Content2" check is false for them even though they are nested here.
         */
        object Loading : AppointmentListState()

        object Initial : AppointmentListState()

        data class Ideal(
            val openRequired: List<GroupTalkRoom.Scheduled>,
            val ongoing: List<GroupTalkRoom.Ongoing>,
            val waiting: List<GroupTalkRoom.Waiting>,
            val scheduled: List<GroupTalkRoom.Scheduled>
        ) : Content2() {

            fun toRefreshing(): Refreshing {
                return Refreshing(openRequired, ongoing, waiting, scheduled)
            }
        }

        /**
         * Every list defaults to empty, so Refreshing() with no arguments is a state with no
         * rooms.
         */
        data class Refreshing(
            val openRequired: List<GroupTalkRoom.Scheduled> = emptyList(),
            val ongoing: List<GroupTalkRoom.Ongoing> = emptyList(),
            val waiting: List<GroupTalkRoom.Waiting> = emptyList(),
            val scheduled: List<GroupTalkRoom.Scheduled> = emptyList()
        ) : Content2() {

            fun toRefreshing(): Refreshing {
                return Refreshing(openRequired, ongoing, waiting, scheduled)
            }
        }
    }

    /**
     * This is callable on any state, and the receiver is not read: the Ideal is built only from
     * the given lists.
     */
    fun createIdeal(
        openRequired: List<GroupTalkRoom.Scheduled>,
        ongoing: List<GroupTalkRoom.Ongoing>,
        waiting: List<GroupTalkRoom.Waiting>,
        scheduled: List<GroupTalkRoom.Scheduled>,
    ): Content2.Ideal {
        return Content2.Ideal(openRequired, ongoing, waiting, scheduled)
    }
}
