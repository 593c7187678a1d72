/*
 * Wraps a screen's content in the app's current Compose theme (PairsThemeV3 with its defaults);
 * screens call it as ApplyTheme { } or PairsThemeV3.ApplyTheme { }.
 */
package unnamed

import androidx.compose.runtime.Composable

@Composable
fun ApplyTheme(content: @Composable () -> Unit) = PairsThemeV3(content = content)

object PairsThemeV3 {
    @Composable
    fun ApplyTheme(content: @Composable () -> Unit) = PairsThemeV3(content = content)
}
