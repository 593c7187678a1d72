/*
 * A UI event for a reported violation on a box.
 */
package unnamed

import jp.garrator.android.pairs.shotdate.value.ShotDateBoxId

internal data class GotoViolationReported(val boxId: ShotDateBoxId, val reportedByMe: Boolean) : UiEventMarker
