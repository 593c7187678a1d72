/*
 * Holds optional annotated text, and hasText is false for null or empty text.
 */
package unnamed

import androidx.compose.ui.text.AnnotatedString

interface TextHolder2 {
    fun getText(): AnnotatedString?
    fun setText(text: AnnotatedString)

    fun hasText() = getText()?.isNotEmpty() ?: false
}
