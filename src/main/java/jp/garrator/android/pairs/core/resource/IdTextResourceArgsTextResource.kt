/*
 * Pairs a string resource id with arguments that are themselves text resources.
 */
package jp.garrator.android.pairs.core.resource

import java.io.Serializable
import kotlinx.parcelize.Parcelize

@Parcelize
internal data class IdTextResourceArgsTextResource(
    val id: Int,
    val arguments: List<TextResource>
) : TextResource, Serializable
