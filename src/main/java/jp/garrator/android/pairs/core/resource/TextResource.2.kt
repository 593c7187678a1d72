/*
 * Resolves a TextResource to a String by recursing over its variants: plain values pass through,
 * id variants go through Resources.getString, and composites join resolved elements using a
 * resolved separator.
 */
package jp.garrator.android.pairs.core.resource

import android.content.res.Resources

/**
 * Resolve this [TextResource] to a [String] using the given [Resources] instance.
 */
fun TextResource.resolveText(resources: Resources): String = when (this) {
    is SimpleTextResource -> this.value
    is IdArgsTextResource -> resources.getString(this.id, *this.formatArgs)
    is CompositeTextResource -> this.elements.joinToString(
        separator = this.separator.resolveText(resources),
    ) { it.resolveText(resources) }
    is IdTextResource -> resources.getString(this.value)
    is IdTextResourceArgsTextResource -> resources.getString(
        this.id,
        *this.arguments
            .map {
                // Each argument is resolved to a String before formatting, so arguments can
                // themselves be ids or composites.
                it.resolveText(resources)
            }
            .toTypedArray()
    )
}
