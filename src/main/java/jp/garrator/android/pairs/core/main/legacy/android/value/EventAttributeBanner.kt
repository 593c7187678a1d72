/*
 * Serializable banner attribute with a required string id; missing position or banner_type keys
 * decode as null.
 */
package jp.garrator.android.pairs.core.main.legacy.android.value

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class EventAttributeBanner(
    val id: String,
    val position: Int? = null,
    @SerialName("banner_type")
    val bannerType: String? = null,
) {
    // The banner by the argument name EventParameter's parts pass
    constructor(dataId: String) : this(id = dataId)
}
