/*
 * Supplies the button styling used across the app: size presets for padding, text style, icon size
 * and icon spacing, plus border and color sets. Each default is built on demand inside
 * composition and reads typography and theme colors, so callers get values that match the current
 * theme. Text-button sizes start from the plain size presets and change only the padding.
 * Selectable variants pair a normal and a selected border or color set in one object. Colors are
 * finally passed to the Material button color builders, which produce the ButtonColors the buttons
 * use.
 */
package unnamed

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ButtonColors
import androidx.compose.material.ButtonDefaults as MaterialButtonDefaults
import androidx.compose.material.contentColorFor
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.compositeOver
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * Object to centralize all defaults of the what specifies the styling of buttons.
 */
object ButtonDefaults {

    /**
     * Default width of the border for buttons.
     */
    val borderWidth = 1.dp

    /**
     * Default width of the border for buttons when selected.
     */
    private val selectedBorderWidth = 3.dp

    /**
     * Deafult textstyle and paddings for the small buttons.
     */
    val sizeSmall: ButtonSize
        /**
         * The getter is composable because it reads AppTypography.current, so it can only be
         * called during composition.
         */
        @Composable
        get() {
            // A new ButtonSize is built on every read and nothing is cached, so a typography
            // change appears on the next recomposition.
            return ButtonSize(
                contentPadding = PaddingValues(horizontal = 12.dp, vertical = 5.dp),
                textStyle = AppTypography.current.buttonTextSmall,
                iconSize = 16.dp,
                iconSpacing = 4.dp,
            )
        }

    /**
     * Default textstyle and paddings for the medium buttons.
     */
    val sizeMedium: ButtonSize
        @Composable
        get() {
            // Medium sits between small and large: 16 by 10dp padding and an 18dp icon, with the
            // same 6dp icon spacing as large.
            return ButtonSize(
                contentPadding = PaddingValues(horizontal = 16.dp, vertical = 10.dp),
                textStyle = AppTypography.current.buttonTextMedium,
                iconSize = 18.dp,
                iconSpacing = 6.dp,
            )
        }

    /**
     * Deafult textstyle and paddings for the large buttons.
     */
    val sizeLarge: ButtonSize
        @Composable
        get() {
            // Large keeps the medium 6dp icon spacing and grows only the padding, to 20 by 12dp,
            // and the icon, to 20dp.
            return ButtonSize(
                contentPadding = PaddingValues(horizontal = 20.dp, vertical = 12.dp),
                textStyle = AppTypography.current.buttonTextLarge,
                iconSize = 20.dp,
                iconSpacing = 6.dp,
            )
        }

    /**
     * Deafult textstyle and paddings for the small [TextButton].
     */
    val textButtonSizeSmall: ButtonSize
        @Composable
        get() {
            // Reads the small preset so that text style and icon values stay in step with
            // sizeSmall.
            val defaultSize = sizeSmall
            // copy replaces only contentPadding. For example, horizontal padding drops from 12dp
            // to 5dp while the icon stays 16dp.
            return defaultSize.copy(
                contentPadding = PaddingValues(horizontal = 5.dp, vertical = 5.dp),
            )
        }

    /**
     * Deafult textstyle and paddings for the medium [TextButton].
     */
    val textButtonSizeMedium: ButtonSize
        @Composable
        get() {
            val defaultSize = sizeMedium
            // Same pattern as the small text size: the medium padding of 16 by 10dp becomes 10 by
            // 10dp, and every other field is inherited.
            return defaultSize.copy(
                contentPadding = PaddingValues(horizontal = 10.dp, vertical = 10.dp),
            )
        }

    /**
     * Deafult textstyle and paddings for the large [TextButton].
     */
    val textButtonSizeLarge: ButtonSize
        @Composable
        get() {
            val defaultSize = sizeLarge
            // Horizontal padding shrinks from 20dp to 12dp, and the 12dp vertical padding is kept.
            return defaultSize.copy(
                contentPadding = PaddingValues(
                    horizontal = 12.dp,
                    vertical = 12.dp,
                ),
            )
        }

