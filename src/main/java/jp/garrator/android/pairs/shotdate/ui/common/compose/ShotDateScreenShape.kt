/*
 * The shape of the shot-date sheets: rounded at the top, where they rise from the screen's bottom.
 */
package jp.garrator.android.pairs.shotdate.ui.common.compose

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.unit.dp

val ShotDateScreenShape = RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp)
