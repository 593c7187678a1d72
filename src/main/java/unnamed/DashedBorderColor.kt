/*
 * The colour of the dashed frame around the pinned communities' empty state.
 */
package unnamed

import androidx.compose.ui.graphics.Color

val DashedBorderColor = Color(0xFFBFCFCF)
