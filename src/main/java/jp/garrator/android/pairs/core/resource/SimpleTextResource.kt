/*
 * Wraps a literal string, held as text exactly as given.
 */
package jp.garrator.android.pairs.core.resource

import java.io.Serializable
import kotlinx.parcelize.Parcelize

@JvmInline
@Parcelize
internal value class SimpleTextResource(
    val text: String,
) : TextResource, Serializable
