/*
 * Static setters that write collaborators straight into public fields of a
 * GroupTalkWaitingActivity. Nothing checks for null or enforces an order, and a later call simply
 * overwrites the field.
 */
package unnamed;

import jp.garrator.android.pairs.group_talk.presentation.waiting.GroupTalkWaitingActivity;
import jp.garrator.android.pairs.group_talk.presentation.waiting.GroupTalkWaitingViewModel;

public final class GroupTalkWaitingInjector {
    public static void injectOptions(final GroupTalkWaitingActivity instance,
        final ScreenIntentRouter options) {
        instance.appRouter = options;
    }

    public static void injectViewModelFactory(final GroupTalkWaitingActivity instance,
        final ViewModelFactory<GroupTalkWaitingViewModel> factory) {
        instance.factory = factory;
    }

    public static void injectNavigator(final GroupTalkWaitingActivity instance,
        final WaitingEngineHandler handler) {
        instance.handler = handler;
    }

    public static void injectLogger(final GroupTalkWaitingActivity instance,
        final DirectPurchaseActionHandler logger) {
        // The DirectPurchaseActionHandler passed as logger is stored in reactionTicketViewHelper,
        // just as options goes to appRouter and the navigator goes to handler.
        instance.reactionTicketViewHelper = logger;
    }
}
