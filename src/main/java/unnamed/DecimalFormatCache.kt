/*
 * Holds a false flag and four per-thread DecimalFormat slots.
 */
package unnamed

import java.text.DecimalFormat

public object DecimalFormatCache {
    public val enabled: Boolean = false
    private val formatters: Array<ThreadLocal<DecimalFormat>> = Array(4) { ThreadLocal<DecimalFormat>() }
}
