/*
 * Serializable pair of a display label and a URI string.
 */
package jp.garrator.android.pairs.adviser.data.remote

import kotlinx.serialization.Serializable

@Serializable
data class DeeplinkResponse(val label: String, val uri: String)