    /**
     * Default outlined button border.
     */
    @Composable
    fun outlinedBorder(
        width: Dp = borderWidth,
        color: Color = AppTheme.colors.outlinedButtonBorderColor,
        selectedColor: Color = color.copy(alpha = 0.3f),
    ): ButtonBorder {
        // Both strokes share one width and differ only in color. selectedColor's default is
        // evaluated after color and reads it, so with defaults the selected stroke is the border
        // color at 30% alpha.
        return DefaultButtonBorder(
            border = BorderStroke(width, color),
            selectedBorder = BorderStroke(width, selectedColor),
        )
    }

    /**
     * Default outlined button selection border.
     */
    @Composable
    fun outlinedBorderSelection(
        width: Dp = selectedBorderWidth,
        color: Color = AppTheme.colors.secondaryButtonContainerColor,
        selectedColor: Color = AppTheme.colors.outlinedButtonBorderColor.copy(
            alpha = 0.1f,
        ),
    ): ButtonBorder {
        // Unlike outlinedBorder, the selected stroke's default color comes from
        // outlinedButtonBorderColor at 10% alpha, not from the color argument. Overriding color
        // therefore leaves the selected stroke unchanged.
        return DefaultButtonBorder(
            border = BorderStroke(width, color),
            selectedBorder = BorderStroke(width, selectedColor),
        )
    }

    /**
     * Default outlined button colors.
     */
    @Composable
    fun outlinedButtonColors(
        containerColor: Color = Color.Transparent,
        contentColor: Color = AppTheme.colors.outlinedButtonBorderColor,
        disabledContentColor: Color = contentColor.copy(alpha = 0.3f),
    ): ButtonColors {
        // No disabled background is passed, so the Material default applies there. Only disabled
        // content is derived here, as the content color at 30% alpha.
        return MaterialButtonDefaults.outlinedButtonColors(
            backgroundColor = containerColor,
            contentColor = contentColor,
            disabledContentColor = disabledContentColor,
        )
    }

    /**
     * Default outlined button backing colors for when the button is selectable
     */
    @Composable
    fun outlinedButtonColorsSelection(
        containerColor: Color = Color.Transparent,
        selectedContainerColor: Color = Color.Transparent,
        contentColor: Color = AppTheme.colors.secondaryButtonContainerColor,
        selectedContentColor: Color = AppTheme.colors.outlinedButtonBorderColor,
    ): ButtonSelection {
        // Two full Material color sets are built, one for each selection state. Each set derives
        // its own disabled content color at 30% alpha from that state's content color.
        return DefaultButtonSelection(
            defaultButtonColor = MaterialButtonDefaults.outlinedButtonColors(
                backgroundColor = containerColor,
                contentColor = contentColor,
                disabledContentColor = contentColor.copy(alpha = 0.3f),
            ),
            selectedButtonColor = MaterialButtonDefaults.outlinedButtonColors(
                backgroundColor = selectedContainerColor,
                contentColor = selectedContentColor,
                disabledContentColor = selectedContentColor.copy(alpha = 0.3f),
            ),
        )
    }

    /**
     * Default button colors for primary button.
     */
    @Composable
    fun primaryButtonColors(
        containerColor: Color = AppTheme.colors.secondaryButtonContainerColor,
        contentColor: Color = contentColorFor(containerColor),
        disabledContainerColor: Color = containerColor.copy(alpha = 0.3f)
            .compositeOver(AppTheme.colors.backgroundColor),
        disabledContentColor: Color = contentColor.copy(alpha = 0.3f)
            .compositeOver(AppTheme.colors.backgroundColor),
    ): ButtonColors {
        // Disabled colors are the enabled ones at 30% alpha composited over the theme background,
        // so they are opaque wherever the background is. For example, white content over a black
        // background blends to a gray of about 0.3 per channel.
        return MaterialButtonDefaults.buttonColors(
            backgroundColor = containerColor,
            contentColor = contentColor,
            disabledBackgroundColor = disabledContainerColor,
            disabledContentColor = disabledContentColor,
        )
    }

