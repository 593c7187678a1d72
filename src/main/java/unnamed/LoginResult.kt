/*
 * Carries a Facebook login outcome: the access token, an optional authentication token, and
 * recently granted or denied permissions.
 */
package unnamed

import com.facebook.AccessToken
import com.facebook.AuthenticationToken

data class LoginResult(
    val accessToken: AccessToken,
    val authenticationToken: AuthenticationToken?,
    val recentlyGrantedPermissions: Set<String>,
    val recentlyDeniedPermissions: Set<String>,
)
