/*
 * The RealMind answers that the user shares with a partner, as the API sends them, chosen by the
 * object's "type": success carries the shared questions with their answers, failure a deep link
 * to open instead (such as the setup, when the user has not answered), empty nothing; any other
 * type is Other.
 */
package unnamed

import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonContentPolymorphicSerializer
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive

@Serializable(with = MatchResponse.TypeSerializer::class)
sealed interface MatchResponse {
    @Serializable
    data class Success(val items: List<RecommendGroupDto>) : MatchResponse

    @Serializable
    data class Failure(@SerialName("deep_link") val deepLink: String) : MatchResponse

    @Serializable
    data object Empty : MatchResponse

    @Serializable
    data object Other : MatchResponse

    object TypeSerializer : JsonContentPolymorphicSerializer<MatchResponse>(MatchResponse::class) {
        override fun selectDeserializer(element: JsonElement): DeserializationStrategy<MatchResponse> =
            when (element.jsonObject["type"]?.jsonPrimitive?.content) {
                "success" -> Success.serializer()
                "failure" -> Failure.serializer()
                "empty" -> Empty.serializer()
                else -> Other.serializer()
            }
    }
}
