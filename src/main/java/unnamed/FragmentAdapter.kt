/*
 * The base of the app's pager adapters of fragments: ViewPager2's FragmentStateAdapter, under the name that
 * NavigationFragmentAdapter extends.
 */
package unnamed

typealias FragmentAdapter = androidx.viewpager2.adapter.FragmentStateAdapter
