/*
 * Converts a decoded list of adviser message instances into domain messages, leaving out any
 * instance whose conversion returns null.
 */
package jp.garrator.android.pairs.adviser.data.remote

import jp.garrator.android.pairs.core.main.legacy.android.entity.adviser.AdviserMessage
import kotlinx.serialization.Serializable

@Serializable
data class AdviserMessageListResponse(private val instances: List<AdviserMessageResponse>) {

    fun toMessages(): List<AdviserMessage> = instances.mapNotNull { it.toAdviserMessage() }
}
