/*
 * Writes dependencies straight into fields of a GroupTalkEditRoomStartAtFragment. Each setter
 * assigns one field with no null check, so a null argument is stored as given.
 */
package jp.garrator.android.pairs.group_talk.presentation.edit;

import jp.garrator.android.pairs.group_talk.presentation.tickets.TicketActionHandler;

public final class GroupTalkEditRoomStartAtFragmentInjector {
    public static void setViewModelFactory(
            GroupTalkEditRoomStartAtFragment instance,
            GroupTalkEditRoomStartAtViewModel.Factory factory
    ) {
        instance.factory = factory;
    }

    public static void setTicketHandler(
            GroupTalkEditRoomStartAtFragment instance,
            TicketActionHandler ticketViewHelper
    ) {
        // The TicketActionHandler is stored in the fragment's ticketViewHelper field.
        instance.ticketViewHelper = ticketViewHelper;
    }
}
