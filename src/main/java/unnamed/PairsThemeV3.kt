/*
 * Declares two color schemes and three static composition locals, then wraps content in a theme.
 * PairsThemeV3 sets up MaterialTheme with the chosen colors and a fixed set of shapes. Inside it,
 * PairsThemeV3 provides the extended theme values and a default text style. The order matters:
 * MaterialTheme must come first so that the later read of MaterialTheme.typography sees this
 * theme.
 */
package unnamed

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ColorScheme
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ProvideTextStyle
import androidx.compose.material3.Shapes
import androidx.compose.material3.darkColorScheme as e
import androidx.compose.material3.lightColorScheme as l
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.unit.dp

/**
 * This is the default value of PairsThemeV3's colorScheme parameter.
 */
val DarkColorScheme: ColorScheme = l(
    primary = ColorPalette.indigo,
    onPrimary = ColorPalette.white,
    primaryContainer = ColorPalette.navy,
    secondary = ColorPalette.indigo,
    onSecondary = ColorPalette.white,
    secondaryContainer = ColorPalette.navy,
    background = ColorPalette.white,
    onBackground = ColorPalette.emerald,
    surface = ColorPalette.white,
    onSurface = ColorPalette.emerald,
    error = ColorPalette.berry,
    onError = ColorPalette.white,
    outlineVariant = ColorPalette.pistachio,
)


private val LightColorScheme: ColorScheme = e(
    primary = ColorPalette.indigo,
    onPrimary = ColorPalette.white,
    primaryContainer = ColorPalette.navy,
    secondary = ColorPalette.indigo,
    onSecondary = ColorPalette.white,
    secondaryContainer = ColorPalette.navy,
    background = ColorPalette.emerald,
    onBackground = ColorPalette.white,
    surface = ColorPalette.emerald,
    onSurface = ColorPalette.white,
    error = ColorPalette.berry,
    onError = ColorPalette.white,
)

// Custom Extended Theme
val TypographyLocal = staticCompositionLocalOf<Typography2> { defaultTypography() }
/**
 * The default factories are what a reader gets when no PairsThemeV3 sits above it. Because these
 * are staticCompositionLocalOf, providing a different value recomposes the whole content, not only
 * the readers.
 */
val ShapesLocal = staticCompositionLocalOf<ThemeShapes> { defaultShapes() }
val ExtraLocal = staticCompositionLocalOf<ExtraProperties> { defaultExtras() }


private fun defaultTypography(): Typography2 {
    return Typography2()
}

private fun defaultShapes(): ThemeShapes {
    return ThemeShapes()
}

private fun defaultExtras(): ExtraProperties {
    return ExtraProperties()
}

@Composable
fun PairsThemeV3(
    colorScheme: ColorScheme = DarkColorScheme,
    extras: ExtraProperties = ExtraProperties(),
    content: @Composable () -> Unit,
) {
    // The small shape uses 50 percent corners, which rounds a component into a pill. The medium
    // and large shapes use fixed radii of 12 dp and 24 dp.
    MaterialTheme(
        colorScheme = colorScheme,
        shapes = Shapes(
            small = RoundedCornerShape(50),
            medium = RoundedCornerShape(12.dp),
            large = RoundedCornerShape(24.dp),
        ),
    ) {
        // Typography2 and ThemeShapes are always provided as fresh defaults, so a caller can
        // customize only extras.
        CompositionLocalProvider(
            TypographyLocal provides Typography2(),
            ShapesLocal provides ThemeShapes(),
            ExtraLocal provides extras,
            LocalColors provides ColorTokens(),
            LocalElevation provides ContentMaxSize()
        ) {
            // Content starts with bodyLarge as its text style, read from the MaterialTheme set up
            // just above.
            ProvideTextStyle(
                MaterialTheme.typography.bodyLarge,
                content = content
            )
        }
    }
}
