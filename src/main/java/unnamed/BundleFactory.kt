/*
 * createBundle: androidx's bundleOf under the name that the fragments' argument builders call.
 */
package unnamed

import android.os.Bundle
import androidx.core.os.bundleOf

fun createBundle(vararg pairs: Pair<String, Any?>): Bundle = bundleOf(*pairs)
