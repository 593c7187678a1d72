// The mappers of unnamed/ that hold a rule: PartnerBehavior (a look from the partner wins over a like, the like's
// message and the community intent carried along) and the female regular plan's feature list (the third icon follows
// showMatchingCount), and the region filter of search criteria (Japan drops Religion, Korea keeps its allow-list).
package unnamed

import jp.garrator.android.pairs.core.main.legacy.android.app.Region
import jp.garrator.android.pairs.partner.compose.value.ApproachCardPartnerUiState
import kotlinx.collections.immutable.persistentListOf
import org.junit.Assert.assertEquals
import org.junit.Test

class UnnamedMappersTest {

    @Test
    fun lookWinsOverLikeThenLikeThenNothing() {
        val both = ApproachCardPartnerUiState(lookFromPartner = true, likeFromPartner = true, messageOfLikeFromPartner = "hi")
        assertEquals(
            PartnerBehavior.LookBehavior(PartnerStatus.Exist("hi"), LikeState2.NotExist),
            PartnerBehavior(both),
        )
        assertEquals(
            PartnerBehavior.LikeBehavior(PartnerStatus.Absent, LikeState2.NotExist),
            PartnerBehavior(ApproachCardPartnerUiState(likeFromPartner = true)),
        )
        assertEquals(PartnerBehavior.NoBehavior, PartnerBehavior(ApproachCardPartnerUiState()))
    }

    @Test
    fun featureListSwapsTheThirdIconOnMatchingCount() {
        val shown = FemaleRegularPlanLimitedFeature.createFeatureList(showMatchingCount = true)
        val hidden = FemaleRegularPlanLimitedFeature.createFeatureList(showMatchingCount = false)
        assertEquals(5, hidden.size)
        assertEquals(IconResources.thirdFeatureIconOn, shown[2].iconResId)
        assertEquals(IconResources.thirdFeatureIconOff, hidden[2].iconResId)
        assertEquals(shown.map { it.titleResId }, hidden.map { it.titleResId })
    }

    @Test
    fun regionFilterDropsReligionInJapanAndKeepsKoreasAllowList() {
        val pet = SearchCriterion.Pet(emptyList())
        val personality = SearchCriterion.Personality(emptyList())
        val religion = SearchCriterion.Religion("none")
        val bloodType = SearchCriterion.BloodType("A")
        val applied = persistentListOf(pet, religion, bloodType, personality)
        assertEquals(listOf(pet, bloodType, personality), shokitaiRegionFilter(applied, Region.Japan))
        assertEquals(listOf(pet, religion, personality), shokitaiRegionFilter(applied, Region.Korea))
    }
}
