/*
 * Sets up the app's Compose theme. It applies Material colors and shapes, then provides custom
 * composition locals for typography, shapes, colors and elevation around the content, with body1
 * as the default text style. The light palette is the default, and DarkColors is public so callers
 * can pass it. Each custom local also has a default instance, so reads outside the theme still get
 * a value.
 */
package unnamed

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Colors
import androidx.compose.material.LocalContentAlpha
import androidx.compose.material.LocalElevationOverlay
import androidx.compose.material.MaterialTheme
import androidx.compose.material.ProvideTextStyle
import androidx.compose.material.darkColors
import androidx.compose.material.lightColors
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.unit.dp

internal val LightColors: Colors = lightColors(
    primary = Indigo,
    primaryVariant = Navy,
    secondary = Indigo,
    secondaryVariant = Navy,
    surface = White,
    error = ErrorColor,
    background = White,
    onPrimary = White,
    onSecondary = White,
    onError = White,
    onBackground = Berry,
    onSurface = Berry
)

val DarkColors: Colors = darkColors(
    primary = Indigo,
    primaryVariant = Navy,
    secondary = Indigo,
    secondaryVariant = Navy,
    surface = Berry,
    error = ErrorColor,
    background = Berry,
    onPrimary = White,
    onSecondary = White,
    onError = White,
    onBackground = White,
    onSurface = White
)

/**
 * Static locals do not track reads, so changing a provided value recomposes the whole provided
 * subtree; they suit values that rarely change.
 */
val LocalTypography = staticCompositionLocalOf { ThemeTypography() }
val LocalShapes = staticCompositionLocalOf { ThemeShapes() }
val LocalColors = staticCompositionLocalOf { PairsColors() }
val LocalElevation = staticCompositionLocalOf { Elevation() }

@Composable
fun PairsTheme(
    colors: Colors = LightColors,
    content: @Composable () -> Unit
) {
    MaterialTheme(
        colors = colors,
        shapes = androidx.compose.material.Shapes(
            small = RoundedCornerShape(50),
            medium = RoundedCornerShape(12.dp),
            large = RoundedCornerShape(24.dp)
        )
    ) {
        CompositionLocalProvider(
            LocalContentAlpha provides 1f,
            LocalTypography provides ThemeTypography(),
            LocalShapes provides ThemeShapes(),
            LocalElevationOverlay provides ThemeElevationOverlay,
            LocalColors provides PairsColors(),
            LocalElevation provides Elevation()
        ) {
            // MaterialTheme gets no typography here, so body1 comes from Material's default
            // typography.
            ProvideTextStyle(MaterialTheme.typography.body1, content)
        }
    }
}
