/*
 * Declares one read-only Fragment property for implementers to expose.
 */
package unnamed

import androidx.fragment.app.Fragment

/**
 * Supplies a [Fragment] instance.
 */
interface FragmentProvider {

    val fragment: Fragment
}
