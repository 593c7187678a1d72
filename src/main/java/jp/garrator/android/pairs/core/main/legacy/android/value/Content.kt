/*
 * Defines a sealed set of content items: buttons with an action and style, spacers, styled text,
 * and images with an aspect ratio. Because the set is sealed, a when over Content can cover every
 * case without an else branch.
 */
package jp.garrator.android.pairs.core.main.legacy.android.value

import jp.garrator.android.pairs.core.main.legacy.java.value.MessageAction
import unnamed.AspectRatio
import unnamed.TextStyle

sealed class Content {

    data class Button2(
        val label: String,
        val action: MessageAction,
        val style: ButtonStyle
    ) : Content() {
        /**
         * This prints as Button, not Button2, and Image2 likewise prints as Image. Equality and
         * hashing are unaffected.
         */
        override fun toString(): String = "Button(label=$label, action=$action, style=$style)"
    }

    data class Spacer(val type: Type) : Content() {
        val isInner: Boolean
            get() = type == Type.Inner
        val isOuter: Boolean
            get() = type == Type.Outer

        enum class Type {
            Outer,
            Inner
        }
    }

    data class Text(
        val label: String,
        val style: TextStyle
    ) : Content()

    data class Image2(
        val url: String,
        val aspectRatio: AspectRatio
    ) : Content() {
        override fun toString(): String = "Image(url=$url, aspectRatio=$aspectRatio)"
    }
}