    /**
     * Default button colors for secondary button.
     */
    @Composable
    fun secondaryButtonColors(
        containerColor: Color = Color(0x0D000000),
        contentColor: Color = AppTheme.colors.outlinedButtonBorderColor,
        disabledContainerColor: Color = ColorPalette.pistachio.copy(alpha = 0.3f)
            .compositeOver(AppTheme.colors.backgroundColor),
        disabledContentColor: Color = contentColor.copy(alpha = 0.3f)
            .compositeOver(AppTheme.colors.backgroundColor),
    ): ButtonColors {
        // The disabled container comes from ColorPalette.pistachio rather than containerColor, so passing
        // another containerColor leaves the disabled look unchanged.
        return MaterialButtonDefaults.buttonColors(
            backgroundColor = containerColor,
            contentColor = contentColor,
            disabledBackgroundColor = disabledContainerColor,
            disabledContentColor = disabledContentColor,
        )
    }

    /**
     * Default button backing colors for when the button is selectable
     */
    @Composable
    fun secondarySelectionButtonColors(
        containerColor: Color = AppTheme.colors.secondaryButtonContainerColor,
        selectedContainerColor: Color = Color(0x0D000000),
        contentColor: Color = Color.White,
        selectedContentColor: Color = Color.Black,
    ): ButtonSelection {
        // Each state gets only enabled colors, so disabled colors fall back to the Material
        // defaults. With defaults, content flips from white to black when selected.
        return DefaultButtonSelection(
            defaultButtonColor = MaterialButtonDefaults.buttonColors(
                backgroundColor = containerColor,
                contentColor = contentColor,
            ),
            selectedButtonColor = MaterialButtonDefaults.buttonColors(
                backgroundColor = selectedContainerColor,
                contentColor = selectedContentColor,
            ),
        )
    }

    /**
     * Default text button colors.
     */
    @Composable
    fun textButtonColors(
        containerColor: Color = Color.Transparent,
        contentColor: Color = AppTheme.colors.textButtonColor,
        disabledContentColor: Color = contentColor.copy(alpha = 0.3f),
    ): ButtonColors {
        // The disabled content color is not composited here, so it stays translucent over whatever
        // lies beneath the button.
        return MaterialButtonDefaults.textButtonColors(
            backgroundColor = containerColor,
            contentColor = contentColor,
            disabledContentColor = disabledContentColor,
        )
    }

    // The names under which the buttons and screens read the defaults above: a button's size and
    // shape when none is given, and the selection button's border and colors.
    val buttonSize: ButtonSize @Composable get() = sizeMedium
    val textButtonSize: ButtonSize @Composable get() = textButtonSizeMedium
    val shape: RoundedCornerShape @Composable get() = AppTheme.shapes.small
    val textShape: RoundedCornerShape @Composable get() = AppTheme.shapes.small
    val colors: ButtonColors @Composable get() = primaryButtonColors()

    @Composable
    fun selectionBorder(width: Dp = selectedBorderWidth): ButtonBorder = outlinedBorderSelection(width)

    @Composable
    fun selectionButtonColors(): ButtonSelection = outlinedButtonColorsSelection()

    // The same defaults under the names the screens call
    @Composable
    fun primaryColors(): ButtonColors = primaryButtonColors()

    @Composable
    fun secondaryColors(): ButtonColors = secondaryButtonColors()

    @Composable
    fun buttonColors(
        containerColor: Color = AppTheme.colors.secondaryButtonContainerColor,
        contentColor: Color = contentColorFor(containerColor),
    ): ButtonColors = primaryButtonColors(containerColor, contentColor)

    @Composable
    fun textColors(contentColor: Color = AppTheme.colors.textButtonColor): ButtonColors =
        textButtonColors(contentColor = contentColor)

    val size: ButtonSize @Composable get() = sizeMedium
    val contentPadding: PaddingValues @Composable get() = sizeMedium.contentPadding
    val textButtonContentPadding: PaddingValues @Composable get() = textButtonSizeMedium.contentPadding
}

/**
 * The name under which the buttons (ButtonsKt, AppButtonKt and the screens) read these defaults.
 */
typealias AppButtonDefaults = ButtonDefaults
