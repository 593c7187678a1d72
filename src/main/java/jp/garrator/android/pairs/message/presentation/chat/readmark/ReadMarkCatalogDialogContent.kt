/*
 * The read-mark catalogue sheet's content, written from the dialog's call: the catalogue screen
 * for the view model's state, whose balance button opens the Pairs store (where points are bought)
 * through the dialog's router.
 */
package jp.garrator.android.pairs.message.presentation.chat.readmark

import androidx.compose.runtime.Composable
import jp.garrator.android.pairs.core.main.legacy.java.value.PageViewLogSourceKey
import unnamed.ReadMarkCatalogUiState

@Composable
internal fun ReadMarkCatalogDialogContent(fragment: ReadMarkCatalogDialog, uiState: ReadMarkCatalogUiState) {
    catalogScreen(
        uiState = uiState,
        onCatalogClick = {
            fragment.startActivity(
                fragment.appRouter.getWebViewActivityWithPairsStore(fragment.requireContext(), PageViewLogSourceKey.CHAT),
            )
        },
    )
}
