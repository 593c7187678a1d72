/*
 * Draws a footer surface with an empty content lambda, so only its fill and shape show. The bottom
 * corners are rounded by 32 dp and the top ones stay square. The fill is SelectedColor when
 * isSelected is true and the theme surface color otherwise.
 */
package unnamed

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

@Composable
fun SimilarPartnerFooter(
    isSelected: Boolean,
    modifier: Modifier = Modifier,
) {
    Surface(
        modifier = modifier,
        shape = RoundedCornerShape(bottomStart = 32.dp, bottomEnd = 32.dp),
        color = if (isSelected) ColorPalette.orange100 else AppTheme.colors.surface,
    ) {
    }
}
