/*
 * Backs a pager with one NavHostFragment per navigation graph resource id, in the order given.
 */
package unnamed

import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment

class NavigationFragmentAdapter(fragment: Fragment, vararg navigationResId: Int) :
    FragmentAdapter(fragment) {
    private val navigationResIds = navigationResId.toList()

    override fun getItemCount(): Int = navigationResIds.size

    override fun createFragment(position: Int): Fragment {
        // Positions beyond the id list yield a plain empty Fragment rather than throwing.
        return navigationResIds.getOrNull(position)?.let {
            NavHostFragment.create(it)
        } ?: Fragment()
    }
}
