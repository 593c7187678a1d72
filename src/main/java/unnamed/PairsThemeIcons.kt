/*
 * The pictures that the theme gives the RealMind recommendation's three points (the second and
 * third in a female and a male form), under PairsTheme, beside the theme's composable. The
 * pictures are plain placeholders. Its typography is the text styles of the theme in force.
 */
package unnamed

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Typography
import androidx.compose.runtime.Composable
import androidx.compose.runtime.ReadOnlyComposable

object PairsTheme {
    val typography: Typography
        @Composable @ReadOnlyComposable get() = MaterialTheme.typography
    val icon1 = R.drawable.real_mind_point1
    val icon2 = R.drawable.real_mind_point2
    val icon3 = R.drawable.real_mind_point3
    val icon4 = R.drawable.real_mind_point4
    val icon5 = R.drawable.real_mind_point5
}
