/*
 * Turns the string extras of a push Bundle into a NotificationPayload. Most keys pass through as
 * nullable strings. Private helpers convert badge, type, target and deeplinks, and fall back to 0
 * or UNDEFINED when a value is missing or unknown.
 */
package unnamed

import android.os.Bundle
import jp.garrator.android.pairs.domain.value.OtherPushTarget
import jp.garrator.android.pairs.domain.value.PairsFsPushType
import jp.garrator.android.pairs.infra.notification.payload.NotificationPayload
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.jsonPrimitive

class NotificationPayloadParser {

    /**
     * Arguments follow NotificationPayload's positional order, so reordering them moves extras
     * into the wrong fields.
     */
    fun parse(bundle: Bundle): NotificationPayload {
        return NotificationPayload(
            bundle.getString("title"),
            bundle.getString("message"),
            parseBadge(bundle.getString("badge")),
            parsePushType(bundle.getString("t")),
            parseTarget(bundle.getString("target")),
            bundle.getString("image_url"),
            bundle.getString("url"),
            bundle.getString("path"),
            bundle.getString("u"),
            bundle.getString("id"),
            bundle.getString("version"),
            bundle.getString("iac_push_campaign_id"),
            bundle.getString("iac_push_reservation_id"),
            parseTapDeeplinks(bundle.getString("tap_deeplinks"))
        )
    }

    /**
     * A missing extra yields null, not an empty list. ["a","b"] gives a, b. Malformed JSON or a
     * non-primitive element throws out of parse.
     */
    private fun parseTapDeeplinks(payloadTapDeeplinks: String?): List<String>? {
        if (payloadTapDeeplinks == null) {
            return null
        }

        return Json.decodeFromString(
            JsonArray.serializer(),
            payloadTapDeeplinks
        ).map {
            it.jsonPrimitive.content
        }
    }

    /**
     * A missing badge counts as 0, "3" gives 3, and a non-numeric value is logged and becomes 0.
     */
    private fun parseBadge(payloadBadge: String?): Int {
        return try {
            payloadBadge?.toInt() ?: 0
        } catch (e: NumberFormatException) {
            Logger5.e(e, "Unexpected payload params　\"t\" received : $payloadBadge")
            0
        }
    }

    /**
     * Matches by exact string equality, so any unknown target maps to UNDEFINED.
     */
    private fun parseTarget(payloadTarget: String?): OtherPushTarget {
        if (payloadTarget == null) return OtherPushTarget.UNDEFINED
        return OtherPushTarget.entries.firstOrNull { it.target == payloadTarget }
            ?: OtherPushTarget.UNDEFINED
    }

    /**
     * Null or empty becomes UNDEFINED. A non-numeric value is logged and becomes 0, and 0 always
     * returns UNDEFINED, so id 0 is never looked up.
     */
    private fun parsePushType(payloadType: String?): PairsFsPushType {
        if (payloadType.isNullOrEmpty()) return PairsFsPushType.UNDEFINED

        val parseIntPayloadType = try {
            payloadType.toInt()
        } catch (e: NumberFormatException) {
            Logger5.e(e, "Unexpected payload params　\"t\" received : $payloadType")
            0
        }

        if (parseIntPayloadType == 0) return PairsFsPushType.UNDEFINED

        return PairsFsPushType.entries.firstOrNull { it.id == parseIntPayloadType }
            ?: PairsFsPushType.UNDEFINED
    }
}
