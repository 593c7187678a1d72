/*
 * Decides, for each label type, whether the current member must see a limited label.
 */
package jp.garrator.android.pairs.group_talk.presentation

import jp.garrator.android.pairs.core.main.legacy.android.entity.user.Gender
import jp.garrator.android.pairs.core.main.legacy.android.entity.user.Me

enum class GroupTalkLimitedLabelType {
    Unnecessary {
        override fun needsLimited(me: Me): Boolean {
            return false
        }
    },
    Part {
        // Part and OnlyMan both return true only for a male member without premium status; a
        // female member or a premium male gets false.
        override fun needsLimited(me: Me): Boolean {
            return me.gender == Gender.Male && !me.premiumStatus
        }
    },
    OnlyMan {
        override fun needsLimited(me: Me): Boolean {
            return me.gender == Gender.Male && !me.premiumStatus
        }
    },
    ;

    abstract fun needsLimited(me: Me): Boolean
}
