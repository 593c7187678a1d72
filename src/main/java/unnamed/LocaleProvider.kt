/*
 * Supplies Settings and maps a string parameter to a Locale.
 */
package unnamed

import java.util.Locale

interface LocaleProvider {
  fun getSettings(): Settings
  fun localeFor(p: String): Locale
}
