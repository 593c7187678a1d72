/*
 * Picks TextCursorApi29 with the paint on Android 10 (API 29) and later; otherwise it picks
 * TextCursorLegacy, which uses the text only.
 */
@file:JvmName("TextLayoutFactory")

package unnamed

import android.os.Build
import android.text.TextPaint

internal fun create(text: CharSequence, paint: TextPaint): TextCursor {
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
        TextCursorApi29(text, paint)
    } else {
        TextCursorLegacy(text)
    }
}
