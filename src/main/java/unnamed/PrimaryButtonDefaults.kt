/*
 * The primary button's defaults under the names that the screens read: SIZE_DEFAULT is the size a
 * PrimaryButton takes when none is given.
 */
package unnamed

import androidx.compose.runtime.Composable

object PrimaryButtonDefaults {
    val SIZE_DEFAULT: ButtonSize @Composable get() = AppButtonDefaults.buttonSize
}
