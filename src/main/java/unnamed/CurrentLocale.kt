/*
 * Returns the locale for composed UI, falling back from the first locale of the composition-local
 * configuration to the first default-list locale, then to Locale.getDefault().
 */
package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalConfiguration
import androidx.core.os.ConfigurationCompat
import androidx.core.os.LocaleListCompat
import java.util.Locale

@Composable
fun currentLocale(): Locale {
    val localValue = LocalConfiguration.current
    val listCompat = ConfigurationCompat.getLocales(localValue)
    return listCompat.get(0) ?: LocaleListCompat.getDefault().get(0) ?: Locale.getDefault()
}
