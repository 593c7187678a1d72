/*
 * Declares the events the group talk search condition UI raises: a label tap, a free-word edit and
 * a tap on a select-type condition, each carrying the current Me.
 */
package jp.garrator.android.pairs.group_talk.presentation.search.condition

import android.view.View
import jp.garrator.android.pairs.core.main.legacy.android.entity.user.Me
import jp.garrator.android.pairs.core.main.legacy.android.ui.search.condition.SearchCondition
import jp.garrator.android.pairs.core.main.legacy.android.ui.search.condition.SearchConditionValue
import jp.garrator.android.pairs.group_talk.presentation.GroupTalkLimitedLabelType
import unnamed.SearchConditionMaster

interface SearchConditionCallback {
    fun onLabelClicked(me: Me, labelType: GroupTalkLimitedLabelType)
    fun onFreeWordChanged(me: Me, conditionType: GroupTalkSearchConditionType.FreeWord, value: SearchConditionValue.FreeWord)
    /**
     * Also carries the tapped View, the selection master and the current SearchCondition alongside
     * the condition type.
     */
    fun onSelectClicked(
        me: Me,
        conditionType: GroupTalkSearchConditionType.Select,
        view: View,
        master: SearchConditionMaster,
        searchCondition: SearchCondition,
    )
}
