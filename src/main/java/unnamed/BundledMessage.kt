/*
 * Abstract base that pairs a private type string with a private Bundle payload.
 */
package unnamed

import android.os.Bundle

abstract class BundledMessage(private val type: String, private val data: Bundle) {
    companion object
}
