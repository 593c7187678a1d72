/*
 * Opens the read-mark catalog dialog and applies the catalog it returns to the chat view model.
 */
package jp.garrator.android.pairs.message.presentation.chat.legacy

import jp.garrator.android.pairs.core.main.legacy.android.entity.PairsStoreCatalog
import jp.garrator.android.pairs.message.presentation.chat.readmark.ReadMarkCatalogDialog
import androidx.core.os.BundleCompat as BundleParcelables
import unnamed.ScreenHost

interface ReadMarkDialogHost : ScreenHost {

    object ReadMarkDialogs {
        fun openReadMarkCatalog(host: ReadMarkDialogHost) {
            // The result listener is registered before the dialog is shown, so no result is
            // missed. It is keyed by the dialog's class name and tied to the host activity's
            // lifecycle, and it replaces any earlier listener for that key. If the bundle holds no
            // PairsStoreCatalog under "catalogKey", nothing is applied.
            host.supportFragmentManagerForHost.setFragmentResultListener(
                ReadMarkCatalogDialog::class.java.name,
                host.hostActivity
            ) { _, bundle ->
                BundleParcelables.getParcelable(bundle, "catalogKey", PairsStoreCatalog::class.java)?.let {
                    host.activityViewModel.onReadMarkSelection(it)
                }
            }
            ReadMarkCatalogDialog
                .newInstance()
                .show(host.supportFragmentManagerForHost, ReadMarkCatalogDialog::class.java.name)
        }
    }
}
