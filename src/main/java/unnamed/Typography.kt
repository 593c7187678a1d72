/*
 * Immutable set of fifteen Compose TextStyles: large, medium and small for the display, headline,
 * title, body and label roles. Every role has a default, so callers override only the roles they
 * need by named argument or copy. Equality and copying come from the data class.
 */
package unnamed

import androidx.compose.ui.text.TextStyle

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
