package io.hce.message.models

import com.squareup.moshi.Json

/**
 * Revision 1 call control
 *
 */
data class MessageRevision1CallControl(

    @Json(name = "fixedTrack")
    val fixedTrack: Boolean

)
