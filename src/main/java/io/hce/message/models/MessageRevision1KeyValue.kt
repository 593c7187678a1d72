/*
 * Pairs a key with a value; both are non-null strings.
 */
package io.hce.message.models

import com.squareup.moshi.Json

data class MessageRevision1KeyValue(

    @Json(name = "key")
    val key: String,

    @Json(name = "value")
    val value: String
)
