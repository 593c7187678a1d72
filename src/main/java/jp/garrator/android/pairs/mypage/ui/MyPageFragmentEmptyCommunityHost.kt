/*
 * Shows the empty pinned-community placeholder of MyPage, themed and padded by 24 dp on each side.
 * Tapping it logs an analytics event and starts the pinned-community register screen for the
 * current user. This follows the same path as the register action in the communities content.
 */
package jp.garrator.android.pairs.mypage.ui

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import jp.garrator.android.pairs.core.main.legacy.android.entity.user.Me
import jp.garrator.android.pairs.core.main.legacy.android.value.EventParameter
import jp.garrator.android.pairs.mypage.ui.community.PinnedCommunityRegisterActivity
import unnamed.PairsThemeV3
import unnamed.ProfilePinnedCommunityEmpty

internal class MyPageFragmentEmptyCommunityHost(
    private val isEmpty: Boolean,
    val fragment: MyPageFragment,
    private val me: Me
) {
    @Composable
    fun Content() {
        PairsThemeV3.ApplyTheme {
            // The isEmpty flag is passed through unchanged as userCreated.
            ProfilePinnedCommunityEmpty(
                updated = isEmpty,
                modifier = Modifier.padding(horizontal = 24.dp),
                onClick = { openPinnedCommunityRegister(me) }
            )
        }
    }

    /**
     * requireContext throws if the fragment is no longer attached when the tap arrives.
     */
    private fun openPinnedCommunityRegister(me: Me) {
        fragment.analyticsLogHandler.trackEvent(EventParameter.TapEventParameter.OtherMyPageEditCommunityPhoto)
        fragment.startActivity(
            PinnedCommunityRegisterActivity.createIntent(
                context = fragment.requireContext(),
                userId = me.id
            )
        )
    }
}
