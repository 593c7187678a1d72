/*
 * Serializable personality entry with private fields; toPersonality copies id, personality and
 * personalityId in that order into a Personality, and personality is read from its own key name.
 */
package unnamed

import jp.garrator.android.pairs.core.main.legacy.android.entity.user.Personality
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class PersonalityResponse(
  @SerialName("id")
  private val id: Long,
  private val personality: String,
  @SerialName("personality_id")
  private val personalityId: Long
) {
  fun toPersonality(): Personality = Personality(id, personality, personalityId)
}
