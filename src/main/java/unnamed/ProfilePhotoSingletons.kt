/*
 * Holds shared composable lambdas for profile photo previews: one button label and three sample
 * layouts built from fixed data.
 */
package unnamed

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import jp.garrator.android.pairs.profile.presentation.widget.ProfilePhotoItem
import jp.garrator.android.pairs.profile.presentation.widget.ProfilePhotoWithAdditionalInfoItem

internal object ProfilePhotoSingletons {
    val lambda: @Composable RowScope.() -> Unit = {
        Text(stringResource(StringIds.profilePhotoOutlinedButton))
    }
    /**
     * Fills every field with sample image addresses and texts, so the item shows both photos with
     * both descriptions.
     */
    val lambda0: @Composable () -> Unit = {
        ProfilePhotoWithAdditionalInfoItem(
            photoUrl = "https://picsum.photos/seed/1/600",
            photoWithGestureUrl = "https://picsum.photos/seed/2/600",
            gesturePhotoDesc = "国内旅行も海外旅行も好き！",
            purposeDesc = "GW沖縄に行った時の写真です✨",
        )
    }
    /**
     * Passes null for the gesture photo and both texts, with isConfidential and isDummyProfile
     * set, so only the main photo is given.
     */
    val lambda1: @Composable () -> Unit = {
        ProfilePhotoWithAdditionalInfoItem(
            photoUrl = "https://picsum.photos/seed/1/600",
            photoWithGestureUrl = null,
            gesturePhotoDesc = null,
            purposeDesc = null,
            isConfidential = true,
            isDummyProfile = true,
        )
    }
    /**
     * Shows three ProfilePhotoItem cases in a row, 8dp apart and vertically centered: registered
     * with isPrToOppositeSex on, registered with it off, and unregistered.
     */
    val lambda2: @Composable () -> Unit = {
        Row(horizontalArrangement = Arrangement.spacedBy(8.dp), verticalAlignment = Alignment.CenterVertically) {
            ProfilePhotoItem(isRegistered = true, isPrToOppositeSex = true)
            ProfilePhotoItem(isRegistered = true, isPrToOppositeSex = false)
            ProfilePhotoItem(isRegistered = false, isPrToOppositeSex = false)
        }
    }
}
