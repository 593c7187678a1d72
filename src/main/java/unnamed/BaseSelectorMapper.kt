/*
 * Maps appointment-list selectors by always answering with the local one, wrapped so that every
 * read goes back to it.
 */
package unnamed

import jp.garrator.android.pairs.group_talk.presentation.appointment_list.AppointmentListState

/**
 * Selector mapper for the leaf state: the leaf selector is passed through and the global
 * selector is not used.
 */
abstract class BaseSelectorMapper : StateSyncer<AppointmentListState, AppState, AppointmentListState, Action2> {
    override fun select(
        localSelector: Selector<AppointmentListState>,
        globalSelector: Selector<AppState>,
    ): Selector<AppointmentListState> {
        // A new wrapper is built on every call, and select caches nothing, so each read queries
        // localSelector again.
        return LocalSelector(localSelector)
    }

    /**
     * Selector that reads its value from the wrapped leaf selector.
     */
    class LocalSelector(val localSelector: Selector<out AppointmentListState>) :
        Selector<AppointmentListState> {
        override fun select(): AppointmentListState = localSelector.select()
    }
}
