// The group talk edit screen's store: its actions step the edit state through Preparation, Loading
// and Success (a load falls back to Preparation, a success stays), the picker changes only while
// preparing, and the reducers' selector reads the local edit state afresh on each select.
package jp.garrator.android.pairs.group_talk.presentation.edit

import java.time.LocalDateTime
import jp.garrator.android.pairs.core.main.legacy.android.entity.group_talk.GroupTalkRoom
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import unnamed.AppState
import unnamed.GroupTalkRoomSchedulePickerState
import unnamed.Selector

/**
 * Checks the edit screen's state transitions as pure transform calls, with no view model or
 * coroutine involved. Each action maps one EditState to the next. Unchanged states come back as
 * the same instance, and assertSame checks this. The last test subclasses EditReducer with a no-op
 * syncState so that only select is exercised.
 */
class EditActionTest {
    /**
     * A fixed clock keeps the expected picker times exact.
     */
    private val now = LocalDateTime.of(2024, 5, 1, 20, 0)

    /**
     * The room starts an hour after now, which the picker assertion below depends on.
     */
    private val room = GroupTalkRoom.Scheduled(
        GroupTalkRoom.ID(7), "evening talk", emptyList(), 6, true, canOpen = true, now, now.plusHours(1), 0, now.plusHours(3),
    )

    @Test
    fun aTalkMovesFromPreparationThroughLoadingAndALoadFallsBackWhileASuccessStays() {
        val initial = EditState.Initial(now)
        // Initial has no room to load, so StartLoading returns it untouched.
        assertSame(initial, EditAction.StateAction.StartLoading.transform(initial))

        val preparing = EditAction.StateAction.ToPreparation(room, now).transform(initial) as EditState.Preparation
        // The room starts later than now, so the picker holds its start time rather than "start now".
        assertEquals(now.plusHours(1), preparing.schedulePickerState.dateTimeOrNull)

        val loading = EditAction.StateAction.StartLoading.transform(preparing)
        assertEquals(EditState.TalkState.Loading(room, preparing.schedulePickerState), loading)
        // FinishLoading rebuilds a Preparation that is equal, not identical, to the one before
        // loading.
        assertEquals(preparing, EditAction.StateAction.FinishLoading.transform(loading))

        val success = EditAction.StateAction.MarkSuccess.transform(loading)
        assertEquals(EditState.TalkState.Success(room, preparing.schedulePickerState), success)
        // A success is final: FinishLoading and, below, MarkSuccess on Preparation leave the state
        // as it was.
        assertSame(success, EditAction.StateAction.FinishLoading.transform(success))
        assertSame(preparing, EditAction.StateAction.MarkSuccess.transform(preparing))
    }

    @Test
    fun thePickerChangesOnlyWhilePreparing() {
        val preparing = EditAction.StateAction.ToPreparation(room, now).transform(EditState.Initial(now))
        val startNow = GroupTalkRoomSchedulePickerState.fromNow(now)

        val changed = EditAction.StateAction.SetSchedulePickerState(startNow).transform(preparing)
        assertEquals(startNow, changed.schedulePickerState)

        val loading = EditAction.StateAction.StartLoading.transform(preparing)
        // While loading, a picker change returns the same Loading instance.
        assertSame(loading, EditAction.StateAction.SetSchedulePickerState(startNow).transform(loading))
    }

    @Test
    fun theReducersSelectorReadsTheLocalStateOnEachSelect() {
        // The selector lambda captures this var, so reassigning it shows whether select reads
        // afresh.
        var local: EditState = EditState.Initial(now)
        val reducer = object : EditReducer() {
            override suspend fun syncState(
                scopedSelector: Selector<out unnamed.LocalState>,
                stateStore: unnamed.StateStore<EditState, AppState>,
                notifier: unnamed.Notifier<GroupTalkEditRoomStartAtViewModel.Action>,
            ) = Unit
        }
        // The AppState selector overrides nothing, so it relies on the interface's defaults.
        val selector = reducer.select(object : Selector<EditState> { override fun select() = local }, object : Selector<AppState> {})

        assertEquals(local, selector.select().state)
        local = EditAction.StateAction.ToPreparation(room, now).transform(local)
        // Only a fresh read can see the Preparation state assigned after the selector was built.
        assertEquals(local, selector.select().state)
    }
}
