// The group talk room's entrance restriction store: the room's settings start the choice from any
// state, an edit replaces only the named gender's condition and only once the choice is set, and
// dismissing returns both genders to the default condition.
package jp.garrator.android.pairs.group_talk.presentation.create

import jp.garrator.android.pairs.core.main.legacy.android.entity.group_talk.GroupTalkRoomEntranceRestrictionSettingContainer
import jp.garrator.android.pairs.core.main.legacy.android.ui.search.condition.SearchCondition
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test

class EntranceRestrictionActionTest {
    private val withWord = SearchCondition(freeWord = "movies")
    private val newcomers = SearchCondition(newUserStatus = true)

    @Test
    fun anEditChangesOneGenderOnceTheChoiceIsSetAndDismissingResetsBoth() {
        assertSame(ConditionChoice.NoChoice, Action2.UpdateValue(withWord, GroupTalkRoomEntranceRestrictionSettingGender.SAME).transform(ConditionChoice.NoChoice))

        val chosen = Action2.ToInitialized(GroupTalkRoomEntranceRestrictionSettingContainer(withWord, newcomers)).transform(ConditionChoice.NoChoice)
        assertEquals(ConditionChoice.SelectedChoice.Ideal(withWord, newcomers), chosen)

        val edited = Action2.UpdateValue(SearchCondition(), GroupTalkRoomEntranceRestrictionSettingGender.OTHER).transform(chosen)
        assertEquals(ConditionChoice.SelectedChoice.Ideal(withWord, SearchCondition()), edited)

        assertEquals(ConditionChoice.SelectedChoice.Ideal(SearchCondition(), SearchCondition()), Action2.Dismiss.transform(edited))
    }
}
