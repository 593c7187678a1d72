/*
 * Holds one consent entry as an immutable, Serializable value: its text and link, a sort order,
 * and flags for where it applies and how it may be accepted.
 */
package jp.garrator.android.pairs.core.main.legacy.java.value

import java.io.Serializable
import java.time.ZonedDateTime

/**
 * Serialization works only if the textDescriptions list instance is itself serializable, because
 * ZonedDateTime already is.
 */
data class UserConsent(
    val active: Boolean,
    val createdAt: ZonedDateTime,
    val id: Int,
    val linkText: String,
    val linkUrl: String,
    val sort: Int,
    val mandatory: Boolean,
    val inMessage: Boolean,
    val inRegistration: Boolean,
    val inLaunch: Boolean,
    val text: String,
    val textDescriptions: List<String>,
    val canSilentConsent: Boolean,
    val updatedAt: ZonedDateTime
) : Serializable {

    companion object {
        const val RequiredIcChipUsage = "ic_chip"
        const val RequiredSelfieUsage = "selfie_usage"
        const val RequiredIdPhotoUsage = "id_photo_usage"
        const val RequiredLaunch = "launch"
        const val RequiredMessage = "message"
    }
}
