/*
 * The badge over the approach button's top-right corner (declared nowhere; the date-or-skip screen draws it): a small
 * solid dot in the approach colour.
 */
package jp.garrator.android.pairs.shotdate.ui.dateorskip

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import unnamed.AppColors

@Composable
fun ApproachBadge(modifier: Modifier = Modifier) {
    Box(modifier.size(16.dp).background(AppColors.approachedContent, CircleShape))
}
