/*
 * Combines the chat's dialog, catalog and draft host interfaces into one host type. Each delegate
 * forwards to the matching helper object unchanged, so callers reach all of them through a single
 * entry point; clearDraftInput, for example, ends in the view model's clearTextMessage.
 */
package jp.garrator.android.pairs.message.presentation.chat.legacy

import jp.garrator.android.pairs.core.main.legacy.android.entity.PairsStoreCatalog
import unnamed.ScreenHost

interface ChatHost : ScreenHost, ReadMarkDialogHost, NicknameDialogHost, StoreCatalogHost {

    object ChatHostDelegates {
        fun applyCatalog(host: ChatHost, catalog: PairsStoreCatalog) {
            StoreCatalogHost.StoreCatalogs.showCatalog(host, catalog)
        }

        fun openReadMarkCatalog(host: ChatHost) {
            ReadMarkDialogHost.ReadMarkDialogs.openReadMarkCatalog(host)
        }

        fun showReadMarkDialog(host: ChatHost, catalog: PairsStoreCatalog) {
            StoreCatalogHost.StoreCatalogs.showReadMarkDialog(host, catalog)
        }

        fun showNicknameDialog(host: ChatHost, nickname: String, count: Int) {
            NicknameDialogHost.NicknameDialogs.showNicknameDialog(host, nickname, count)
        }

        fun clearDraftInput(host: ChatHost) {
            NicknameDialogHost.NicknameDialogs.clearDraft(host)
        }
    }
}
