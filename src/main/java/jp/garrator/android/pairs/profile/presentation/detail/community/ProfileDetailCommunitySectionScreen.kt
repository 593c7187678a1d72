/*
 * Renders the profile's community section as a card with rounded corners, a section title, and
 * content chosen by the variant of the UI state. The state, the enabled flag and the three click
 * callbacks are handed to profileDetailCommunityContent without change. The item detail and like
 * callbacks each take an item id, while the see-all callback takes nothing.
 */
package jp.garrator.android.pairs.profile.presentation.detail.community

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import unnamed.AppTheme
import unnamed.R

@Composable
fun ProfileDetailCommunitySectionScreen(
    uiState: CommunitySectionUiState,
    enabled: Boolean,
    onClickNormalItemDetail: (itemId: Long) -> Unit,
    onClickNormalItemCSLike: (itemId: Long) -> Unit,
    onClickNormalSeeAll: () -> Unit,
    modifier: Modifier = Modifier
) {
    Surface(
        modifier = modifier,
        shape = RoundedCornerShape(32.dp),
    ) {
        Column(
            modifier = Modifier.padding(vertical = 32.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Only the title gets the 40dp horizontal padding, so the content box below fills the
            // card's full width.
            Text(
                text = stringResource(R.string.common_community),
                modifier = Modifier.padding(horizontal = 40.dp),
                style = AppTheme.typography.sectionTitle
            )
            // コミュニティコンテンツ部分
            Box(
                modifier = Modifier
                    .padding(top = 16.dp),
                contentAlignment = Alignment.TopStart,
            ) {
                // Each CommunitySectionUiState variant needs its own branch here, and Normal is
                // the only variant the sealed class declares.
                when (uiState) {
                    is CommunitySectionUiState.Normal -> ProfileDetailCommunityContentNormal(
                        uiState = uiState,
                        isSelected = !enabled,
                        onClickNormalItemDetail = onClickNormalItemDetail,
                        onClickNormalItemCSLike = onClickNormalItemCSLike,
                        onClickNormalSeeAll = onClickNormalSeeAll
                    )
                }
            }
        }
    }
}
