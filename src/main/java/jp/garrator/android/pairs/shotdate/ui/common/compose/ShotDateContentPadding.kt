/*
 * The padding around the content of the shot-date sheets (the box sheet, the check-in).
 */
package jp.garrator.android.pairs.shotdate.ui.common.compose

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.ui.unit.dp

val ShotDateContentPadding = PaddingValues(horizontal = 24.dp, vertical = 24.dp)
