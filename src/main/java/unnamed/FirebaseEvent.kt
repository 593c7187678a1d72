/*
 * Immutable event value that pairs a name with an optional Bundle of parameters, which defaults to
 * null.
 */
package unnamed

import android.os.Bundle

data class FirebaseEvent(
    val name: String,
    val parameters: Bundle? = null
)
