/*
 * Supplies the app's default button colors, borders and size presets by mapping AppTheme colors
 * and AppTypography text styles onto Material 3 button types. Each color function fills one of
 * Material's buttonColors, outlinedButtonColors or textButtonColors builders. The selection
 * variant pairs two such sets in a ButtonColorsSelection so the caller can switch on selected
 * state. Size presets are composable getters that build a fresh ButtonSize on every read, and the
 * text-button presets derive from them by swapping only the padding. Border helpers wrap an
 * enabled and a disabled BorderStroke of the same width.
 */
package unnamed

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.material3.ButtonColors
import androidx.compose.material3.contentColorFor
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.compositeOver
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.material3.ButtonDefaults as MaterialButtonDefaults

object ButtonDefaults {
    /**
     * Public default outline width; the thicker selected outline uses the private
     * selectedBorderWidth and is applied only through outlinedBorderSelection.
     */
    val borderWidth: Dp = 1.dp
    private val selectedBorderWidth: Dp = 3.dp

    // Disabled colors are the 30% alpha color laid over the theme background.
    @Composable
    fun primaryButtonColors(
        backgroundColor: Color = AppTheme.colors.primary,
        contentColor: Color = contentColorFor(backgroundColor),
        backgroundColorDisabled: Color = backgroundColor.copy(alpha = 0.3f)
            .compositeOver(AppTheme.colors.background),
        contentColorDisabled: Color = contentColor.copy(alpha = 0.3f)
            .compositeOver(AppTheme.colors.background),
    ): ButtonColors = MaterialButtonDefaults.buttonColors(
        containerColor = backgroundColor,
        contentColor = contentColor,
        disabledContainerColor = backgroundColorDisabled,
        disabledContentColor = contentColorDisabled,
    )

    /**
     * Unlike the primary set, the disabled background is not derived from backgroundColor but from
     * SecondaryDisabledBase, so a custom backgroundColor leaves the disabled background unchanged
     * unless backgroundColorDisabled is also passed.
     */
    @Composable
    fun secondaryButtonColors(
        backgroundColor: Color = Color(0x0D000000),
        contentColor: Color = AppTheme.colors.textPrimary,
        backgroundColorDisabled: Color = SecondaryDisabledBase.copy(alpha = 0.3f)
            .compositeOver(AppTheme.colors.background),
        contentColorDisabled: Color = contentColor.copy(alpha = 0.3f)
            .compositeOver(AppTheme.colors.background),
    ): ButtonColors = MaterialButtonDefaults.buttonColors(
        containerColor = backgroundColor,
        contentColor = contentColor,
        disabledContainerColor = backgroundColorDisabled,
        disabledContentColor = contentColorDisabled,
    )

    /**
     * Disabled content is contentColor at 30% alpha with no compositing, so it stays translucent
     * over whatever is behind it; the disabled container is not passed and keeps Material's own
     * default.
     */
    @Composable
    fun outlinedButtonColors(
        backgroundColor: Color = Color.Transparent,
        contentColor: Color = AppTheme.colors.textPrimary,
        contentColorDisabled: Color = contentColor.copy(alpha = 0.3f),
    ): ButtonColors = MaterialButtonDefaults.outlinedButtonColors(
        containerColor = backgroundColor,
        contentColor = contentColor,
        disabledContentColor = contentColorDisabled,
    )

    /**
     * Same scheme as the outlined set, but the content defaults to the theme's link color.
     */
    @Composable
    fun textButtonColors(
        backgroundColor: Color = Color.Transparent,
        contentColor: Color = AppTheme.colors.textLink,
        contentColorDisabled: Color = contentColor.copy(alpha = 0.3f),
    ): ButtonColors = MaterialButtonDefaults.textButtonColors(
        containerColor = backgroundColor,
        contentColor = contentColor,
        disabledContentColor = contentColorDisabled,
    )

