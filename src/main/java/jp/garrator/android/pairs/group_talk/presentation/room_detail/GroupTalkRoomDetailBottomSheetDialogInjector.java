/*
 * Injects dependencies into a GroupTalkRoomDetailBottomSheetDialog by plain field assignment, one
 * field per setter, with no null checks. Setter names do not always match the field they fill, so
 * check the assignment, not the method name.
 */
package jp.garrator.android.pairs.group_talk.presentation.room_detail;

import jp.garrator.android.pairs.group_talk.presentation.tickets.TicketActionHandler;

import unnamed.EventController;
import unnamed.ScreenIntentRouter;

public final class GroupTalkRoomDetailBottomSheetDialogInjector {
    
    public static void setViewModelFactory(
            GroupTalkRoomDetailBottomSheetDialog instance,
            GroupTalkRoomDetailViewModel.Factory factory
    ) {
        instance.viewModelFactory = factory;
    }

    public static void setItemAdapter(
            GroupTalkRoomDetailBottomSheetDialog instance,
            EventController analyticsLogHandler
    ) {
        // setItemAdapter stores an EventController in analyticsLogHandler.
        instance.analyticsLogHandler = analyticsLogHandler;
    }

    public static void setImageLoader(
            GroupTalkRoomDetailBottomSheetDialog instance,
            ScreenIntentRouter appRouter
    ) {
        // setImageLoader stores a ScreenIntentRouter in appRouter.
        instance.appRouter = appRouter;
    }

    public static void setTicketHandler(
            GroupTalkRoomDetailBottomSheetDialog instance,
            TicketActionHandler ticketViewHelper
    ) {
        // The TicketActionHandler goes into the dialog's ticketViewHelper field.
        instance.ticketViewHelper = ticketViewHelper;
    }

}
