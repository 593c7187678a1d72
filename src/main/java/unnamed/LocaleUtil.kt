/*
 * Produces BCP 47 language tags from Locales, and can be called statically from Java.
 */
package unnamed

import java.util.Locale

object LocaleUtil {
    @JvmStatic
    fun languageTag(locale: Locale): String {
        return locale.toLanguageTag()
    }
}
