// The stamp actions' rules on the app store's signed-in state: a package is added to those known, an exchanged
// package is marked acquired and one whose stamps are hidden gets the given stamps, while an
// unknown package id leaves the state as it is.
package unnamed

import android.net.Uri
import jp.garrator.android.pairs.core.main.legacy.android.app.Region
import jp.garrator.android.pairs.core.main.legacy.android.entity.community.Timestamp
import jp.garrator.android.pairs.core.main.legacy.android.entity.stamp.StampPackage
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class StampActionTest {
    private val signedIn = AppState.initialState().copy(
        sessions = listOf(
            PartnerState.createLoggedOut(
                Environment2(Region.Japan, "test", FacebookConfig("", ""), "", "", "", Endpoint("", "", "", "", ""), "", "", "", ""),
            ).toLoggedIn(),
        ),
    )

    private fun stampPackage(id: Long) = StampPackage(
        StampPackage.ID(id), "package $id", Uri.EMPTY, Uri.EMPTY, emptyList(), 100, "catalog-$id",
        hasAcquired = false, isGift = false, isDeleted = false, acquiredAt = null, expiresAt = null, updatedAt = Timestamp("2024-01-01T00:00:00+09:00"),
    )

    private fun packages(state: ProfileMarker) = (state as AppState).loggedInState.domain.stampPackages

    @Test
    fun exchangingMarksTheKnownPackageAcquiredAndIgnoresAnUnknownOne() {
        val added = StampAction.AddStampPackage(stampPackage(1)).transform(signedIn)
        assertEquals(listOf(1L), packages(added).map { it.id.value })
        assertEquals(listOf(1L, 2L), packages(StampAction.AddStampPackage(stampPackage(2)).transform(added)).map { it.id.value })

        val exchanged = StampAction.ExchangeStamp(StampPackage.ID(1)).transform(added)
        assertEquals(listOf(true), packages(exchanged).map { it.hasAcquired })

        assertSame(added, StampAction.ExchangeStamp(StampPackage.ID(2)).transform(added))
        assertSame(added, StampAction.HideStampExchangeComponent(StampPackage.ID(2), emptyList()).transform(added))
    }
}
