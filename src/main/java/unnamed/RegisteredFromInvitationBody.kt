/*
 * Serializable request body carrying an invitation sharing code, sent as sharing_code.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("jp.garrator.android.pairs.group_talk.infrastructure.api.request.RegisteredFromInvitationBody")
data class RegisteredFromInvitationBody(@SerialName("sharing_code") val sharingCode: String)
