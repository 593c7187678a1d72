/*
 * The app's Compose theme. AppTheme { } wraps content in a Material 3 theme built from the app's
 * colors and provides the app's own text styles, colors, shapes and brushes through composition
 * locals; screens read them as AppTheme.typography, AppTheme.colors, AppTheme.shapes and
 * AppTheme.brushes (AppTypography, or AppTypographyTheme, gives the same text styles under older
 * names). Colors come from ColorPalette; the defaults are the light theme, so reads outside
 * AppTheme still get values.
 */
package unnamed

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ColorScheme
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ProvideTextStyle
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.Immutable
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/** One text style of the app's scale: line height is one and a half times the size. */
private fun style(size: Int, weight: FontWeight = FontWeight.Normal): TextStyle =
    TextStyle(fontFamily = TextFonts.regular, fontSize = size.sp, lineHeight = (size * 3 / 2).sp, fontWeight = weight)

/** The app's text styles, by the names the screens use. */
@Immutable
class AppTextStyles(
    val h1: TextStyle = style(24, FontWeight.Bold),
    val headline: TextStyle = style(20, FontWeight.Bold),
    val headlineSmall: TextStyle = style(24, FontWeight.Bold),
    val header2: TextStyle = style(20, FontWeight.Bold),
    val h5: TextStyle = style(20, FontWeight.Bold),
    val h6: TextStyle = style(18, FontWeight.Bold),
    val heading: TextStyle = style(18, FontWeight.Bold),
    val headingText: TextStyle = style(18, FontWeight.Bold),
    val title: TextStyle = style(18, FontWeight.Bold),
    val titleText: TextStyle = style(18, FontWeight.Bold),
    val profileName: TextStyle = style(18, FontWeight.Bold),
    val titleLarge: TextStyle = style(22, FontWeight.Bold),
    val titleMedium: TextStyle = style(16, FontWeight.Bold),
    val titleSmall: TextStyle = style(14, FontWeight.Bold),
    val title003: TextStyle = style(16, FontWeight.Bold),
    val sectionHeader: TextStyle = style(16, FontWeight.Bold),
    val sectionTitle: TextStyle = style(16, FontWeight.Bold),
    val itemTitle: TextStyle = style(16, FontWeight.Bold),
    val answeredTitle: TextStyle = style(16, FontWeight.Bold),
    val unansweredTitle: TextStyle = style(16, FontWeight.Bold),
    val subtitle: TextStyle = style(16, FontWeight.Medium),
    val subtitle1: TextStyle = style(16, FontWeight.Medium),
    val subtitle2: TextStyle = style(14, FontWeight.Medium),
    val number: TextStyle = style(20, FontWeight.Bold),
    val body: TextStyle = style(14),
    val body1: TextStyle = style(16),
    val body2: TextStyle = style(14),
    val body20: TextStyle = style(20),
    val bodyLarge: TextStyle = style(16),
    val bodyMedium: TextStyle = style(14),
    val bodySmall: TextStyle = style(12),
    val bodyText: TextStyle = style(14),
    val bodyBold: TextStyle = style(14, FontWeight.Bold),
    val text: TextStyle = style(14),
    val textMedium: TextStyle = style(14, FontWeight.Medium),
    val textMdBold: TextStyle = style(14, FontWeight.Bold),
    val textSmall: TextStyle = style(12),
    val itemText: TextStyle = style(14),
    val profileText: TextStyle = style(14),
    val answerBody: TextStyle = style(14),
    val message: TextStyle = style(14),
    val description: TextStyle = style(14),
    val descriptionStyle: TextStyle = style(14),
    val subDescriptionStyle: TextStyle = style(12),
    val subBody: TextStyle = style(13),
    val option: TextStyle = style(14),
    val regular: TextStyle = style(14),
    val light: TextStyle = style(14, FontWeight.Light),
    val thin: TextStyle = style(14, FontWeight.Thin),
    val semiBold: TextStyle = style(14, FontWeight.SemiBold),
    val bold: TextStyle = style(14, FontWeight.Bold),
    val extraBold: TextStyle = style(14, FontWeight.ExtraBold),
    val emphasis: TextStyle = style(14, FontWeight.Bold),
    val link: TextStyle = style(14).copy(textDecoration = TextDecoration.Underline),
    val monospace: TextStyle = style(14).copy(fontFamily = FontFamily.Monospace),
    val caption: TextStyle = style(12),
    val captionBold: TextStyle = style(12, FontWeight.Bold),
    val captionSmall: TextStyle = style(10),
    val note: TextStyle = style(12),
    val notice: TextStyle = style(12),
    val label: TextStyle = style(12, FontWeight.Medium),
    val labelLarge: TextStyle = style(14, FontWeight.Medium),
    val labelLargeStrong: TextStyle = style(14, FontWeight.Bold),
    val labelMedium: TextStyle = style(12, FontWeight.Medium),
    val labelSmall: TextStyle = style(11, FontWeight.Medium),
    val cardLabel: TextStyle = style(12, FontWeight.Bold),
    val feelingLabel: TextStyle = style(12, FontWeight.Bold),
    val overlayLabel: TextStyle = style(12, FontWeight.Bold),
    val badgeLabel: TextStyle = style(10, FontWeight.Bold),
    val button: TextStyle = style(14, FontWeight.Bold),
    val buttonLabel: TextStyle = style(14, FontWeight.Bold),
    val menuItemText: TextStyle = style(14),
    val dialogButton: TextStyle = style(16, FontWeight.Bold),
    val buttonLarge: TextStyle = style(16, FontWeight.Bold),
    val buttonMedium: TextStyle = style(14, FontWeight.Bold),
    val buttonSmall: TextStyle = style(12, FontWeight.Bold),
    val buttonTextLarge: TextStyle = style(16, FontWeight.Bold),
    val buttonTextMedium: TextStyle = style(14, FontWeight.Bold),
    val buttonTextSmall: TextStyle = style(12, FontWeight.Bold),
)

