// The stamp panel's selection rule: moving on from a package that was selected while expired drops it
// from the panel's list, a reselect of that same package falls back to the list's first one, and
// before the list has loaded a selection changes nothing.
package unnamed

import jp.garrator.android.pairs.core.main.legacy.android.entity.stamp.StampPackage
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test

class StampPackageActionTest {
    private val expiredTwoSelected = StampPackageScreenState.Loaded.Normal(listOf(1L, 2L, 3L), 2L, isCurrentStampPackageDeleted = true)

    @Test
    fun anExpiredSelectionIsDroppedWhenTheUserMovesOn() {
        assertEquals(
            StampPackageScreenState.Loaded.Normal(listOf(1L, 3L), 3L, false),
            StampPackageAction.SelectStampPackage(StampPackage.ID(3), isCurrentStampPackageDeleted = false, isMaximized = false).transform(expiredTwoSelected),
        )
        assertEquals(
            StampPackageScreenState.Loaded.Normal(listOf(1L, 3L), 1L, false),
            StampPackageAction.SelectStampPackage(StampPackage.ID(2), isCurrentStampPackageDeleted = false, isMaximized = true).transform(expiredTwoSelected),
        )
        val initial = StampPackageScreenState.Initial
        assertSame(initial, StampPackageAction.SelectStampPackage(StampPackage.ID(3), false, false).transform(initial))
    }
}
