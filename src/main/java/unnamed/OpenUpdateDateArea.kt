/*
 * A navigation command that carries an area id and its spot ids, with value equality. Two commands
 * are equal when their areas match and their spot lists are equal element by element, in the same
 * order.
 */
package unnamed

import jp.garrator.android.pairs.shotdate.value.AreaId
import jp.garrator.android.pairs.shotdate.value.SpotId

class OpenUpdateDateArea(
    val areaId: AreaId,
    val spotIds: List<SpotId>
) : ShotDateThemeListNavigationCommand {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other !is OpenUpdateDateArea) return false

        if (areaId != other.areaId) return false

        if (spotIds != other.spotIds) return false

        return true
    }

    /**
     * Combines both field hashes with the multiplier 31, so commands that are equal also hash
     * alike.
     */
    override fun hashCode(): Int {
        var result = areaId.hashCode()
        result = 31 * result + spotIds.hashCode()
        return result
    }

    override fun toString(): String {
        return "OpenUpdateDateArea(areaId=$areaId, spotIds=$spotIds)"
    }
}
