/*
 * A serializable request body that carries consent ids under the field name consent_ids, taken
 * from the companion constant.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("jp.garrator.android.pairs.consent.data.request.UserConsentBody")
data class UserConsentBody(
    @SerialName(CONSENT_IDS)
    val consentIds: List<Int>,
) {
    companion object {
        private const val CONSENT_IDS = "consent_ids"
    }
}
