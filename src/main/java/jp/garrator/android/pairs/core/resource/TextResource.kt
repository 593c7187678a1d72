/*
 * Describes text either literally or by resource id. The implementations are internal, so code
 * outside the module builds them only through this companion's factories.
 *
 * Merged in from TextResource.2.kt:
 * Resolves a TextResource to a String by recursing over its variants: plain values pass through,
 * id variants go through Resources.getString, and composites join resolved elements using a
 * resolved separator.
 */
package jp.garrator.android.pairs.core.resource

import android.os.Parcelable
import android.content.res.Resources

sealed interface TextResource : Parcelable {

    companion object TextResourceFactory {
        /**
         * Created once, so every read of empty returns this same instance.
         */
        private val emptyInstance: TextResource = SimpleTextResource("")

        fun ofText(text: String): TextResource = SimpleTextResource(text)
        fun ofResourceId(id: Int): TextResource = IdTextResource(id)
        // The same factories under the other names that callers use for them.
        fun create(id: Int): TextResource = ofResourceId(id)
        fun fromString(text: String): TextResource = ofText(text)
        fun of(id: Int, vararg formatArgs: Any?): TextResource =
            if (formatArgs.isEmpty()) ofResourceId(id) else ofResourceWithFormat(id, *formatArgs)
        fun of(text: String): TextResource = ofText(text)
        fun fromStringRes(id: Int, vararg formatArgs: Any?): TextResource = of(id, *formatArgs)
        fun fromText(text: String): TextResource = ofText(text)
        fun from(id: Int): TextResource = ofResourceId(id)
        fun factory(id: Int): TextResource = ofResourceId(id)
        operator fun invoke(id: Int): TextResource = ofResourceId(id)
        fun fromStringId(id: Int): TextResource = ofResourceId(id)
        fun withId(id: Int): TextResource = ofResourceId(id)
        fun empty(): TextResource = emptyInstance
        fun ofResourceWithArgs(id: Int, arguments: List<TextResource>): TextResource =
            IdTextResourceArgsTextResource(id, arguments = arguments)
        /**
         * The varargs reach IdArgsTextResource as an array, which is why that class compares them
         * by content.
         */
        fun ofResourceWithFormat(id: Int, vararg formatArgs: Any?): TextResource =
            IdArgsTextResource(id = id, formatArgs)
        fun ofComposite(resources: List<TextResource>, separator: TextResource): TextResource =
            CompositeTextResource(resources, separator)
        val empty: TextResource
            get() = emptyInstance
    }
}

/**
 * Resolve this [TextResource] to a [String] using the given [Resources] instance.
 */
fun TextResource.resolveText(resources: Resources): String = when (this) {
    is SimpleTextResource -> this.text
    is IdArgsTextResource -> resources.getString(this.id, *this.formatArgs)
    is CompositeTextResource -> this.elements.joinToString(
        separator = this.separator.resolveText(resources),
    ) { it.resolveText(resources) }
    is IdTextResource -> resources.getString(this.id)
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
