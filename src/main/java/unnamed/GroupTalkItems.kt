/*
 * Turns pending room states into list rows with a date header wherever the start date changes.
 * toListItems plugs concrete header and row items into the generic groupByDate, passing the click
 * listener to every row.
 */
package unnamed

import java.time.LocalDate

import jp.garrator.android.pairs.core.main.legacy.android.entity.group_talk.GroupTalkRoom
import jp.garrator.android.pairs.core.main.legacy.widget.group_talk.RoomViewState.Pending

// Inserts a date header before the first item of each start date.
fun <T> List<Pending>.groupByDate(
    transformStartAt: (startAt: LocalDate) -> T,
    transformItem: (roomViewState: Pending) -> T
): List<T> {
    // Capacity size + 1 fits one header plus every item; each further date makes the list grow.
    val items = ArrayList<T>(size + 1)
    var previousDate: LocalDate? = null
    forEach { item ->
        val startAt = item.viewType.startAt.toLocalDate()
        // Compares only with the previous item, so unsorted input repeats headers, for example
        // dates D1, D2, D1 give three headers.
        if (previousDate != startAt) {
            items.add(transformStartAt(startAt))
            previousDate = startAt
        }
        items.add(transformItem(item))
    }
    return items
}

fun List<Pending>.toListItems(onClickListener: (roomId: GroupTalkRoom.ID) -> Unit): List<ListItem<*>> =
    groupByDate(
        transformStartAt = ::toDateHeader,
        transformItem = { toItemRow(onClickListener, it) }
    )

private fun toDateHeader(startAt: LocalDate): BindableItem<*> = DateHeaderItem(startAt)

private fun toItemRow(
    function: (roomId: GroupTalkRoom.ID) -> Unit,
    uiState: Pending
): BindableItem<*> = GroupTalkRoomItem(uiState, function)
