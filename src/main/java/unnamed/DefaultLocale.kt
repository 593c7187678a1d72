/*
 * The locale that the list rows (outside composition) format dates and times in: the device's
 * current default.
 */
package unnamed

import java.util.Locale

fun locale(): Locale = Locale.getDefault()
