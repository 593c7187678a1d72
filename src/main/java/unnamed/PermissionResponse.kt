/*
 * The permissions that the server grants the signed-in user (GET master/permission), as names.
 */
package unnamed

import kotlinx.serialization.Serializable

@Serializable
data class PermissionResponse(
    val permissions: List<String>,
)
