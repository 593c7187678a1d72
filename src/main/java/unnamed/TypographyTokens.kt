/*
 * Defines fifteen text styles, each as a flat set of five constants: font family, size, line
 * height, letter spacing and weight, with both family and weight taken from TextFonts. Nothing is
 * computed here; code that builds a text style reads the five values of one numbered style by
 * name, so all five values of a style should be changed together. Sizes use the Double sp
 * extension and line heights the Int one; both produce the same sp unit.
 */
package unnamed

import androidx.compose.ui.unit.sp

/**
 * Typography tokens
 */
object TypographyTokens {
    val style1FontFamily = TextFonts.medium
    val style1FontSize = 24.0.sp
    val style1LineHeight = 16.sp
    val style1LetterSpacing = 0.5.sp
    val style1FontWeight = TextFonts.bold

    val style2FontFamily = TextFonts.medium
    val style2FontSize = 20.0.sp
    val style2LineHeight = 14.sp
    val style2LetterSpacing = 0.2.sp
    val style2FontWeight = TextFonts.bold

    val style3FontFamily = TextFonts.medium
    val style3FontSize = 16.0.sp
    val style3LineHeight = 12.sp
    val style3LetterSpacing = 0.4.sp
    val style3FontWeight = TextFonts.bold

    /**
     * Styles 4 to 9 and style 13 switch to the regular family with bold weight, and their sizes
     * run from 64 down to 28 sp.
     */
    val style4FontFamily = TextFonts.regular
    val style4FontSize = 64.0.sp
    val style4LineHeight = 57.sp
    /**
     * This is the only negative spacing; -0.2 sp pulls the letters closer together.
     */
    val style4LetterSpacing = -0.2.sp
    val style4FontWeight = TextFonts.bold

    val style5FontFamily = TextFonts.regular
    val style5FontSize = 52.0.sp
    val style5LineHeight = 45.sp
    val style5LetterSpacing = 0.0.sp
    val style5FontWeight = TextFonts.bold

    val style6FontFamily = TextFonts.regular
    val style6FontSize = 44.0.sp
    val style6LineHeight = 36.sp
    val style6LetterSpacing = 0.0.sp
    val style6FontWeight = TextFonts.bold

    val style7FontFamily = TextFonts.regular
    val style7FontSize = 40.0.sp
    val style7LineHeight = 32.sp
    val style7LetterSpacing = 0.0.sp
    val style7FontWeight = TextFonts.bold

    val style8FontFamily = TextFonts.regular
    val style8FontSize = 36.0.sp
    val style8LineHeight = 28.sp
    val style8LetterSpacing = 0.0.sp
    val style8FontWeight = TextFonts.bold

    val style9FontFamily = TextFonts.regular
    val style9FontSize = 32.0.sp
    val style9LineHeight = 24.sp
    val style9LetterSpacing = 0.0.sp
    val style9FontWeight = TextFonts.bold

    /**
     * Style 10 shares family, size and line height with style 2, but it uses 0.1 sp spacing and
     * the large weight; style 15 repeats style 10 exactly.
     */
    val style10FontFamily = TextFonts.medium
    val style10FontSize = 20.0.sp
    val style10LineHeight = 14.sp
    val style10LetterSpacing = 0.1.sp
    val style10FontWeight = TextFonts.large

    val style11FontFamily = TextFonts.medium
    val style11FontSize = 16.0.sp
    val style11LineHeight = 12.sp
    val style11LetterSpacing = 0.5.sp
    val style11FontWeight = TextFonts.large

    /**
     * Differs from style 11 only in line height, which is 11 sp instead of 12.
     */
    val style12FontFamily = TextFonts.medium
    val style12FontSize = 16.0.sp
    val style12LineHeight = 11.sp
    val style12LetterSpacing = 0.5.sp
    val style12FontWeight = TextFonts.large

    val style13FontFamily = TextFonts.regular
    val style13FontSize = 28.0.sp
    val style13LineHeight = 22.sp
    val style13LetterSpacing = 0.0.sp
    val style13FontWeight = TextFonts.bold

    val style14FontFamily = TextFonts.medium
    val style14FontSize = 24.0.sp
    val style14LineHeight = 16.sp
    val style14LetterSpacing = 0.2.sp
    val style14FontWeight = TextFonts.large

    val style15FontFamily = TextFonts.medium
    val style15FontSize = 20.0.sp
    val style15LineHeight = 14.sp
    val style15LetterSpacing = 0.1.sp
    val style15FontWeight = TextFonts.large
}
