/*
 * Maps a user session object between JSON and Kotlin with Moshi, each property bound to its key,
 * carrying nested key-value entries and an SDK config.
 */
package io.hce.message.models

import com.squareup.moshi.Json
import java.math.BigDecimal

/**
 * Timestamps are BigDecimal, so numeric values keep their exact digits; the last four properties
 * are nullable and default to null, so a payload may leave them out.
 */
data class MessageRevision1UserSession(
    @Json(name = "id")
    val id: String,
    @Json(name = "userId")
    val userId: String,
    @Json(name = "type")
    val type: String,
    @Json(name = "sdkVersion")
    val sdkVersion: String,
    @Json(name = "createdAt")
    val createdAt: BigDecimal,
    @Json(name = "updatedAt")
    val updatedAt: BigDecimal,
    @Json(name = "shouldCreateOffer")
    val shouldCreateOffer: Boolean? = null,
    @Json(name = "msIds")
    val msIds: List<MessageRevision1KeyValue>? = null,
    @Json(name = "leaderId")
    val leaderId: String? = null,
    @Json(name = "sdkConfig")
    val sdkConfig: MessageRevision1UserJoinContentSdkConfig? = null
)
