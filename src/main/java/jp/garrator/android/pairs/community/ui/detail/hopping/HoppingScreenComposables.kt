/*
 * Holds shared composable lambdas for the hopping screen. Because they are vals on an object, each
 * lambda is created once and reused by every caller. The title centers a string resource across
 * the full width, and the footer shows the guide content with a no-op callback. The button icon is
 * recolored white by blending. The preview builds six sample items with ids "1" to "6" and partner
 * ids "partner_id_1" to "partner_id_6", appends ItemEnd as the last entry, and renders the detail
 * screen with no-op callbacks.
 */
package jp.garrator.android.pairs.community.ui.detail.hopping

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawWithCache
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import jp.garrator.android.pairs.core.main.value.LastLoginState
import kotlinx.collections.immutable.persistentListOf
import kotlinx.collections.immutable.toImmutableList
import unnamed.ColorDefaults
import unnamed.IconPainter
import unnamed.IconResources
import unnamed.ResizedImageUrl
import androidx.compose.foundation.layout.RowScope
import unnamed.StringResources2
import unnamed.StringResources3

object HoppingScreenComposables {
    // Title
    val titleTextLambda: @Composable () -> Unit = {
        Text(
            StringResources2.stringResource(StringResources3.hoppingTitle),
            modifier = Modifier.fillMaxWidth(),
            textAlign = TextAlign.Center
        )
    }
    /**
     * Passes an empty callback, so the guide content here triggers nothing when interacted with.
     */
    val footerLambda: @Composable () -> Unit = {
        showGuideContent({}, Modifier.fillMaxSize())
    }
    /**
     * The vector resource obtained first is what Icon draws; the modifier then overwrites its
     * color rather than tinting through Icon's own parameters.
     */
    val outlinedButtonLambda: @Composable RowScope.() -> Unit = {
        val colorFilter = ColorDefaults.vectorResource(IconPainter.Companion, IconResources.outlinedButtonIcon)
        // An alpha below 1 renders into an offscreen layer, so the blend mode only affects the icon
        val modifier = Modifier
            .graphicsLayer(alpha = 0.99f)
            .drawWithCache {
                // Runs on every draw while the cached block is kept until the size or read state
                // changes.
                onDrawWithContent {
                    // The icon must be drawn first so the following rectangle has destination
                    // pixels to blend against; swapping the order would leave nothing to composite
                    // onto.
                    drawContent()
                    // SrcAtop keeps the destination alpha, so the full-bounds white rectangle
                    // shows only where the icon is opaque, and transparent areas stay transparent.
                    drawRect(SolidColor(Color.White), blendMode = BlendMode.SrcAtop)
                }
            }
        Icon(colorFilter, null, modifier.size(28.dp))
    }
    // Empty
    val emptyLambda = @Composable {}
    // Preview
    val previewLambda: @Composable () -> Unit = {
        val list = persistentListOf(1, 2, 3, 4, 5, 6).map { index ->
            CommunityDetailHoppingUiState.HoppingItem(
                index.toString(),
                ResizedImageUrl(""),
                "やはり、冬のウィンタースポーツは最高の一言で表現できると言えるのは間違いないですね！",
                true,
                false,
                0L,
                ResizedImageUrl(""),
                "スキーやスノーボードに一緒に行って、楽しい時間を一緒に過ごしたい！",
                true,
                "partner_id_$index",
                ResizedImageUrl(""),
                "ゆき",
                24,
                "東京都",
                LastLoginState.MoreThan3Months
            )
        }.plus(CommunityDetailHoppingUiState.ItemEnd).toImmutableList()
        val uiState = CommunityDetailHoppingUiState(items = list)
        drawCommunityDetailScreen(
            {},
            {},
            { _, _ -> },
            { _, _ -> },
            {},
            {},
            { _, _ -> },
            uiState,
            Modifier.fillMaxSize(),
        )
    }
}
