// The intro's selection rules (ShotDateAreaSpotList's selectArea, selectSpot): one area at a time; up to three spots,
// a fourth refused while a selected one can still be turned off.
package jp.garrator.android.pairs.shotdate.ui.common.compose

import jp.garrator.android.pairs.shotdate.value.AreaId
import jp.garrator.android.pairs.shotdate.value.SpotId
import org.junit.Assert.assertEquals
import org.junit.Test
import unnamed.SelectableItem

class ShotDateAreaSpotSelectionTest {

    @Test
    fun anAreaTappedReplacesTheOneSelected() {
        val areas = listOf(SelectableItem(AreaId(1), "Shibuya", true), SelectableItem(AreaId(2), "Ebisu", false))
        assertEquals(listOf(false, true), areas.selectArea(AreaId(2)).map { it.isEnable })
    }

    @Test
    fun spotsToggleUpToThreeAndAFourthIsRefused() {
        val spots = (1L..4L).map { SelectableItem(SpotId(it), "Spot $it", false) }
        val three = spots.selectSpot(SpotId(1)).selectSpot(SpotId(2)).selectSpot(SpotId(3))
        assertEquals(listOf(true, true, true, false), three.map { it.isEnable })
        assertEquals(listOf(true, true, true, false), three.selectSpot(SpotId(4)).map { it.isEnable })
        assertEquals(listOf(true, false, true, false), three.selectSpot(SpotId(2)).map { it.isEnable })
    }
}
