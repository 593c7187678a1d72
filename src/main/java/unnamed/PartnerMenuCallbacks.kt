/*
 * Inflates the partner menu, does nothing in prepare, and handles no item itself.
 */
package unnamed

import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import jp.garrator.android.pairs.core.main.legacy.android.entity.partner.Partner

class PartnerMenuCallbacks : MenuHandler {
    override fun onCreateMenu(menuInflater: MenuInflater, menu: Menu) {
        menuInflater.inflate(R.menu.menu_partner, menu)
    }

    override fun onPrepareMenu(menu: Menu, partner: Partner.DetailPartner) = Unit

    /**
     * Returning false reports the item as not consumed, so other handlers can still act on it.
     */
    override fun onMenuItemSelected(menuItem: MenuItem, partner: Partner.DetailPartner): Boolean {
        return false
    }
}
