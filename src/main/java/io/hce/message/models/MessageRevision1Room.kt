/*
 * Moshi model of a room that nests its user sessions and call as further models.
 */
package io.hce.message.models

import com.squareup.moshi.Json
import java.math.BigDecimal

/**
 * All fields are required; createdAt and updatedAt use BigDecimal so JSON numbers keep exact
 * precision.
 */
data class MessageRevision1Room (
    @Json(name = "id")
    val id: String,

    @Json(name = "classification")
    val classification: String,

    @Json(name = "channelStructureType")
    val channelStructureType: String,

    @Json(name = "type")
    val type: String,

    @Json(name = "createdAt")
    val createdAt: BigDecimal,

    @Json(name = "updatedAt")
    val updatedAt: BigDecimal,

    @Json(name = "userSessions")
    val userSessions: List<MessageRevision1UserSession>,

    @Json(name = "call")
    val call: MessageRevision1Call
)
