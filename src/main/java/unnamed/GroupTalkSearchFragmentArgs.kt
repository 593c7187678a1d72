/*
 * The group talk search results screen's (GroupTalkSearchFragment's) navigation arguments: the search condition,
 * stored under "condition" by the settings screen's search action (GroupTalkSearchSettingActions). Written from its
 * callers (the fragment's navArgs, its pager and its settings action).
 */
package unnamed

import android.os.Bundle
import androidx.navigation.NavArgs
import jp.garrator.android.pairs.core.main.legacy.android.entity.group_talk.GroupTalkSearchCondition

data class GroupTalkSearchFragmentArgs(
    val condition: GroupTalkSearchCondition,
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): GroupTalkSearchFragmentArgs {
            bundle.classLoader = GroupTalkSearchFragmentArgs::class.java.classLoader
            @Suppress("DEPRECATION")
            val condition = bundle.getParcelable<GroupTalkSearchCondition>("condition")
            return GroupTalkSearchFragmentArgs(requireNotNull(condition) { "Argument \"condition\" is missing" })
        }
    }
}
