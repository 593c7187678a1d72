// A subscription bought over an owned one (BillingSubscriptionReplacementModeHandler), with the paid plan (group rank
// 2) owned in the store as the test alone sets it: a plan of a higher rank (1) is charged at full price over it, one
// of a lower rank (3) waits for it to end, one of the same rank is refused, and an item bought once replaces nothing.
package jp.garrator.android.pairs.payment

import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.Purchase
import jp.garrator.android.pairs.core.main.legacy.android.entity.payment.PurchaseTarget
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import unnamed.CommunityListSource
import unnamed.Product

@RunWith(RobolectricTestRunner::class)
class BillingSubscriptionReplacementModeHandlerTest {
    private val products = object : CommunityListSource {
        override suspend fun fetchCommunities(targetAuid: String) = Result.success(
            listOf(
                Product("paid.1month", Product.GroupRank(2)),
                Product("premium.1month", Product.GroupRank(1)),
                Product("light.1month", Product.GroupRank(3)),
                Product("paid.3month", Product.GroupRank(2)),
            )
        )
    }

    private fun modeFor(platformId: String, type: PurchaseTarget.BillingType = PurchaseTarget.BillingType.Subs) = runBlocking {
        val owned = Purchase("""{"productId":"paid.1month","purchaseState":0,"purchaseToken":"owned-1"}""", "signature")
        BillingSubscriptionReplacementModeHandler(products).setIfNeeded(
            BillingFlowParams.newBuilder(),
            PurchaseTarget("p", 0, null, "plans", platformId, type),
            PaidPlayStore({ _, _ -> }, listOf(owned)),
        ).map { it.second }
    }

    @Test
    fun theRanksOfTheOwnedAndTheTargetPlanDecideTheReplacement() {
        assertEquals(ReplacementMode.CHARGE_FULL_PRICE, modeFor("premium.1month").getOrThrow())
        assertEquals(ReplacementMode.DEFERRED, modeFor("light.1month").getOrThrow())
        assertTrue(modeFor("paid.3month").isFailure)
        assertEquals(ReplacementMode.UNKNOWN, modeFor("points.100", PurchaseTarget.BillingType.InApp).getOrThrow())
    }
}
