/*
 * Finds the fragment a view belongs to, typed as the caller's F.
 */
package unnamed

import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

fun <F : Fragment> View.findFragment(): F =
    FragmentManager.findFragment<F>(this)
