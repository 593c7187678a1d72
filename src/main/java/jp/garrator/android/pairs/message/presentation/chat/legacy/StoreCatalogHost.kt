/*
 * Shows the catalog exchange dialog for the READ_MARK item type with the given catalog, tagged
 * with the dialog's class name. It also hands a catalog straight to the chat view model's
 * applyCatalog.
 */
package jp.garrator.android.pairs.message.presentation.chat.legacy

import jp.garrator.android.pairs.core.main.legacy.android.entity.PairsStoreCatalog
import jp.garrator.android.pairs.core.main.ui.PairsStoreItemType
import unnamed.CatalogExchangeDialog
import unnamed.ScreenHost

interface StoreCatalogHost : ScreenHost, CatalogExchangeDialog.Listener {

    object StoreCatalogs {
        fun showReadMarkDialog(host: StoreCatalogHost, catalog: PairsStoreCatalog) {
            CatalogExchangeDialog
                .newInstance(PairsStoreItemType.READ_MARK, catalog)
                .show(host.supportFragmentManager, CatalogExchangeDialog::class.java.name)
        }

        fun showCatalog(host: StoreCatalogHost, catalog: PairsStoreCatalog) {
            host.chatViewModel.applyCatalog(catalog)
        }
    }
}
