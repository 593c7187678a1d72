package unnamed

import jp.garrator.android.pairs.shotdate.value.AreaId

/**
 * ShotDateの地域情報.
 *
 * @param [areaId] ID.
 * @param [name] 名前.
 */
data class ShotDateAreaItem(
  val areaId: AreaId,
  val name: String,
)
