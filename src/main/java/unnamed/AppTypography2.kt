/*
 * Builds fifteen fixed text styles, each a copy of LivenessTextStyles.textStyle with family, size,
 * line height, letter spacing and weight replaced by one numbered group of TypographyTokens. Every
 * other property, such as color or alignment, is inherited unchanged from the base style, so
 * editing the base style changes all fifteen at once. The numbering runs headline 1–3, title 4–6,
 * body 7–9, label 10–12 and display 13–15, with Large, Medium and Small in that order inside each
 * group. All values are computed once, when the object is first accessed, and never change
 * afterwards.
 */
package unnamed

import androidx.compose.ui.text.TextStyle

object AppTypography2 {
    /**
     * Uses token group 1; any property not listed in copy keeps the base style's value.
     */
    val headlineLarge: TextStyle = LivenessTextStyles.textStyle.copy(
        fontFamily = TypographyTokens.style1FontFamily,
        fontSize = TypographyTokens.style1FontSize,
        lineHeight = TypographyTokens.style1LineHeight,
        letterSpacing = TypographyTokens.style1LetterSpacing,
        fontWeight = TypographyTokens.style1FontWeight,
    )
    /**
     * Token group 2; all groups share identical property types, so a wrong number still compiles
     * and silently borrows another style's metrics.
     */
    val headlineMedium: TextStyle = LivenessTextStyles.textStyle.copy(
        fontFamily = TypographyTokens.style2FontFamily,
        fontSize = TypographyTokens.style2FontSize,
        lineHeight = TypographyTokens.style2LineHeight,
        letterSpacing = TypographyTokens.style2LetterSpacing,
        fontWeight = TypographyTokens.style2FontWeight,
    )
    /**
     * Token group 3, the last headline entry.
     */
    val headlineSmall: TextStyle = LivenessTextStyles.textStyle.copy(
        fontFamily = TypographyTokens.style3FontFamily,
        fontSize = TypographyTokens.style3FontSize,
        lineHeight = TypographyTokens.style3LineHeight,
        letterSpacing = TypographyTokens.style3LetterSpacing,
        fontWeight = TypographyTokens.style3FontWeight,
    )
    /**
     * Token group 4 starts the title styles.
     */
    val titleLarge: TextStyle = LivenessTextStyles.textStyle.copy(
        fontFamily = TypographyTokens.style4FontFamily,
        fontSize = TypographyTokens.style4FontSize,
        lineHeight = TypographyTokens.style4LineHeight,
        letterSpacing = TypographyTokens.style4LetterSpacing,
        fontWeight = TypographyTokens.style4FontWeight,
    )
    /**
     * Token group 5, with the same five overrides as every other entry.
     */
    val titleMedium: TextStyle = LivenessTextStyles.textStyle.copy(
        fontFamily = TypographyTokens.style5FontFamily,
        fontSize = TypographyTokens.style5FontSize,
        lineHeight = TypographyTokens.style5LineHeight,
        letterSpacing = TypographyTokens.style5LetterSpacing,
        fontWeight = TypographyTokens.style5FontWeight,
    )
    /**
     * Token group 6 closes the title styles.
     */
    val titleSmall: TextStyle = LivenessTextStyles.textStyle.copy(
        fontFamily = TypographyTokens.style6FontFamily,
        fontSize = TypographyTokens.style6FontSize,
        lineHeight = TypographyTokens.style6LineHeight,
        letterSpacing = TypographyTokens.style6LetterSpacing,
        fontWeight = TypographyTokens.style6FontWeight,
    )
    /**
     * Token group 7 starts the body styles.
     */
    val bodyLarge: TextStyle = LivenessTextStyles.textStyle.copy(
        fontFamily = TypographyTokens.style7FontFamily,
        fontSize = TypographyTokens.style7FontSize,
        lineHeight = TypographyTokens.style7LineHeight,
        letterSpacing = TypographyTokens.style7LetterSpacing,
        fontWeight = TypographyTokens.style7FontWeight,
    )
    /**
     * Token group 8, the middle body style.
     */
    val bodyMedium: TextStyle = LivenessTextStyles.textStyle.copy(
        fontFamily = TypographyTokens.style8FontFamily,
        fontSize = TypographyTokens.style8FontSize,
        lineHeight = TypographyTokens.style8LineHeight,
        letterSpacing = TypographyTokens.style8LetterSpacing,
        fontWeight = TypographyTokens.style8FontWeight,
    )
    /**
     * Token group 9 closes the body styles.
     */
    val bodySmall: TextStyle = LivenessTextStyles.textStyle.copy(
        fontFamily = TypographyTokens.style9FontFamily,
        fontSize = TypographyTokens.style9FontSize,
        lineHeight = TypographyTokens.style9LineHeight,
        letterSpacing = TypographyTokens.style9LetterSpacing,
        fontWeight = TypographyTokens.style9FontWeight,
    )
    /**
     * Token group 10 starts the label styles.
     */
    val labelLarge: TextStyle = LivenessTextStyles.textStyle.copy(
        fontFamily = TypographyTokens.style10FontFamily,
        fontSize = TypographyTokens.style10FontSize,
        lineHeight = TypographyTokens.style10LineHeight,
        letterSpacing = TypographyTokens.style10LetterSpacing,
        fontWeight = TypographyTokens.style10FontWeight,
    )
    /**
     * Token group 11, the middle label style.
     */
    val labelMedium: TextStyle = LivenessTextStyles.textStyle.copy(
        fontFamily = TypographyTokens.style11FontFamily,
        fontSize = TypographyTokens.style11FontSize,
        lineHeight = TypographyTokens.style11LineHeight,
        letterSpacing = TypographyTokens.style11LetterSpacing,
        fontWeight = TypographyTokens.style11FontWeight,
    )
    /**
     * Token group 12 closes the label styles.
     */
    val labelSmall: TextStyle = LivenessTextStyles.textStyle.copy(
        fontFamily = TypographyTokens.style12FontFamily,
        fontSize = TypographyTokens.style12FontSize,
        lineHeight = TypographyTokens.style12LineHeight,
        letterSpacing = TypographyTokens.style12LetterSpacing,
        fontWeight = TypographyTokens.style12FontWeight,
    )
    /**
     * Token group 13; the display styles use the last three groups even though their names would
     * sort first.
     */
    val displayLarge: TextStyle = LivenessTextStyles.textStyle.copy(
        fontFamily = TypographyTokens.style13FontFamily,
        fontSize = TypographyTokens.style13FontSize,
        lineHeight = TypographyTokens.style13LineHeight,
        letterSpacing = TypographyTokens.style13LetterSpacing,
        fontWeight = TypographyTokens.style13FontWeight,
    )
    /**
     * Token group 14, the middle display style.
     */
    val displayMedium: TextStyle = LivenessTextStyles.textStyle.copy(
        fontFamily = TypographyTokens.style14FontFamily,
        fontSize = TypographyTokens.style14FontSize,
        lineHeight = TypographyTokens.style14LineHeight,
        letterSpacing = TypographyTokens.style14LetterSpacing,
        fontWeight = TypographyTokens.style14FontWeight,
    )
    /**
     * Token group 15, the highest group number used here.
     */
    val displaySmall: TextStyle = LivenessTextStyles.textStyle.copy(
        fontFamily = TypographyTokens.style15FontFamily,
        fontSize = TypographyTokens.style15FontSize,
        lineHeight = TypographyTokens.style15LineHeight,
        letterSpacing = TypographyTokens.style15LetterSpacing,
        fontWeight = TypographyTokens.style15FontWeight,
    )
}
