/*
 * Supplies a new MenuHandler3Impl as the chat dependency and uses the activity's partner id as the
 * chat title.
 */
package unnamed

import jp.garrator.android.pairs.message.presentation.chat.legacy.LegacyChatActivity

class LegacyChatHelper {
    fun createChatDependency(): MenuHandler3 {
        return MenuHandler3Impl()
    }

    fun getChatTitle(activity: LegacyChatActivity): String {
        return activity.getPartnerId()
    }
}
