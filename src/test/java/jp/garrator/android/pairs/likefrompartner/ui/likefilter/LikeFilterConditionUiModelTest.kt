// The like-filter editor's rules: a saved condition comes back unchanged through the editor's model; only an active
// subscription lets the user edit; unchecking "filter my likes" locks "filter my visitors too"; reset opens every
// range and clears every choice; chosen smoking answers are listed first.
package jp.garrator.android.pairs.likefrompartner.ui.likefilter

import jp.garrator.android.pairs.core.main.legacy.android.entity.master.search.SearchConditionAgeMaster
import jp.garrator.android.pairs.core.main.legacy.android.entity.master.search.SearchConditionCountryMaster
import jp.garrator.android.pairs.core.main.legacy.android.entity.master.search.SearchConditionResidenceStateMaster
import jp.garrator.android.pairs.core.main.legacy.android.entity.master.search.SearchConditionSmokingMaster
import jp.garrator.android.pairs.likefrompartner.ui.likefilter.LikeFilterConditionUiModel.SubscriptionStatus
import kotlinx.collections.immutable.persistentListOf
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Test
import unnamed.LikeFilterCondition2
import unnamed.SearchConditionMaster
import unnamed.Selection
import unnamed.Selection.MasterSelection

class LikeFilterConditionUiModelTest {
    /**
     * The single constructor is called reflectively with 32 empty lists, so it must take exactly
     * 32 list-accepting parameters. copy then fills the four lists the tests use: the ages are 20,
     * 25, 30, 35 and 40, with the id equal to the age.
     */
    private val master = (SearchConditionMaster::class.java.constructors.single().newInstance(*Array(32) { emptyList<Any>() }) as SearchConditionMaster).copy(
        age = (20L..40L step 5).map { SearchConditionAgeMaster(it, "$it", it) },
        country = listOf(SearchConditionCountryMaster(1, "Japan", 1, 13), SearchConditionCountryMaster(2, "Korea", 2, 50)),
        residenceState = listOf(SearchConditionResidenceStateMaster(13, "Tokyo", 1, 1), SearchConditionResidenceStateMaster(50, "Seoul", 2, 2)),
        smoking = listOf(SearchConditionSmokingMaster(1, "No", 1), SearchConditionSmokingMaster(2, "Sometimes", 2), SearchConditionSmokingMaster(3, "Yes", 3)),
    )
    /**
     * Age 25 and up (master.age[1]), Tokyo in Japan, smoking "Yes" only, height and income fully
     * open.
     */
    private val saved = LikeFilterCondition2(
        isApplied = true,
        isAppliedForVisitor = true,
        age = MasterSelection(master.age[1]) to Selection.OpenUpperSelection,
        residenceStates = persistentListOf(MasterSelection(master.residenceState[0])),
        residenceCountries = persistentListOf(MasterSelection(master.country[0])),
        height = Selection.OpenLowerSelection to Selection.OpenUpperSelection,
        annualIncome = Selection.OpenLowerSelection to Selection.OpenUpperSelection,
        smokingSelections = persistentListOf(MasterSelection(master.smoking[2])),
        identityProofStatus = true,
    )

    /**
     * create returns null when it declines, and `!!` then fails the test.
     */
    private fun model(status: SubscriptionStatus) = LikeFilterConditionUiModel.create(saved, master, status)!!

    @Test
    fun aSavedConditionComesBackUnchangedAndChosenAnswersComeFirst() {
        val model = model(SubscriptionStatus.Active)

        assertEquals(saved, model.toCondition(master).getOrThrow())
        // The chosen "Yes" comes first, then the rest in master order.
        assertEquals(listOf("Yes", "No", "Sometimes"), model.smoking.sortedSelections.map { it.name })
    }

    @Test
    fun onlyAnActiveSubscriptionEdits() {
        val inactive = model(SubscriptionStatus.Inactive)
        // While inactive, each edit returns the very same item, so nothing changes.
        assertSame(inactive.age, inactive.age.selectRange(2, 3))
        assertSame(inactive.smoking, inactive.smoking.toggleSelection(MasterSelection(master.smoking[0])))
        assertSame(inactive.applyStatus, inactive.applyStatus.withChecked(false))

        val active = inactive.applyEligibility(master, SubscriptionStatus.Active)
        // Both edits start from active, and updateItem replaces just that item. The expected 25
        // and 30 are master.age[1] and master.age[2], one place below the indexes passed.
        val edited = active.updateItem(active.age.selectRange(2, 3)).updateItem(active.smoking.toggleSelection(MasterSelection(master.smoking[0])))
        assertEquals(listOf<Long?>(25, 30), listOf(edited.age.lower.master?.id, edited.age.higher.master?.id))
        assertEquals(listOf("Yes", "No"), edited.smoking.selected.map { it.name })
    }

    @Test
    fun uncheckingTheLikesFilterLocksTheVisitorsFilter() {
        val model = model(SubscriptionStatus.Active).let { it.updateItem(it.applyStatus.withChecked(false)) }

        assertFalse(model.applyToVisitorStatus.isEnabled)
        // Once disabled, withChecked returns the item unchanged.
        assertSame(model.applyToVisitorStatus, model.applyToVisitorStatus.withChecked(false))
    }

    @Test
    fun resetOpensEveryRangeAndClearsEveryChoice() {
        val reset = model(SubscriptionStatus.Active).let { it.updateItem(it.applyStatus.withChecked(false)) }.reset().toCondition(master).getOrThrow()

        // Reset sets both flags back to true despite the uncheck and sets identityProofStatus to
        // false. Height and income were already open, so saved's values stand.
        assertEquals(
            saved.copy(
                isApplied = true, isAppliedForVisitor = true, identityProofStatus = false,
                age = Selection.OpenLowerSelection to Selection.OpenUpperSelection,
                residenceStates = persistentListOf(), residenceCountries = persistentListOf(), smokingSelections = persistentListOf(),
            ),
            reset,
        )
    }
}
