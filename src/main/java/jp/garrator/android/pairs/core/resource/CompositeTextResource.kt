/*
 * Pairs a list of text resources with a separator resource, both parcelable.
 */
package jp.garrator.android.pairs.core.resource

import kotlinx.parcelize.Parcelize

@Parcelize
internal data class CompositeTextResource(
    val elements: List<TextResource>,
    val separator: TextResource,
) : TextResource
