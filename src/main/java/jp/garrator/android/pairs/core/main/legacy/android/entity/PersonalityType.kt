/*
 * Personality entry contract exposing a record id, a personality id and its text, which
 * toPersonality passes by name into a new Personality.
 */
package jp.garrator.android.pairs.core.main.legacy.android.entity

import java.io.Serializable
import jp.garrator.android.pairs.core.main.legacy.android.entity.user.Personality

interface PersonalityType : Serializable {
    val id: Long
    val personalityId: Long
    val personality: String

    fun toPersonality(): Personality = Personality(
        id = id,
        personality = personality,
        personalityId = personalityId
    )
}
