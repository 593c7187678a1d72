/*
 * Builds a versioned API path string.
 */
package unnamed

import java.util.Locale

data class ApiVersion(private val serviceId: String, val version: String) {
    override fun toString(): String {
        // Only spaces become hyphens before lowercasing, so "User Points" and "v1" give
        // api/user-points/v1.
        return "api/${serviceId.replace(" ", "-").lowercase(Locale.ROOT)}/$version"
    }
}
