/*
 * Holds an OS family paired with an optional version string. Equality and hashing use both fields,
 * a null version hashes as 0, and a null version matches only another null version.
 */
package unnamed

import aws.smithy.kotlin.runtime.util.OsFamily

public class OperatingSystem(
    public val family: OsFamily,
    public val version: String?,
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is OperatingSystem) return false

        if (family != other.family) return false
        if (version != other.version) return false

        return true
    }

    override fun hashCode(): Int {
        var result = family.hashCode()
        result = 31 * result + (version?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String = "OperatingSystem(family=$family, version=$version)"
}
