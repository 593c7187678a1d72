/*
 * Serializable box that pairs a list of content items with a layout.
 */
package jp.garrator.android.pairs.adviser.data.remote

import kotlinx.serialization.Serializable

@Serializable
data class BoxResponse(val contents: List<ContentResponse>, val layout: LayoutResponse)
