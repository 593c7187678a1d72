/*
 * Describes an operating system by family and optional version, rendered through formatSegment
 * under "os".
 */
package unnamed

import aws.smithy.kotlin.runtime.util.OsFamily

public data class OsInfo(public val family: OsFamily, public val version: String?) {
    override fun toString(): String = formatSegment(
        "os",
        when (family) {
            // Unknown family renders as "other".
            OsFamily.Unknown -> "other"
            else -> family.toString()
        },
        version,
    )
}
