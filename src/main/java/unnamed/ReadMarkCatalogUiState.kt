/*
 * Immutable read-mark catalog screen state; point balance and selected catalog default to null,
 * catalogs to empty, and the click callback to a no-op.
 */
package unnamed

import jp.garrator.android.pairs.core.main.legacy.android.entity.PairsStoreCatalog
import jp.garrator.android.pairs.message.presentation.chat.readmark.ReadMarkCatalogItem

internal data class ReadMarkCatalogUiState(
    val isLoading: Boolean = false,
    val pointBalance: Int? = null,
    val catalogs: ImmutableList2<ReadMarkCatalogItem> = ImmutableListFactory.empty(),
    val selectedCatalog: PairsStoreCatalog? = null,
    val onCatalogClick: (ReadMarkCatalogItem) -> Unit = {},
)
