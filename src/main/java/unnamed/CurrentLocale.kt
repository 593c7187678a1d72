/*
 * Returns the locale for composed UI, falling back from the first locale of the composition-local
 * configuration to the first default-list locale, then to Locale.getDefault().
 */
package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt
import java.util.Locale

@Composable
fun currentLocale(): Locale {
    val localValue = AndroidCompositionLocals_androidKt.f().current
    val listCompat = ConfigurationLocales.getLocales(localValue)
    return listCompat.get(0) ?: LocaleListWrapper.getDefault().get(0) ?: Locale.getDefault()
}
