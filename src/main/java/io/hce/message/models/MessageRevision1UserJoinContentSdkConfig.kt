/*
 * Optional SDK settings carried by a join message; useLeaderVideo may be null.
 */
package io.hce.message.models

import com.squareup.moshi.Json

data class MessageRevision1UserJoinContentSdkConfig(
    @Json(name = "useLeaderVideo") val useLeaderVideo: Boolean? = null
)
