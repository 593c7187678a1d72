/*
 * Picks the concrete SerializableValue deserializer by reading the type field of the JSON object
 * before decoding.
 */
package unnamed

import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.json.JsonContentPolymorphicSerializer
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive

object TypedSerializerSelector :
    JsonContentPolymorphicSerializer<SerializableValue>(SerializableValue::class) {

    override fun selectDeserializer(element: JsonElement): DeserializationStrategy<SerializableValue> {
        // A missing type key falls back to RewardResponse. jsonObject throws if the element is not
        // a JSON object.
        val type =
            element.jsonObject["type"]?.jsonPrimitive?.content ?: return RewardResponse.serializer()
        // Unrecognized type strings decode as PopupUnknownResponse instead of failing.
        return when (type) {
            "reward" -> RewardResponse.serializer()

            "run_deeplink" -> RunDeeplinkResponse.serializer()

            "bottom_sheet" -> BottomSheetResponse.serializer()

            else -> PopupUnknownResponse.serializer()
        }
    }

}
