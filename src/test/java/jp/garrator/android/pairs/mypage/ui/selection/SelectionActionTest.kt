// The transitions that the profile-item editors rest on (SelectionAction over ProfileSelectionState): an edit reaches
// the draft only while it is being edited, a save's loading returns to the ideal draft with the edited item, and the
// wheel's loading resolves only from loading; the several-choice list's selection changes only while it is ideal, an
// unselected value leaves with every entry of its id, and a save's loading returns to the ideal list with its selection.
package jp.garrator.android.pairs.mypage.ui.selection

import jp.garrator.android.pairs.core.main.legacy.android.entity.master.profile.ProfileLanguageMaster
import jp.garrator.android.pairs.core.main.legacy.android.ui.mypage.ProfileType
import jp.garrator.android.pairs.core.main.legacy.android.ui.mypage.ProfileValue
import jp.garrator.android.pairs.mypage.ui.selection.ProfileSelectionState.ConfirmState
import jp.garrator.android.pairs.mypage.ui.selection.ProfileSelectionState.DraftState
import jp.garrator.android.pairs.mypage.ui.selection.ProfileSelectionState.ListSelectionState
import jp.garrator.android.pairs.core.main.legacy.java.value.master.MasterValueType
import org.junit.Assert.assertEquals
import org.junit.Test

class SelectionActionTest {
    private val nickname = ProfileType.Input.Single.Nickname(profileValue = ProfileValue.Input.Single("Aki", ""))
    private val edited = nickname.withValue(ProfileValue.Input.Single("Akiko", ""))

    @Test
    fun anEditReachesTheDraftOnlyWhileItIsEditedAndASaveReturnsToTheIdealDraft() {
        val initial = DraftState.Initial(nickname)
        assertEquals(initial, SelectionAction.DraftAction.UpdateDraft(edited).transform(initial))

        val ready = SelectionAction.DraftAction.ResolveDraft.transform(initial)
        assertEquals(DraftState.Editing.Ready(nickname), ready)
        val ideal = SelectionAction.DraftAction.UpdateDraft(edited).transform(ready)
        val loading = SelectionAction.DraftAction.LoadEditing.transform(ideal)
        assertEquals(DraftState.Editing.Loading(edited), loading)
        assertEquals(DraftState.Editing.Ideal(edited), SelectionAction.DraftAction.ReturnEditing.transform(loading))
    }

    @Test
    fun theWheelsLoadingResolvesOnlyFromLoading() {
        val ready = SelectionAction.PageAction.ResolveReady.transform(ConfirmState.Initial(nickname))
        assertEquals(ready, SelectionAction.PageAction.ResolveLoading.transform(ready))
        val loading = SelectionAction.PageAction.StartLoading.transform(ready)
        assertEquals(ConfirmState.Active.Loading(nickname), loading)
        assertEquals(ConfirmState.Active.Ideal(nickname), SelectionAction.PageAction.ResolveLoading.transform(loading))
    }

    @Test
    fun theListsSelectionChangesOnlyWhileIdealAndASaveReturnsToItsSelection() {
        val english = ProfileLanguageMaster(1, "English", 1, MasterValueType.Normal)
        val french = ProfileLanguageMaster(2, "French", 2, MasterValueType.Normal)
        val languages = ProfileType.Select.Multiple.Language(profileValue = ProfileValue.Select.Multiple(listOf(english)))
        val initial = ListSelectionState.Initial(languages)
        assertEquals(initial, SelectionAction.MasterAction.Select(french).transform(initial))

        val ideal = SelectionAction.MasterAction.ToIdeal(listOf(english)).transform(initial)
        val both = SelectionAction.MasterAction.Select(french).transform(SelectionAction.MasterAction.Select(english).transform(ideal))
        assertEquals(listOf(english, english, french), both.toReady().map { it.value })
        assertEquals(listOf(french), SelectionAction.MasterAction.Unselect(english.copy(name = "")).transform(both).toReady().map { it.value })
        assertEquals(emptyList<Any>(), SelectionAction.MasterAction.ClearSelection.transform(both).toReady())

        val loading = SelectionAction.MasterAction.LoadIdeal.transform(both)
        assertEquals(loading, SelectionAction.MasterAction.Select(english).transform(loading))
        assertEquals(both, SelectionAction.MasterAction.ReturnLoading.transform(loading))
    }
}
