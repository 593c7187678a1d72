/*
 * Carries the room that a call change concerns; answererUserSession stays null when the JSON
 * leaves it out.
 */
package io.hce.message.models

import com.squareup.moshi.Json

data class MessageRevision1CallChangedContent(

    @Json(name = "room")
    val room: MessageRevision1Room,

    @Json(name = "answererUserSession")
    val answererUserSession: MessageRevision1UserSession? = null

)
