/*
 * UI event marker that carries one ShotDateBoxId.
 */
package unnamed

import jp.garrator.android.pairs.shotdate.value.ShotDateBoxId

data class GotoSkipped(
    val boxId: ShotDateBoxId
) : UiEventMarker
