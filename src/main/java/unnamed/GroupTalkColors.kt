/*
 * The palette colours that the group talk room list's cards and remaining-time row read and the
 * palette (eM.kt) doesn't hold: a graphite border and overflow badge, a mauve placeholder for an
 * empty attendee slot, navy badge text, a pale background for the remaining time, and its red
 * (finished) and orange (ending soon) texts. Written from their callers; plain tones.
 */
package unnamed

import androidx.compose.ui.graphics.Color

val ColorPalette.Graphite: Color get() = Color(0xFF4A4A4F)
val ColorPalette.Mauve: Color get() = Color(0xFFE0D4E8)
val ColorPalette.Navy: Color get() = Color(0xFF1F2A5C)
val ColorPalette.timeBackground: Color get() = Color(0xFFF2F2F5)
val ColorPalette.alertText: Color get() = Color(0xFFD32F2F)
val ColorPalette.warningText: Color get() = Color(0xFFE67E00)
