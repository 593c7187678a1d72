/*
 * The API stand-in's device registration (part of ApiStandIn's state): the device id and the push token that the
 * app last sent for the signed-in user. POST me/device (MeClientV1's PostDeviceRequest: device_id, push_token)
 * keeps both and answers the user; PUT me/device/push_token (MeDeviceClientV2's PushTokenRequest) keeps the token,
 * an empty one taking it away, and answers no content.
 */
package standin.api

import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive

class Devices {
    /** The device id and the push token that the app sent last; null until sent (an empty token unregisters). */
    var deviceId: String? = null
    var pushToken: String? = null

    fun endpoint(method: String, path: String, body: String, me: () -> JsonElement): JsonElement? = when ("$method $path") {
        "POST me/device" -> Json.parseToJsonElement(body).jsonObject.let {
            deviceId = it.getValue("device_id").jsonPrimitive.content
            pushToken = it.getValue("push_token").jsonPrimitive.content
            me()
        }
        "PUT me/device/push_token" -> JsonNull.also {
            pushToken = Json.parseToJsonElement(body).jsonObject.getValue("push_token").jsonPrimitive.content.ifEmpty { null }
        }
        else -> null
    }
}
