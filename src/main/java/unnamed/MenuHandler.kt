/*
 * The partner menu of a profile screen: inflates it, prepares it for the shown partner and handles
 * a selected item for that partner (PartnerMenuCallbacks implements it; the profile pager calls it).
 */
package unnamed

import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import jp.garrator.android.pairs.core.main.legacy.android.entity.partner.Partner

interface MenuHandler {
    fun onCreateMenu(menuInflater: MenuInflater, menu: Menu)

    fun onPrepareMenu(menu: Menu, partner: Partner.DetailPartner)

    fun onMenuItemSelected(menuItem: MenuItem, partner: Partner.DetailPartner): Boolean
}