/** The app's colors by role; the defaults are the light theme. */
@Immutable
data class AppThemeColors(
    val isLight: Boolean = true,
    val primary: Color = ColorPalette.tealMain,
    val primaryVariant: Color = ColorPalette.tealDark,
    val secondary: Color = ColorPalette.indigo600,
    val tertiary: Color = ColorPalette.orange,
    val accent: Color = ColorPalette.coral,
    val accentBackground: Color = ColorPalette.orange100,
    val onAccentBackground: Color = ColorPalette.orange700,
    val mauve: Color = ColorPalette.indigo300,
    val highlight: Color = ColorPalette.yellow,
    val indicator: Color = ColorPalette.tealMain,
    val progressIndicator: Color = ColorPalette.tealMain,
    val pullToRefreshContainer: Color = ColorPalette.white,
    val pullToRefreshContent: Color = ColorPalette.tealMain,
    val link: Color = ColorPalette.blue600,
    val textLink: Color = ColorPalette.blue600,
    val error: Color = ColorPalette.red,
    val textError: Color = ColorPalette.red,
    val white: Color = ColorPalette.white,
    val background: Color = ColorPalette.white,
    val backgroundColor: Color = ColorPalette.white,
    val secondaryBackgroundColor: Color = ColorPalette.gray100,
    val titleBackground: Color = ColorPalette.gray200,
    val badgeBackground: Color = ColorPalette.red600,
    val iconBackground: Color = ColorPalette.gray300,
    val alphaBrowingCell: Color = ColorPalette.white.copy(alpha = 0.6f),
    val surface: Color = ColorPalette.white,
    val surfaceBright: Color = ColorPalette.white,
    val surfaceContent: Color = ColorPalette.ink,
    val onPrimary: Color = ColorPalette.white,
    val onBackground: Color = ColorPalette.ink,
    val onSurface: Color = ColorPalette.ink,
    val border: Color = ColorPalette.gray400,
    val text: Color = ColorPalette.ink,
    val textPrimary: Color = ColorPalette.ink,
    val primaryText: Color = ColorPalette.ink,
    val contentText: Color = ColorPalette.ink,
    val contentPrimary: Color = ColorPalette.ink,
    val content: Color = ColorPalette.ink,
    val textHighEmphasis: Color = ColorPalette.nearBlack,
    val labelNormal: Color = ColorPalette.ink,
    val icon: Color = ColorPalette.ink,
    val textSecondary: Color = ColorPalette.gray700,
    val secondaryText: Color = ColorPalette.gray700,
    val subText: Color = ColorPalette.gray700,
    val statusText: Color = ColorPalette.gray700,
    val labelNeutralNormal: Color = ColorPalette.gray700,
    val iconSecondary: Color = ColorPalette.gray600,
    val hint: Color = ColorPalette.gray600,
    val textHint: Color = ColorPalette.gray600,
    val textPlaceholder: Color = ColorPalette.gray500,
    val interactionToolbarItemDisabled: Color = ColorPalette.gray500,
    val textReversedPrimary: Color = ColorPalette.white,
    val outlinedButtonBorderColor: Color = ColorPalette.tealMain,
    val secondaryButtonContainerColor: Color = ColorPalette.tealPale,
    val textButtonColor: Color = ColorPalette.tealMain,
)

