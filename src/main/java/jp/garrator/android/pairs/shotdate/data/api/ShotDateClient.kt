/*
 * Wraps each shot-date endpoint of ShotDateService in a suspend function whose body runs inside
 * runWithResult, the helper reached through ClientType. Typed IDs for themes, boxes, areas, spots
 * and users are unwrapped to their raw values here, and request bodies are built here before the
 * service call. Some calls pass the service response through handleResult (check-in, skipping,
 * approaching, confirm-call answers, entering or cancelling a box, resetting status, saving area
 * spots), while the rest return the service result unchanged. The class keeps no state beyond the
 * service and errorHandler it is given.
 */
package jp.garrator.android.pairs.shotdate.data.api

import jp.garrator.android.pairs.core.main.legacy.android.entity.user.CoreUserType
import jp.garrator.android.pairs.core.main.legacy.android.misc.ClientType
import jp.garrator.android.pairs.shotdate.value.AreaId
import jp.garrator.android.pairs.shotdate.value.ShotDateBoxId
import jp.garrator.android.pairs.shotdate.value.ShotDateThemeId
import jp.garrator.android.pairs.shotdate.value.SpotId
import unnamed.ExceptionMapper
import unnamed.ShotDatePostConfirmCallRequest
import unnamed.ShotDatePostDateAreaRequest
import unnamed.ShotDateRoomInfoRequest
import unnamed.ShotDateService
import unnamed.ShotDateStartCallRequest

/**
 * errorHandler overrides a ClientType member, so it must be supplied even though no method here
 * reads it directly.
 */
class ShotDateClient(
  private val service: ShotDateService,
  private val errorHandler: ExceptionMapper
) : ClientType {
  override fun getErrorMapper(): ExceptionMapper = errorHandler

  /**
   * checkIn, skipPartner and approachPartner take plain String IDs rather than typed IDs, so
   * callers must pass raw values themselves.
   */
  suspend fun checkIn(boxId: String) = runWithResult {
    service.checkIn(boxId).handleResult()
  }

  suspend fun readCheckInCanceled() = runWithResult {
    service.readCheckInCanceled().handleResult()
  }

  suspend fun getUserStatus() = runWithResult {
    service.getUserStatus()
  }

  suspend fun getCallNextStatus() = runWithResult {
    service.getCallNextStatus()
  }

  suspend fun getTheme() = runWithResult {
    service.getTheme()
  }

  suspend fun getBox(themeId: ShotDateThemeId) = runWithResult {
    service.getBox(id = themeId.rawValue)
  }

  suspend fun getAreaSpot() = runWithResult {
    service.getAreaSpot()
  }

  suspend fun searchPartner(boxId: ShotDateBoxId) = runWithResult {
    service.searchPartner(boxId = boxId.rawValue)
  }

  suspend fun skipPartner(partnerId: String) = runWithResult {
    service.skipPartner(partnerId).handleResult()
  }

  suspend fun getConfirmCall(partnerId: CoreUserType.ID) = runWithResult {
    service.getConfirmCall(partnerId = partnerId.value)
  }

  /**
   * The request body carries only the accepted flag, while the partner is identified by the
   * unwrapped user ID value.
   */
  suspend fun putConfirmCall(partnerId: CoreUserType.ID, accepted: Boolean) = runWithResult {
    service.putConfirmCall(partnerId = partnerId.value, request = ShotDatePostConfirmCallRequest(accepted)).handleResult()
  }

  /**
   * Here the box ID goes inside the request body, whereas getBox, searchPartner and the box entry
   * calls pass their IDs as direct arguments.
   */
  suspend fun getRoomInfo(partnerId: CoreUserType.ID, boxId: ShotDateBoxId) = runWithResult {
    service.getRoomInfo(partnerId = partnerId.value, request = ShotDateRoomInfoRequest(boxId.rawValue))
  }

  /**
   * continueCall, finishCall and startCall all identify the call by a Long room ID, and only
   * startCall also sends a session ID, in its request body.
   */
  suspend fun continueCall(roomId: Long) = runWithResult {
    service.continueCall(id = roomId)
  }

  suspend fun finishCall(roomId: Long) = runWithResult {
    service.finishCall(id = roomId)
  }

  suspend fun startCall(roomId: Long, sessionId: String) = runWithResult {
    service.startCall(id = roomId, request = ShotDateStartCallRequest(sessionId))
  }

  suspend fun getCurrentUsers() = runWithResult {
    service.getCurrentUsers()
  }

  suspend fun approachPartner(partnerId: String) = runWithResult {
    service.approachPartner(partnerId).handleResult()
  }

  suspend fun getCallCountStatus() = runWithResult {
    service.getCallCountStatus()
  }

  suspend fun getServiceStatus() = runWithResult {
    service.getServiceStatus()
  }

  /**
   * callMin and callMax are forwarded unchanged, and nothing here checks that callMin is at most
   * callMax.
   */
  suspend fun enterBoxWithCondition(id: ShotDateBoxId, callMin: Int, callMax: Int) = runWithResult {
    service.enterBoxWithCondition(id = id.rawValue, callMin = callMin, callMax = callMax).handleResult()
  }

  suspend fun enterBox(boxId: ShotDateBoxId) = runWithResult {
    service.enterBox(id = boxId.rawValue).handleResult()
  }

  suspend fun resetStatus() = runWithResult {
    service.resetStatus().handleResult()
  }

  suspend fun cancelBox(boxId: ShotDateBoxId) = runWithResult {
    service.cancelBox(id = boxId.rawValue).handleResult()
  }

  /**
   * Each spot's raw value is converted with toInt, keeping list order, so three spots become three
   * ints and an empty list sends an empty spotList.
   */
  suspend fun putAreaSpot(id: AreaId, list: List<SpotId>) = runWithResult {
    service.putAreaSpot(request = ShotDatePostDateAreaRequest(
      areaId = id.rawValue,
      spotList = list.map { it.rawValue.toInt() }
    )).handleResult()
  }
}
