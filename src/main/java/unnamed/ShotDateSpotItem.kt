/*
 * Holds a spot's id and name; the private area id still counts in equality.
 */
package unnamed

import jp.garrator.android.pairs.shotdate.value.AreaId
import jp.garrator.android.pairs.shotdate.value.SpotId

data class ShotDateSpotItem(
    private val areaId: AreaId,
    val spotId: SpotId,
    val name: String,
)
