/*
 * Models one catalog row for the UI. Normal carries stock and point figures, while Premium carries
 * only the user's gender. Both share the id used to find the raw catalog.
 */
package jp.garrator.android.pairs.message.presentation.chat.readmark

import jp.garrator.android.pairs.core.main.legacy.android.entity.user.Gender

sealed class ReadMarkCatalogItem {
    abstract val id: String

    data class Normal(
        override val id: String,
        val countToExchange: Int,
        val requiredPoint: Int,
        val savedPoint: Int,
    ) : ReadMarkCatalogItem()

    data class Premium(
        override val id: String,
        val gender: Gender,
    ) : ReadMarkCatalogItem()
}
