// Which subscription banner the Other tab shows (OtherSubscriptionBannerUiModel.type): none for
// women, age verification for unverified men, premium for paid men who aren't premium, and for
// unpaid men the unlimited-messages banner while they write with someone, else the partners-waiting
// banner while matches wait, else the likes banner.
package jp.garrator.android.pairs.other.presentation.component

import jp.garrator.android.pairs.core.main.legacy.java.value.AgeProofStatus
import jp.garrator.android.pairs.other.presentation.component.OtherSubscriptionBannerUiModel.Type
import kotlinx.collections.immutable.persistentListOf
import org.junit.Assert.assertEquals
import org.junit.Test

class OtherSubscriptionBannerUiModelTest {
    private fun type(
        isFemale: Boolean = false,
        ageProof: AgeProofStatus = AgeProofStatus.Verified,
        paid: Boolean = false,
        premium: Boolean = false,
        writing: Int = 0,
        waiting: Int = 0,
    ) = OtherSubscriptionBannerUiModel(
        isFemale, ageProof, paid, premium, writing,
        persistentListOf(*Array(waiting) { "https://example.com/$it.jpg" to true }),
    ).type

    @Test
    fun theBannerFollowsGenderAgeProofPlanAndPartners() {
        assertEquals(Type.None, type(isFemale = true, ageProof = AgeProofStatus.NotVerified))
        assertEquals(Type.Identification, type(ageProof = AgeProofStatus.NotVerified))
        assertEquals(Type.None, type(ageProof = AgeProofStatus.Verifying))
        assertEquals(Type.Premium, type(paid = true))
        assertEquals(Type.None, type(paid = true, premium = true))
        assertEquals(Type.PaidUnlimitedMessages, type(writing = 2, waiting = 1))
        assertEquals(Type.PaidPartnersWaiting, type(waiting = 1))
        assertEquals(Type.PaidLikes, type())
    }
}
