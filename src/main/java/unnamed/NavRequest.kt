/*
 * Describes one navigation step: a destination id, optional NavOptions and an optional arguments
 * Bundle. Bundle has no value-based equals, so equals and hashCode compare the argument values key
 * by key.
 */
package unnamed

import android.os.Bundle
import androidx.navigation.NavOptions

/**
 * ナビゲーション時に使用するリクエスト
 */
class NavRequest(
    val destinationId: Int,
    var navOptions: NavOptions? = null,
    var args: Bundle? = null
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is NavRequest) return false

        if (destinationId != other.destinationId) return false
        if (navOptions != other.navOptions) return false
        // Same Bundle instance, or both null, counts as equal.
        if (args === other.args) return true

        // A missing Bundle counts as having no keys, so both sides must hold the same keys.
        val keys = args?.keySet() ?: emptySet<String>()
        val otherKeys = other.args?.keySet() ?: emptySet<String>()
        if (keys != otherKeys) return false

        keys.forEach { key ->
            if (args?.get(key) != other.args?.get(key)) {
                return false
            }
        }

        return true
    }

    override fun hashCode(): Int {
        var result = destinationId
        result = 31 * result + (navOptions?.hashCode() ?: 0)
        // Each argument value is folded in, in keySet iteration order.
        args?.keySet()?.forEach { key ->
            result = 31 * result + (args?.get(key)?.hashCode() ?: 0)
        }
        return result
    }

    /**
     * Arguments are left out of the text; only the id in hex and any options appear.
     */
    override fun toString(): String = buildString {
        append(NavRequest::class.java.simpleName)
        append("(0x")
        append(Integer.toHexString(destinationId))
        append(")")

        if (navOptions != null) {
            append(" navOptions=")
            append(navOptions)
        }
    }
}
