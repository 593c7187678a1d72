/*
 * Decodes JSON holding the account email and, under payment_email, a payment email; both keys are
 * required.
 */
package jp.garrator.android.pairs.infra.api.response.me

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class EmailResponse(
    val email: String,
    @SerialName(value = "payment_email")
    val paymentEmail: String
)