    /**
     * Both sets are built on every call, and each state's disabled content is its own content
     * color at 30% alpha, e.g. unselected disabled is primary at 0.3 alpha while selected disabled
     * is textPrimary at 0.3 alpha.
     */
    @Composable
    fun outlinedButtonColorsSelection(
        backgroundColor: Color = Color.Transparent,
        selectedBackgroundColor: Color = Color.Transparent,
        contentColor: Color = AppTheme.colors.primary,
        selectedContentColor: Color = AppTheme.colors.textPrimary,
    ): SelectableButtonColors = ButtonColorsSelection(
        colors = MaterialButtonDefaults.outlinedButtonColors(
            containerColor = backgroundColor,
            contentColor = contentColor,
            disabledContentColor = contentColor.copy(alpha = 0.3f),
        ),
        selectedColors = MaterialButtonDefaults.outlinedButtonColors(
            containerColor = selectedBackgroundColor,
            contentColor = selectedContentColor,
            disabledContentColor = selectedContentColor.copy(alpha = 0.3f),
        ),
    )

    /**
     * Built on each read because the text style comes from AppTypography.current, so the getter
     * must run in composition; small, medium and large grow padding, icon size and icon gap
     * together.
     */
    val sizeSmall: ButtonSize
        @Composable get() = ButtonSize(
            contentPadding = PaddingValues(horizontal = 12.dp, vertical = 5.dp),
            textStyle = AppTypography.current.buttonSmall,
            iconSize = 16.dp,
            iconPadding = 4.dp,
        )

    val sizeMedium: ButtonSize
        @Composable get() = ButtonSize(
            contentPadding = PaddingValues(horizontal = 16.dp, vertical = 10.dp),
            textStyle = AppTypography.current.buttonMedium,
            iconSize = 18.dp,
            iconPadding = 6.dp,
        )

    val sizeLarge: ButtonSize
        @Composable get() = ButtonSize(
            contentPadding = PaddingValues(horizontal = 20.dp, vertical = 12.dp),
            textStyle = AppTypography.current.buttonLarge,
            iconSize = 20.dp,
            iconPadding = 6.dp,
        )

    /**
     * Keeps the small text style and icon sizes but replaces the 12 by 5 dp padding with an even 5
     * dp on all sides.
     */
    val textButtonSizeSmall: ButtonSize
        @Composable get() = sizeSmall.copy(
            contentPadding = PaddingValues(horizontal = 5.dp, vertical = 5.dp),
        )

    val textButtonSizeMedium: ButtonSize
        @Composable get() = sizeMedium.copy(
            contentPadding = PaddingValues(horizontal = 10.dp, vertical = 10.dp),
        )

    val textButtonSizeLarge: ButtonSize
        @Composable get() = sizeLarge.copy(
            contentPadding = PaddingValues(horizontal = 12.dp, vertical = 12.dp),
        )

    /**
     * Both strokes use the same width, so only the color changes when the button is disabled.
     */
    @Composable
    fun outlinedBorder(
        width: Dp = borderWidth,
        color: Color = AppTheme.colors.textPrimary,
        colorDisabled: Color = color.copy(alpha = 0.3f),
    ): ButtonStroke = DefaultButtonStroke(
        stroke = BorderStroke(width, color),
        strokeDisabled = BorderStroke(width, colorDisabled),
    )

    /**
     * The disabled color comes from textPrimary at 10% alpha, not from selectedColor, so a custom
     * selectedColor does not affect the disabled selected border.
     */
    @Composable
    fun outlinedBorderSelection(
        width: Dp = selectedBorderWidth,
        selectedColor: Color = AppTheme.colors.primary,
        selectedColorDisabled: Color = AppTheme.colors.textPrimary.copy(alpha = 0.1f),
    ): ButtonStroke = DefaultButtonStroke(
        stroke = BorderStroke(width, selectedColor),
        strokeDisabled = BorderStroke(width, selectedColorDisabled),
    )
}
