/*
 * The RealMind answers that the user shares with a partner, as the API sends them, chosen by
 * ContentTypeSerializer from the object's "type": content carries the shared questions with their
 * answers, deeplink a deep link to open instead (such as the setup, when the user has not
 * answered), no_content nothing; any other type is Unknown.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable(with = ContentTypeSerializer::class)
sealed interface MatchResponse {
    @Serializable
    data class Content(val items: List<RecommendGroupDto>) : MatchResponse

    @Serializable
    data class Deeplink(@SerialName("deep_link") val deepLink: String) : MatchResponse

    @Serializable
    data object NoContent : MatchResponse

    @Serializable
    data object Unknown : MatchResponse
}
