/*
 * Holds composable lambdas as single object-level instances. Most are preview content that render
 * the catalog screen, header, description, premium item and normal item with fixed sample data.
 * One is the label shown inside a button. Because each lambda is created once here, every caller
 * reuses the same instance.
 */
package jp.garrator.android.pairs.message.presentation.chat.readmark

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.material.Text
import jp.garrator.android.pairs.core.main.legacy.android.entity.user.Gender
import java.util.UUID
import kotlinx.collections.immutable.persistentListOf
import androidx.compose.ui.graphics.Color
import unnamed.MaterialTheme2
import unnamed.ReadMarkCatalogUiState
import unnamed.StringIds
import androidx.compose.ui.res.stringResource

internal object ReadMarkComposableSingletons {
    /**
     * Each preview run gets fresh random UUID ids. In these samples, savedPoint equals the
     * one-item price times the count minus requiredPoint: for three items, 9 × 3 − 21 = 6, and for
     * five, 9 × 5 − 33 = 12.
     */
    val previewContent2: @Composable () -> Unit = {
        val pointBalance = 100

        val value = persistentListOf(
            ReadMarkCatalogItem.Premium(
                id = UUID.randomUUID().toString(),
                gender = Gender.Male,
            ),
            ReadMarkCatalogItem.Normal(
                id = UUID.randomUUID().toString(),
                countToExchange = 1,
                requiredPoint = 9,
                savedPoint = 0,
            ),
            ReadMarkCatalogItem.Normal(
                id = UUID.randomUUID().toString(),
                countToExchange = 3,
                requiredPoint = 21,
                savedPoint = 6,
            ),
            ReadMarkCatalogItem.Normal(
                id = UUID.randomUUID().toString(),
                countToExchange = 5,
                requiredPoint = 33,
                savedPoint = 12,
            ),
        )
        catalogScreen(
            uiState = ReadMarkCatalogUiState(
                isLoading = false,
                pointBalance = pointBalance,
                catalogs = value,
            ),
        )
    }
    /**
     * The RowScope receiver lets this lambda be passed as a button's content slot. It renders
     * the string resource in white with the button style.
     */
    val outlinedButtonLabel: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(StringIds.readMarkCatalogButtonLabel),
            color = Color.White,
            style = MaterialTheme2.typography.button,
        )
    }
    val previewContent3: @Composable () -> Unit = {
        catalogHeader(
            pointBalance = 100,
        )
    }
    val previewContent4: @Composable () -> Unit = {
        catalogDescription()
    }
    /**
     * Loops over every Gender entry, so the preview shows one premium item per gender.
     */
    val previewContent5: @Composable () -> Unit = {
        for (gender in Gender.entries) {
            premiumItem(
                item = ReadMarkCatalogItem.Premium(
                    id = UUID.randomUUID().toString(),
                    gender = gender,
                ),
            )
        }
    }
    val previewContent6: @Composable () -> Unit = {
        normalItem(
            item = ReadMarkCatalogItem.Normal(
                id = UUID.randomUUID().toString(),
                countToExchange = 3,
                requiredPoint = 21,
                savedPoint = 6,
            ),
        )
    }
}
