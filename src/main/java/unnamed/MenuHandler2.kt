/*
 * Declares menu callbacks for creating, preparing and handling selected items, where the passed
 * menus may be null.
 */
package unnamed

import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem

interface MenuHandler2 {
    fun onCreateMenu(menuInflater: MenuInflater, menu: Menu?)
    fun onMenuItemSelected(menuItem: MenuItem)
    fun onPrepareMenu(paramMenu: Menu?)
}
