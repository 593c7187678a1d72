/*
 * A UI event carrying the ShotDateBoxId it applies to.
 */
package unnamed

import jp.garrator.android.pairs.shotdate.value.ShotDateBoxId

data class GotoLeaveOrContinue(val boxId: ShotDateBoxId) : UiEventMarker
