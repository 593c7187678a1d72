/*
 * Stores a ScreenIntentRouter in GroupTalkTopActivity's screenIntentRouter field.
 */
package unnamed;

import jp.garrator.android.pairs.group_talk.presentation.GroupTalkTopActivity;

public final class GroupTalkTopActivityInjector {
    public static void injectFactory(GroupTalkTopActivity groupTalkTopActivity, ScreenIntentRouter screenIntentRouter) {
        groupTalkTopActivity.screenIntentRouter = screenIntentRouter;
    }
}
