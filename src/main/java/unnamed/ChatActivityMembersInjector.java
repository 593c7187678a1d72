/*
 * Field injection helper that writes the given ScreenIntentRouter into the view model's
 * messageRouter field.
 */
package unnamed;

import jp.garrator.android.pairs.message.presentation.chat.legacy.presenter.ChatActivityViewModel;

public final class ChatActivityMembersInjector {
    public static void injectSession(ChatActivityViewModel instance, ScreenIntentRouter session) {
        instance.messageRouter = session;
    }
}
