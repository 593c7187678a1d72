/*
 * The signed-in user's rules: who may read and send messages and see like counts, the private
 * mode that the two flags give, the plans and benefits the server names, and the copy that the
 * app keeps (MeSchema) giving back the same user, field for field.
 */
package jp.garrator.android.pairs.core.main.legacy.android.entity.user

import java.time.LocalDate
import java.time.LocalTime
import java.time.ZonedDateTime
import jp.garrator.android.pairs.core.main.legacy.android.value.ImageType
import jp.garrator.android.pairs.core.main.legacy.android.value.ReviewStatus
import jp.garrator.android.pairs.core.main.legacy.japan.data.MeSchema
import jp.garrator.android.pairs.core.main.legacy.java.value.AgeProofStatus
import jp.garrator.android.pairs.core.main.legacy.java.value.BeginnerPackage
import jp.garrator.android.pairs.core.main.legacy.java.value.IdentityProofStatus
import jp.garrator.android.pairs.core.main.legacy.java.value.PrivateModeType
import jp.garrator.android.pairs.core.main.legacy.java.value.SingleProofStatus
import jp.garrator.android.pairs.core.main.legacy.java.value.legacy.UserStatus
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

/**
 * Checks the rules of Me through one fixture builder. Each test varies only the fields it needs
 * and leaves every other field at the fixed values below.
 */
class MeTest {
    /**
     * One fixed instant with a +09:00 offset fills every date-time field, so the stored-copy round
     * trip compares against exactly these instants.
     */
    private val time = ZonedDateTime.parse("2024-05-01T10:00:00+09:00")

    /**
     * Builds a Me from positional arguments, and only these six vary. Each sits at its own
     * position in the call: paid just before the beginner package, and the two private flags
     * around the value true that comes before profile. The defaults give a male, age-verified,
     * unpaid user whose beginner package is inactive and whose private flags are both off. Plans
     * are always {PAID} and benefits always {CAN_USE_PRIVATE_MODE}, whatever paid is. The first
     * image list holds the Main image "main.png" and the second holds the CommittedOptionMain
     * image "blur.png". profile is declared further down, but it is read only when this function
     * runs, after construction.
     */
    private fun me(
        gender: Gender = Gender.Male,
        ageProof: AgeProofStatus = AgeProofStatus.Verified,
        paid: Boolean = false,
        pack: BeginnerPackage.Status = BeginnerPackage.Status.Inactive,
        privateStatus: Boolean = false,
        privateActive: Boolean = false,
    ) = Me(
        "u1", 31, 2, gender,
        listOf(Image(1, ImageType.Main, false, false, ReviewStatus.OK, 0, "main.png", null)),
        listOf(Image(2, ImageType.CommittedOptionMain, false, false, ReviewStatus.OK, 1, "blur.png", null)),
        false, "nick", DebuggingInfo(11), true, 3, ageProof, LocalDate.of(1993, 1, 2), LocalDate.of(1993, 1, 3),
        true, false, listOf(), 4, "comp", 5, time, time.plusDays(1), listOf(), 6, "fb", true, "link", "first", 7,
        true, 172, listOf(Hobby(1, "hobby", ReviewStatus.OK)), "edu", "intro?", "job", "", "intro",
        IdentityProofStatus.Verified, SingleProofStatus.InReview, false, true, listOf(), "last", true,
        LikeLog(1, 8, 1, "p", "r", "t"), false, 9, 10L, true, true, paid, BeginnerPackage(pack), "token",
        listOf(), listOf(), 12, listOf(),
        PointLog(1, 13, "2024-01-01", 1, "item", 0, 1, "r", "rec", "sub", time, 14),
        false, false, privateActive, true, privateStatus, profile, 80, 1, "push", false,
        Setting(true, false, time, true, false, true, false, 15, true, false, true, false, true, false, time, true,
            LocalTime.of(9, 0), null, LocalTime.of(1, 0), false, true, false, true, true, time),
        16L, true, UserStatus.Free, listOf(), listOf(), true, false, setOf(MeType.Plan.PAID), setOf(MeType.Benefit.CAN_USE_PRIVATE_MODE),
    )

    /**
     * Label and id pairs with arbitrary values. They only need to come back unchanged from the
     * MeSchema round trip.
     */
    private val profile = Me.Profile(
        "income", 1, "blood", 2, "body", 3, "child", 4, "cost", 5, "drink", 6, "edu", 7, "eduOther",
        "holiday", 8, "homeCountry", 9, "homeState", 10, "housework", 11, "meet", 12, "job", 13, "jobOther",
        "login", 14, "lodger", 15, "marital", 16, "nth", 17, "religion", 18, "country", 19, "state", 20,
        "infj", 21, "smoke", 22, "social", 23, "want", 24, "marry", 25,
    )

    @Test
    fun messagingNeedsAgeVerificationAndForMenPaymentOrTheBeginnerPackage() {
        // A male user who is verified and has paid may send messages.
        assertTrue(me(paid = true).canSendMessages)
        // A male user who has not paid can still see the like count when the beginner package is
        // active.
        assertTrue(me(pack = BeginnerPackage.Status.Active).canLookLikeCount)
        // With the defaults, a verified man who has neither paid nor an active package may not
        // read messages.
        assertFalse(me().canReadMessage)
        // A verified woman may send messages without paying.
        assertTrue(me(gender = Gender.Female).canSendMessages)
        // Verifying does not count as Verified, so this woman is blocked as well.
        assertFalse(me(gender = Gender.Female, ageProof = AgeProofStatus.Verifying).canSendMessages)
    }

    @Test
    fun privateModeAppliesOnlyWhereItsStatusIsOn() {
        // The active flag alone gives None: while the status flag is off, the active flag is
        // ignored.
        assertEquals(PrivateModeType.None, me(privateActive = true).privateMode)
        // Once the status flag is on, the active flag picks between Enabled and Disabled. With
        // both flags on the result is Enabled.
        assertEquals(PrivateModeType.Enabled, me(privateStatus = true, privateActive = true).privateMode)
        assertEquals(PrivateModeType.Disabled, me(privateStatus = true).privateMode)
    }

    @Test
    fun readsPlansAndBenefitsByTheirServerNames() {
        assertEquals(MeType.Plan.PAID, MeType.Plan.fromValue("paid"))
        // An unknown server name maps to UNKNOWN instead of failing.
        assertEquals(MeType.Benefit.UNKNOWN, MeType.Benefit.fromValue("no_such_benefit"))
        // The answer comes from the benefit set that the fixture always passes.
        assertTrue(me().hasBenefit(MeType.Benefit.CAN_USE_PRIVATE_MODE))
        // PREMIUM is not in the fixture's plan set, which is {PAID}.
        assertFalse(me().hasPlan(MeType.Plan.PREMIUM))
    }

    @Test
    fun theStoredCopyGivesBackTheSameUser() {
        // paid and the private status are set away from their defaults, so the round trip has to
        // carry values that differ from them.
        val me = me(paid = true, privateStatus = true)
        assertEquals(me, MeSchema.create(me).toMe())
        // mainImage comes from the Main image in the first list.
        assertEquals("main.png", me.mainImage.url)
        // This lookup is nullable; here it finds its image in the second list.
        assertEquals("blur.png", me.mainCommittedOptionImageWithoutBlur?.url)
    }
}