/** The app's shapes: pill-like small, rounded medium and large, and those of dialogs and text fields. */
@Immutable
class AppShapes(
    val small: RoundedCornerShape = RoundedCornerShape(50),
    val medium: RoundedCornerShape = RoundedCornerShape(12.dp),
    val large: RoundedCornerShape = RoundedCornerShape(24.dp),
    val dialog: RoundedCornerShape = RoundedCornerShape(16.dp),
    val textField: Shape = RoundedCornerShape(8.dp),
)

/** The app's brushes; primary is the brand gradient. */
@Immutable
class AppBrushes(
    val primary: Brush = Brush.horizontalGradient(listOf(ColorPalette.teal, ColorPalette.indigo400)),
)

/**
 * One shared instance serves both as the composition-local default below and as the styles that
 * AppTheme() provides. Reads inside and outside the theme therefore get the same object.
 * AppTheme() takes no typography parameter, so these defaults are the only text styles it ever
 * provides.
 */
private val defaultTextStyles = AppTextStyles()

/**
 * A static composition local: when the provided value changes, everything under the provider
 * recomposes instead of only the readers. It fits values that are set once at the theme's root.
 * With no provider above, the default lambda hands back defaultTextStyles.
 */
val LocalAppTextStyles = staticCompositionLocalOf { defaultTextStyles }
/**
 * The default is the light palette, the same value as AppTheme()'s default colors parameter. A
 * read outside AppTheme { } therefore matches a theme built with no colors passed.
 */
val LocalAppThemeColors = staticCompositionLocalOf { AppThemeColors() }
/**
 * AppTheme() provides neither shapes nor brushes. Reads of AppTheme.shapes and AppTheme.brushes
 * get these defaults unless some caller provides its own.
 */
val LocalAppShapes = staticCompositionLocalOf { AppShapes() }
val LocalAppBrushes = staticCompositionLocalOf { AppBrushes() }

