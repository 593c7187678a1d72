/*
 * Picks the concrete deserializer for a DomainConvertible JSON object by reading its type field
 * before any decoding happens.
 */
package unnamed

import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.json.JsonContentPolymorphicSerializer
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive

object MissionPolymorphicSerializer :
    JsonContentPolymorphicSerializer<DomainConvertible>(
        baseClass = DomainConvertible::class,
    ) {
    /**
     * A missing type key selects the empty-subtype reward, "profile_mission" the profile mission,
     * and any other string the unknown reward; jsonObject throws if the element is not a JSON
     * object.
     */
    override fun selectDeserializer(element: JsonElement): DeserializationStrategy<DomainConvertible> =
        when (element.jsonObject["type"]?.jsonPrimitive?.content) {
            null -> RewardWithEmptySubtypeInfoResponse.serializer()
            "profile_mission" -> RewardProfileMissionSubtypeInfoResponse.serializer()
            else -> RewardWithUnknownSubtypeInfoResponse.serializer()
        }
}
