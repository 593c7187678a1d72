/*
 * The locale that messages and rows outside composition format dates in, under the two names its
 * callers use: the device's current default (as DefaultLocale's locale()).
 */
package unnamed

import java.util.Locale

object LocaleProvider2 {
    fun locale(): Locale = Locale.getDefault()

    fun current(): Locale = Locale.getDefault()
}
