/*
 * Decodes the default main image URL from JSON and turns it into a RegistrationDefault through
 * toValue.
 */
package jp.garrator.android.pairs.infra.api.response.me

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import unnamed.RegistrationDefault

/**
 * A missing default_main_image_url key decodes to an empty string instead of failing.
 */
@Serializable
data class RegistrationDefaultResponse(
    @SerialName("default_main_image_url")
    val defaultMainImageUrl: String = ""
) {
    fun toValue(): RegistrationDefault {
        return RegistrationDefault(
            defaultMainImageUrl = defaultMainImageUrl
        )
    }
}
