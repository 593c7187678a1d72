/*
 * Builds one request linking an area to spots from their raw ids, then passes the service call's
 * result to handleResult.
 */
package jp.garrator.android.pairs.shotdate.data.api

import jp.garrator.android.pairs.shotdate.value.AreaId
import jp.garrator.android.pairs.shotdate.value.SpotId
import unnamed.ShotDateDateArea
import unnamed.ShotDateDateAreaRequest

/**
 * エリアとスポットのひもづけ
 */
internal suspend fun ShotDateClient.putAreaSpotBody(
  areaId   : AreaId,
  spotIds  : List<SpotId>
) : Unit {
  // map keeps the spot order, and an empty list still sends a request with no spots.
  handleResult(getService()
    .p(ShotDateDateAreaRequest(ShotDateDateArea(areaId.rawValue, spotIds.map { it.rawValue }))))
}
