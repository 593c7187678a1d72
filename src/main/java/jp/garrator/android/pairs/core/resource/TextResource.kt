/*
 * Describes text either literally or by resource id. The implementations are internal, so code
 * outside the module builds them only through this companion's factories.
 */
package jp.garrator.android.pairs.core.resource

import android.os.Parcelable

sealed interface TextResource : Parcelable {

    companion object TextResourceFactory {
        /**
         * Created once, so every read of empty returns this same instance.
         */
        private val emptyInstance: TextResource = SimpleTextResource("")

        fun ofText(text: String): TextResource = SimpleTextResource(text)
        fun ofResourceId(id: Int): TextResource = IdTextResource(id)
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
