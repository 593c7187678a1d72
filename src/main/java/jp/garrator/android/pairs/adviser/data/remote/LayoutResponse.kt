/*
 * Maps the serialized layout values "vertical" and "horizontal" onto enum constants for
 * kotlinx.serialization.
 */
package jp.garrator.android.pairs.adviser.data.remote

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
enum class LayoutResponse {

    @SerialName("vertical")
    Vertical,

    @SerialName("horizontal")
    Horizontal,
}
