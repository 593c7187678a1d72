/*
 * Renders a community pickup section from three fixed sample items, with like and favorite
 * handlers that do nothing, stretched to the full available width.
 */
package unnamed

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import jp.garrator.android.pairs.community.ui.pickup.communityPickupSection
import jp.garrator.android.pairs.core.resource.TextResource

object TulipListContent {

    @Composable
    fun Content() {
        // All three samples use 0L for both Long fields and the same two numbers for their label.
        // Only the first sets the flag to true and uses the reserved label. The third has a long
        // repeated title.
        val items = immutableListOf(
            CommunityPickupSectionUiState(
                0L,
                "おしゃれなカフェ巡りしたい",
                "https://cdn.britannica.com/84/73184-050-05ED59CB/Sunflower-field-Fargo-North-Dakota.jpg",
                TextResource.fromStringRes(Strings.pickupReservedLabel, 8888, 8008),
                true,
                0L
            ),
            CommunityPickupSectionUiState(
                0L,
                "一緒にお花見行く人見つけたい",
                "https://hips.hearstapps.com/hmg-prod/images/close-up-of-tulips-blooming-in-field-royalty-free-image-1584131603.jpg",
                TextResource.fromStringRes(Strings.pickupLabel, 8888, 8008),
                false,
                0L
            ),
            CommunityPickupSectionUiState(
                0L,
                "春から新生活始めました！春から新生活始めました！春から新生活始めました！春から新生活始めました！",
                "https://hips.hearstapps.com/hmg-prod/images/flower-meanings-pink-tulips-1671510494.jpg",
                TextResource.fromStringRes(Strings.pickupLabel, 8888, 8008),
                false,
                0L
            ),
        )
        // Each handler is remembered, so the same lambda instance is passed on every
        // recomposition. Both handlers ignore the id they receive.
        val onLike = remember {
            { _: Long -> }
        }
        val onFavorite = remember {
            { _: Long -> }
        }
        // The last argument is the shared scope lambda, which emits nothing.
        communityPickupSection(
            items,
            onLike,
            onFavorite,
            Modifier.fillMaxWidth(),
            ComposableSingletonsPickup.pickupScopeLambda,
        )
    }
}
