/*
 * Holds fixed composable lambdas for the hidden-messages screen: filler rows for a lazy list and
 * two whole-screen renderings. The item lambdas take a LazyItemScope receiver, so they can only be
 * placed as items of a lazy list. screenLambda draws the empty state. previewLambda draws the list
 * from hard-coded entries with no-op callbacks, so the layout can be shown without loading any
 * data.
 */
package jp.garrator.android.pairs.setting.ui.hiddenmessages

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import jp.garrator.android.pairs.core.main.legacy.android.entity.user.Gender
import java.time.Instant
import unnamed.CollectionUtils
import unnamed.ItemDivider

object ComposableSingletons {

    /**
     * A 48 dp vertical gap with no width of its own; placed as a list item, it only adds blank
     * space.
     */
    val spacerItem: @Composable LazyItemScope.() -> Unit = { Spacer(modifier = Modifier.height(48.dp)) }

    /**
     * Full-width separator line, meant to sit between neighbouring rows.
     */
    val dividerItem: @Composable LazyItemScope.() -> Unit = {
        ItemDivider(
            modifier = Modifier.fillMaxWidth(),
        )
    }

    /**
     * Takes no arguments and captures nothing, so one shared instance serves every use.
     */
    val screenLambda: @Composable () -> Unit = {
        showHiddenMessagesEmpty()
    }

    /**
     * Two partner entries and one official entry, all stamped with the time the lambda runs and
     * none marked as unhiding. Paging is idle, both callbacks do nothing, and isRefreshing is true
     * while rows are present, so both show at once.
     */
    val previewLambda: @Composable () -> Unit = {
        showHiddenMessagesList(
            hiddenMessages = CollectionUtils.immutableList2Of(
                HiddenMessage.PartnerMessage(
                    partnerDetail = HiddenMessage.PartnerMessage.Partner(
                        id = "1",
                        gender = Gender.Male,
                        age = 20,
                        residenceState = "aa",
                    ),
                    hiddenAt = Instant.now(),
                    image = "https://media.sproutsocial.com/uploads/2017/02/10x-featured-social-media-image-size.png",
                    name = "Mia Novak",
                    isUnHiding = false,
                ),
                HiddenMessage.PartnerMessage(
                    partnerDetail = HiddenMessage.PartnerMessage.Partner(
                        id = "2",
                        gender = Gender.Female,
                        age = 22,
                        residenceState = "bb",
                    ),
                    hiddenAt = Instant.now(),
                    image = "https://media.sproutsocial.com/uploads/2017/02/10x-featured-social-media-image-size.png",
                    name = "Novak",
                    isUnHiding = false,
                ),
                HiddenMessage.OfficialMessage(
                    image = "https://media.sproutsocial.com/uploads/2017/02/10x-featured-social-media-image-size.png",
                    name = "Novak",
                    hiddenAt = Instant.now(),
                    isUnHiding = false,
                ),
            ),
            nextPageLoadingState = NextPageLoadingState.Idle,
            onUnhideClick = {},
            onLoadNextPage = {},
            isRefreshing = true,
        )
    }
}
