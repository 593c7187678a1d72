/*
 * Immutable set of fifteen Compose TextStyles: large, medium and small for the display, headline,
 * title, body and label roles. Every role has a default, so callers override only the roles they
 * need by named argument or copy. Equality and copying come from the data class.
 *
 * Merged in from Typography.2.kt (the app's own styles, as further constructor properties):
 * Defines the app's text styles as a data class with default size, weight, zero letter spacing and
 * line height for seven headline levels, six body levels and a link style. Any single style can be
 * overridden through named arguments or copy. Sizes shrink as the number grows: headline1 is 28sp
 * and headline7 is 12sp, while body1 is 20sp and body6 is 10sp.
 */
package unnamed

import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

/**
 * Line heights are absolute sp values rather than multipliers. For example, headline1 has 33.6sp
 * over 28sp, a 1.2 ratio, while body1 has 30sp over 20sp, a 1.5 ratio. Headlines use weight j
 * except headline2, which uses k. Body styles use h, and link uses i.
 */
data class Typography(
    val displayLarge: TextStyle = ra4.a.d(),
    val displayMedium: TextStyle = ra4.a.e(),
    val displaySmall: TextStyle = ra4.a.f(),
    val headlineLarge: TextStyle = ra4.a.g(),
    val headlineMedium: TextStyle = ra4.a.h(),
    val headlineSmall: TextStyle = ra4.a.i(),
    val titleLarge: TextStyle = ra4.a.m(),
    val titleMedium: TextStyle = ra4.a.n(),
    val titleSmall: TextStyle = ra4.a.o(),
    val bodyLarge: TextStyle = ra4.a.a(),
    val bodyMedium: TextStyle = ra4.a.b(),
    val bodySmall: TextStyle = ra4.a.c(),
    val labelLarge: TextStyle = ra4.a.j(),
    val labelMedium: TextStyle = ra4.a.k(),
    val labelSmall: TextStyle = ra4.a.l(),
    val headline1: TextStyle = TextStyle(
        fontSize = 28.sp,
        fontWeight = FontWeight.j(),
        letterSpacing = 0.sp,
        lineHeight = 33.6.sp,
    ),
    val headline2: TextStyle = TextStyle(
        fontSize = 24.sp,
        fontWeight = FontWeight.k(),
        letterSpacing = 0.sp,
        lineHeight = 32.sp,
    ),
    val headline3: TextStyle = TextStyle(
        fontSize = 20.sp,
        fontWeight = FontWeight.j(),
        letterSpacing = 0.sp,
        lineHeight = 26.sp,
    ),
    val headline4: TextStyle = TextStyle(
        fontSize = 18.sp,
        fontWeight = FontWeight.j(),
        letterSpacing = 0.sp,
        lineHeight = 27.sp,
    ),
    val headline5: TextStyle = TextStyle(
        fontSize = 16.sp,
        fontWeight = FontWeight.j(),
        letterSpacing = 0.sp,
        lineHeight = 20.sp,
    ),
    val headline6: TextStyle = TextStyle(
        fontSize = 14.sp,
        fontWeight = FontWeight.j(),
        letterSpacing = 0.sp,
        lineHeight = 18.5.sp,
    ),
    val headline7: TextStyle = TextStyle(
        fontSize = 12.sp,
        fontWeight = FontWeight.j(),
        letterSpacing = 0.sp,
        lineHeight = 18.sp,
    ),
    val body1: TextStyle = TextStyle(
        fontSize = 20.sp,
        fontWeight = FontWeight.h(),
        letterSpacing = 0.sp,
        lineHeight = 30.sp,
    ),
    val body2: TextStyle = TextStyle(
        fontSize = 18.sp,
        fontWeight = FontWeight.h(),
        letterSpacing = 0.sp,
        lineHeight = 22.5.sp,
    ),
    val body3: TextStyle = TextStyle(
        fontSize = 16.sp,
        fontWeight = FontWeight.h(),
        letterSpacing = 0.sp,
        lineHeight = 24.sp,
    ),
    val body4: TextStyle = TextStyle(
        fontSize = 14.sp,
        fontWeight = FontWeight.h(),
        letterSpacing = 0.sp,
        lineHeight = 21.sp,
    ),
    val body5: TextStyle = TextStyle(
        fontSize = 12.sp,
        fontWeight = FontWeight.h(),
        letterSpacing = 0.sp,
        lineHeight = 15.sp,
    ),
    val body6: TextStyle = TextStyle(
        fontSize = 10.sp,
        fontWeight = FontWeight.h(),
        letterSpacing = 0.sp,
        lineHeight = 15.sp,
    ),
    val link: TextStyle = TextStyle(
        fontSize = 12.sp,
        fontWeight = FontWeight.i(),
        letterSpacing = 0.sp,
        lineHeight = 18.sp,
    ),
) {
    /**
     * Replaces the generated toString and prints all fifteen styles by name in declaration order.
     */
    override fun toString(): String {
        return "Typography(displayLarge=$displayLarge, displayMedium=$displayMedium," +
            "displaySmall=$displaySmall, headlineLarge=$headlineLarge, " +
            "headlineMedium=$headlineMedium, headlineSmall=$headlineSmall, " +
            "titleLarge=$titleLarge, titleMedium=$titleMedium, titleSmall=$titleSmall, " +
            "bodyLarge=$bodyLarge, bodyMedium=$bodyMedium, bodySmall=$bodySmall, " +
            "labelLarge=$labelLarge, labelMedium=$labelMedium, labelSmall=$labelSmall)"
    }
}
