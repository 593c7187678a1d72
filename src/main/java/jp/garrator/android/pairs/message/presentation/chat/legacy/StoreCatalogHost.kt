/*
 * Shows the catalog exchange dialog for the READ_MARK item type with the given catalog, tagged
 * with the dialog's class name. The exchange that dialog requests goes straight to the chat view
 * model's onReadMarkExchangeWithPoint.
 */
package jp.garrator.android.pairs.message.presentation.chat.legacy

import jp.garrator.android.pairs.core.main.legacy.android.entity.PairsStoreCatalog
import jp.garrator.android.pairs.core.main.ui.PairsStoreItemType
import unnamed.CatalogExchangeDialog
import unnamed.ScreenHost

interface StoreCatalogHost : ScreenHost, CatalogExchangeDialog.Listener {

    override fun onExchangeRequested(catalog: PairsStoreCatalog) = StoreCatalogs.showCatalog(this, catalog)

    object StoreCatalogs {
        fun showReadMarkDialog(host: StoreCatalogHost, catalog: PairsStoreCatalog) {
            CatalogExchangeDialog
                .newInstance(PairsStoreItemType.READ_MARK, catalog)
                .show(host.supportFragmentManagerForHost, CatalogExchangeDialog::class.java.name)
        }

        fun showCatalog(host: StoreCatalogHost, catalog: PairsStoreCatalog) {
            host.activityViewModel.onReadMarkExchangeWithPoint(catalog)
        }
    }
}
