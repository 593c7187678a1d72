/*
 * Sends a box id plus an age-range condition through the client's service, and gives the caller no
 * result.
 */
package jp.garrator.android.pairs.shotdate.data.api

import jp.garrator.android.pairs.shotdate.value.ShotDateBoxId
import unnamed.ShotDateEnterBoxWithConditionRequest

/**
 * 条件ありでDateBoxに入室
 */
internal suspend fun ShotDateClient.enterBoxWithConditionBody(
  minAge             : Int,
  maxAge             : Int,
  boxId              : ShotDateBoxId
) : Unit {
  // The ages pass through unchanged and unchecked, so minAge above maxAge is sent as given.
  handleResult(getService().q(boxId.rawValue, ShotDateEnterBoxWithConditionRequest(ShotDateEnterBoxWithConditionRequest.Condition2(minAge, maxAge))))
}
