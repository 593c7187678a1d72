/*
 * The approach flow that a like or a look runs through: the LikeAction that starts it, each step's
 * next() reading the user's balances and the container's flags, the cost put on the container
 * before the send, and the shortage that ends it in a billing appeal.
 */
package unnamed

import java.time.LocalDate
import java.time.LocalTime
import java.time.ZonedDateTime
import jp.garrator.android.pairs.core.main.legacy.android.entity.partner.Partner
import jp.garrator.android.pairs.core.main.legacy.android.entity.user.DebuggingInfo
import jp.garrator.android.pairs.core.main.legacy.android.entity.user.Gender
import jp.garrator.android.pairs.core.main.legacy.android.entity.user.Hobby
import jp.garrator.android.pairs.core.main.legacy.android.entity.user.Image
import jp.garrator.android.pairs.core.main.legacy.android.entity.user.LikeLog
import jp.garrator.android.pairs.core.main.legacy.android.entity.user.MatchState
import jp.garrator.android.pairs.core.main.legacy.android.entity.user.Me
import jp.garrator.android.pairs.core.main.legacy.android.entity.user.MeType
import jp.garrator.android.pairs.core.main.legacy.android.entity.user.PointLog
import jp.garrator.android.pairs.core.main.legacy.android.entity.user.Setting
import jp.garrator.android.pairs.core.main.legacy.android.entity.user.State
import jp.garrator.android.pairs.core.main.legacy.android.value.ActionSource
import jp.garrator.android.pairs.core.main.legacy.android.value.ActionSources
import jp.garrator.android.pairs.core.main.legacy.android.value.ImageType
import jp.garrator.android.pairs.core.main.legacy.android.value.ReviewStatus
import jp.garrator.android.pairs.core.main.legacy.domain.approach.Shortage
import jp.garrator.android.pairs.core.main.legacy.java.value.AgeProofStatus
import jp.garrator.android.pairs.core.main.legacy.java.value.BeginnerPackage
import jp.garrator.android.pairs.core.main.legacy.java.value.IdentityProofStatus
import jp.garrator.android.pairs.core.main.legacy.java.value.SingleProofStatus
import jp.garrator.android.pairs.core.main.legacy.java.value.legacy.UserStatus
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class ApproachActionTest {
    /**
     * Every route in these tests starts from the same personal source.
     */
    private val source = ActionSource(ActionSources.FROM_ME_PERSONAL)

    @Test
    fun likeRunsFromResourceCheckToSendAndChargesOneLike() {
        val route = LikeAction.CSLike(source, listOf(), false, false, false)
        // With 2 likes and 0 points, the check passes on likes, and the container ends charged
        // Cost(1, 0): one like and no points.
        val end = run(route.buildRequest(me(likes = 2, points = 0), partner()))
        assertEquals(ApproachContainer.Cost(1, 0), (end as ApproachRouteState).container.cost)
        assertEquals(route, end.approachRouteType)
    }

    @Test
    fun likeWithoutLikesIsPaidByPointExchangeOrEndsInBillingAppeal() {
        val route = LikeAction.CSLike(source, listOf(), false, false, false)
        // With 0 likes and 3 points, the like is paid in points instead, and the cost moves to the
        // second field as Cost(0, 1).
        val exchange = run(route.buildRequest(me(likes = 0, points = 3), partner()))
        assertEquals(ApproachContainer.Cost(0, 1), (exchange as ApproachRouteState).container.cost)

        // With neither likes nor points, the flow ends in a BillingAppeal naming the like shortage
        // instead of a route state.
        assertEquals(
            ApproachAction.BillingAppeal(Shortage.LIKE),
            run(route.buildRequest(me(likes = 0, points = 0), partner())),
        )
        // A free like needs no balance and costs nothing.
        val free = run(LikeAction.CSLike(source, listOf(), false, true, false).buildRequest(me(likes = 0, points = 0), partner()))
        assertEquals(ApproachContainer.Cost(0, 0), (free as ApproachRouteState).container.cost)
    }

    @Test
    fun lookChargesThePartnersLookPriceAndNeedsThatManyPoints() {
        val route = LikeAction.Look(source)
        // 50 points against a price of 50: having exactly the price is enough, and the whole price
        // is charged as points.
        val end = run(route.buildRequest(me(likes = 0, points = 50), partner(lookPrice = 50)))
        assertEquals(ApproachContainer.Cost(0, 50), (end as ApproachRouteState).container.cost)

        // Likes don't pay for a look: 5 likes but 30 points, less than 50, ends in a point
        // shortage.
        val short = run(route.buildRequest(me(likes = 5, points = 30), partner(lookPrice = 50)))
        assertEquals(ApproachAction.BillingAppeal(Shortage.POINT), short)
    }

    @Test
    fun pickupNopeEndsTheFlowWithoutACost() {
        // A nope starts at EndFlow, so run returns it unchanged.
        val end = run(LikeAction.PickupLike.Nope(source, null).buildRequest(me(likes = 0, points = 0), partner()))
        assertTrue(end is ApproachAction.EndFlow)
        // Its container carries a zero cost, so nothing is charged.
        assertEquals(ApproachContainer.Cost.zero(), (end as ApproachAction.EndFlow).approachContainer.cost)
    }

    /** Feeds each step its own container, as the screens do, until a step without next. */
    private fun run(start: ApproachAction): ApproachAction {
        var action = start
        // Each step's next gets the container that the step itself carries, so a cost set by one
        // step reaches the following ones; the loop stops at the first action that isn't an
        // Approach.
        while (action is ApproachAction.Approach) action = action.next(action.approachContainer)
        return action
    }

    /**
     * Only lookPrice varies between tests; the rest of the detail partner is fixed filler.
     */
    private fun partner(lookPrice: Int = 0) = Partner.DetailPartner(
        "p1", 30, 1, Gender.Female, listOf(), listOf(), false, "partner", null, profile,
        State.DetailState(
            false, 0L, false, false, false, false, false, false, false, false, listOf(), false, false, false,
            false, false, false, false, "", "", 1, 1, 3, lookPrice, 5, false, false, null, false,
            SingleProofStatus.InReview, false, false,
        ),
        true, false, false, listOf(), listOf(), 0, listOf(), 0, false, "", 0, 160, listOf(),
        IdentityProofStatus.Verified, "", true, listOf(), MatchState(false), false, false, listOf(), listOf(), 0,
        0L, true, listOf(), listOf(), 0,
    )

    /**
     * Placeholder profile values, shared by every partner built here.
     */
    private val profile = Partner.Profile.Detail(
        "income", 1, "blood", 2, "body", 3, "child", 4, "cost", 5, 100, 6, "drink", 7, "edu", 8, "eduOther",
        "holiday", 9, "homeCountry", 10, "homeState", 11, "housework", 12, "meet", 13, "job", 14, "jobOther",
        "login", 15, "lodger", 16, "marital", 17, "nth", 18, "country", 19, "state", 20, "smoke", 21,
        "religion", 22, "social", 23, "want", 24, "marry", 25, 26, "infj",
    )

    /**
     * Only the like balance (LikeLog's second argument) and the point balance (PointLog's second
     * argument) vary between tests.
     */
    private fun me(likes: Int, points: Int): Me {
        // A fixed time keeps the built user the same on every run.
        val time = ZonedDateTime.parse("2024-05-01T10:00:00+09:00")
        return Me(
            "u1", 31, 2, Gender.Male,
            listOf(Image(1, ImageType.Main, false, false, ReviewStatus.OK, 0, "main.png", null)), listOf(),
            false, "nick", DebuggingInfo(11), true, 3, AgeProofStatus.Verified, LocalDate.of(1993, 1, 2), LocalDate.of(1993, 1, 3),
            true, false, listOf(), 4, "comp", 5, time, time.plusDays(1), listOf(), 6, "fb", true, "link", "first", 7,
            true, 172, listOf(Hobby(1, "hobby", ReviewStatus.OK)), "edu", "intro?", "job", "", "intro",
            IdentityProofStatus.Verified, SingleProofStatus.InReview, false, true, listOf(), "last", true,
            LikeLog(1, likes, 1, "p", "r", "t"), false, 9, 10L, true, true, false, BeginnerPackage(BeginnerPackage.Status.Inactive), "token",
            listOf(), listOf(), 12, listOf(),
            PointLog(1, points, "2024-01-01", 1, "item", 0, 1, "r", "rec", "sub", time, 14),
            false, false, false, true, false, meProfile, 80, 1, "push", false,
            Setting(true, false, time, true, false, true, false, 15, true, false, true, false, true, false, time, true,
                LocalTime.of(9, 0), null, LocalTime.of(1, 0), false, true, false, true, true, time),
            16L, true, UserStatus.Free, listOf(), listOf(), true, false, setOf(MeType.Plan.PAID), setOf(),
        )
    }

    /**
     * Placeholder profile values, shared by every Me built here.
     */
    private val meProfile = Me.Profile(
        "income", 1, "blood", 2, "body", 3, "child", 4, "cost", 5, "drink", 6, "edu", 7, "eduOther",
        "holiday", 8, "homeCountry", 9, "homeState", 10, "housework", 11, "meet", 12, "job", 13, "jobOther",
        "login", 14, "lodger", 15, "marital", 16, "nth", 17, "religion", 18, "country", 19, "state", 20,
        "infj", 21, "smoke", 22, "social", 23, "want", 24, "marry", 25,
    )
}
