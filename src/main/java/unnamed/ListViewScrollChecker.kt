/*
 * androidx's ListViewCompat (canScrollList on every API level) under the name the swipe-refresh
 * layout uses.
 */
package unnamed

typealias ListViewScrollChecker = androidx.core.widget.ListViewCompat
