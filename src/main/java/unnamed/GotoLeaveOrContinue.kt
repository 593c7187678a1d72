/*
 * Navigation command carrying a single ShotDateBoxId. Equality and hashing rest only on boxId, so
 * two commands built for the same box compare equal and collapse to one in sets.
 *
 * Merged in from GotoLeaveOrContinue.2.kt:
 * A UI event carrying the ShotDateBoxId it applies to.
 */
package unnamed

import jp.garrator.android.pairs.shotdate.value.ShotDateBoxId

class GotoLeaveOrContinue(val boxId: ShotDateBoxId) : ShotDateThemeListNavigationCommand, UiEventMarker {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is GotoLeaveOrContinue) return false

        if (boxId != other.boxId) return false

        return true
    }

    override fun hashCode(): Int {
        return boxId.hashCode()
    }

    override fun toString(): String {
        return "GotoLeaveOrContinue(boxId=$boxId)"
    }
}
