/*
 * The chat screen's options menu, which ChatActivityViewModel hands the menu calls to: it adds the
 * "OK to date" action, the call action and the overflow items (violation report, hide or block).
 * The call, violation and hide/block items use their title's string id as their item id, which
 * is how ChatActivityViewModel.MenuAction finds them; the view model handles those items itself,
 * so onOptionsItemSelected here only answers for the others (none).
 */
package unnamed

import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import jp.garrator.android.pairs.core.main.legacy.android.entity.partner.Partner

class ChatMenuHandler {

    fun onCreateOptionsMenu(inflater: MenuInflater, menu: Menu?): Boolean {
        if (menu == null) return false
        menu.clear()
        menu.add(Menu.NONE, MessageIds.action_ok_to_date, 0, R.string.chat_menu_ok_to_date).apply {
            setActionView(R.layout.chat_menu_ok_to_date)
            setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
        }
        // The call item is the anchor of the call popup, so its view id is action_call.
        menu.add(Menu.NONE, ChatMenuStrings.callFeature, 1, ChatMenuStrings.callFeature).apply {
            setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
            setActionView(R.layout.chat_menu_call)
            actionView?.setOnClickListener { menu.performIdentifierAction(ChatMenuStrings.callFeature, 0) }
        }
        menu.add(Menu.NONE, ChatMenuStrings.violation, 2, ChatMenuStrings.violation)
        menu.add(Menu.NONE, ChatMenuStrings.hideAndBlockSetting, 3, ChatMenuStrings.hideAndBlockSetting)
        return true
    }

    /** The call item shows only while the partner can be called (the partner is online). */
    fun onPrepareOptionsMenu(menu: Menu?, partner: Partner.DetailPartner): Boolean {
        menu?.findItem(ChatMenuStrings.callFeature)?.isVisible = partner.isOnline
        return true
    }

    fun onOptionsItemSelected(item: MenuItem?, partner: Partner.DetailPartner): Boolean = false

    fun onDestroy() {}
}
