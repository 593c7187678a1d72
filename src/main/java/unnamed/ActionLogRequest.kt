/*
 * Turns an ActionLog into a request body and then into a kotlinx JSON object with snake_case keys.
 * fromActionLog copies the fields one to one and groups the relation fields into OtherParams, and
 * toJsonObject then writes them out.
 */
package unnamed

import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import kotlinx.serialization.json.putJsonObject

/**
 * ActionLogの送信時に使用するrequest bodyのtype
 *
 * @property actionLogCode ActionLog(Int)
 * @property actionGroup ActionLog(String)
 * @property actionId ActionLog(String)
 * @property source ActionLog(String)
 * @property view ActionLog(String)
 * @property otherParams other_params
 */
internal data class ActionLogRequest(
  val actionLogCode: Int,
  val actionGroup: String?,
  val actionId: String?,
  val source: String?,
  val view: String?,
  val otherParams: OtherParams,
) {

  /**
   * other_paramsのtype
   */
  data class OtherParams(
    val relationCode: String?,
    val relationId: String?,
  )

  /**
   * JSONObjectに変換する
   */
  fun toJsonObject(): JsonObject =
    buildJsonObject {
      put(
        "action_log_code",
        actionLogCode,
      )
      /**
       * Null fields are left out instead of being written as JSON null. For example, a request
       * that has only actionLogCode 5 yields {"action_log_code":5,"other_params":{}}.
       */
      actionGroup?.let { put("action_group", actionGroup) }
      actionId?.let { put("action_id", actionId) }
      source?.let { put("source", source) }
      view?.let { put("view", view) }
      /**
       * other_params is always written, and it is an empty object when both relation values are
       * null.
       */
      putJsonObject("other_params") {
        otherParams.relationCode?.let { put("relation_code", it) }
        otherParams.relationId?.let { put("relation_id", it) }
      }
    }

  internal companion object {
    /**
     * ActionLogRequestを生成する
     *
     * @param actionLog ActionLog
     */
    fun fromActionLog(
      actionLog: ActionLog,
    ) = ActionLogRequest(
      actionLogCode = actionLog.actionLogCode,
      actionGroup = actionLog.actionGroup,
      actionId = actionLog.actionId,
      source = actionLog.source,
      view = actionLog.view,
      otherParams = ActionLogRequest.OtherParams(
        relationCode = actionLog.relationCode,
        relationId = actionLog.relationId,
      ),
    )
  }
}