/** What the screens read inside AppTheme { }. */
object AppTheme {
    val typography: AppTextStyles
        @Composable @ReadOnlyComposable get() = LocalAppTextStyles.current
    /**
     * Inside AppTheme(colors) { } this is the passed instance. Outside any theme it is the light
     * default.
     */
    val colors: AppThemeColors
        @Composable @ReadOnlyComposable get() = LocalAppThemeColors.current
    /**
     * Inside and outside AppTheme { } alike these are AppShapes()'s values unless a caller
     * provides others. For example, small's 50 is a percentage of the shorter side, so it makes
     * the pill shape.
     */
    val shapes: AppShapes
        @Composable @ReadOnlyComposable get() = LocalAppShapes.current
    /**
     * The primary brush is a horizontal gradient from teal to indigo400, built with Compose's
     * default start and end, so it spans the drawn area's width.
     */
    val brushes: AppBrushes
        @Composable @ReadOnlyComposable get() = LocalAppBrushes.current
    /**
     * Not composable and not a composition local: it returns the AppFontSizes object itself, so it
     * cannot differ from one subtree to another. Its minimum of 10sp is the size AppText may be
     * told to stop shrinking at.
     */
    val fontSizes: AppFontSizes
        get() = AppFontSizes
    /**
     * This is Material 3's scheme, which AppTheme() builds from only eight of the app's colors.
     * Every other role keeps lightColorScheme's default. For example, colorScheme.tertiary is
     * Material's default, not AppThemeColors.tertiary (ColorPalette.orange).
     */
    val colorScheme: ColorScheme
        @Composable @ReadOnlyComposable get() = MaterialTheme.colorScheme
}

/** The same text styles as AppTheme.typography, under the names older screens use. */
object AppTypography {
    /**
     * All four getters return the one provided instance, so they are interchangeable with
     * AppTheme.typography and with each other.
     */
    val current: AppTextStyles
        @Composable @ReadOnlyComposable get() = LocalAppTextStyles.current
    val typography: AppTextStyles
        @Composable @ReadOnlyComposable get() = LocalAppTextStyles.current
    val styles: AppTextStyles
        @Composable @ReadOnlyComposable get() = LocalAppTextStyles.current
    val textStyles: AppTextStyles
        @Composable @ReadOnlyComposable get() = LocalAppTextStyles.current

    /** The Noto Sans JP scale by its design names: Vertical_4 is the small bold caption. */
    object NOTO_SANS_JP {
        /**
         * Built once when the object initialises, straight from style(), not from the composition
         * local. It ignores whatever AppTheme provides: 12sp bold, line height 12 * 3 / 2 = 18sp.
         */
        val Vertical_4: TextStyle = style(12, FontWeight.Bold)
        /**
         * copy keeps Vertical_4's size, weight, font and line height and only sets the color to
         * white.
         */
        val Vertical_4White: TextStyle = Vertical_4.copy(color = Color.White)
    }
}

/**
 * The alias makes AppTypographyTheme.current, .styles and the rest resolve to the same object and
 * getters as AppTypography.
 */
typealias AppTypographyTheme = AppTypography

/** Wraps content in the app's theme, with body as its default text style. */
@Composable
fun AppTheme(colors: AppThemeColors = AppThemeColors(), content: @Composable () -> Unit) {
    // Always the shared defaults; only the colors vary between calls.
    val typography = defaultTextStyles
    // MaterialTheme sits outermost so that Material components inside see the scheme built from
    // the app's colors. The isLight flag is not read here: even with isLight = false, every
    // unlisted role starts from lightColorScheme.
    MaterialTheme(
        colorScheme = lightColorScheme(
            primary = colors.primary,
            onPrimary = colors.onPrimary,
            secondary = colors.secondary,
            background = colors.background,
            onBackground = colors.onBackground,
            surface = colors.surface,
            onSurface = colors.onSurface,
            error = colors.error,
        ),
    ) {
        // Only colors and text styles are provided here. Shapes and brushes fall back to their
        // locals' defaults.
        CompositionLocalProvider(
            LocalAppThemeColors provides colors,
            LocalAppTextStyles provides typography,
        ) {
            // Material 3's MaterialTheme already provides its own bodyLarge as LocalTextStyle.
            // This inner ProvideTextStyle merges over it, so the app's body style wins. By default
            // the result is 14sp, 21sp line height, regular weight, colored colors.text (ink), and
            // any Text without an explicit style picks it up.
            ProvideTextStyle(typography.body.copy(color = colors.text), content)
        }
    }
}
