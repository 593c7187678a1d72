/*
 * Serializable partner attribute with a required string id, while position, got_like and
 * last_login_id default to null when absent.
 */
package jp.garrator.android.pairs.core.main.legacy.android.value

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class EventAttributePartner(
    val id: String,
    val position: Int? = null,
    @SerialName("got_like")
    val gotLike: Int? = null,
    @SerialName("last_login_id")
    val lastLoginId: Int? = null,
) {
    // The partner by the argument name EventParameter's parts pass
    constructor(partnerId: String) : this(id = partnerId)
}
