/*
 * Exposes a permission's current status and a way to ask the user for it.
 */
package unnamed

import com.google.accompanist.permissions.PermissionStatus

interface PermissionController {
    val status: PermissionStatus

    fun requestPermission()
}
