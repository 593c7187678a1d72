/*
 * Serializable request body carrying an email address.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("jp.garrator.android.pairs.setting.data.MailBody")
data class MailBody(val email: String)
