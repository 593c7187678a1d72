/*
 * The received-gift sheet's content, written from GroupTalkGiftReceivedBottomSheetDialog's call and
 * the view model's states (no file held it): the sender and the gift with a button that opens it
 * (a random box starts its opening, which the view model steps through Opening to its contents;
 * any other gift is finished, which closes the sheet), then a random box's contents.
 */
package jp.garrator.android.pairs.group_talk.presentation.gift

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Button
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import unnamed.AsyncBorderCircleImage
import unnamed.GroupTalkReceivedGiftItem
import unnamed.ResizedImageUrl

@Composable
fun GroupTalkGiftReceivedBottomSheet(viewModel: GroupTalkGiftReceivedViewModel, modifier: Modifier = Modifier) {
    val uiState = viewModel.getUiState().collectAsState().value
    Surface(modifier = modifier.fillMaxWidth()) {
        Column(
            modifier = Modifier.padding(24.dp),
            verticalArrangement = Arrangement.spacedBy(16.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            when (uiState) {
                is GroupTalkGiftReceivedUiState.Empty -> Spacer(modifier = Modifier.height(128.dp))
                is GiftDetails -> {
                    // The box's animation has no drawing here: each step is reported back as soon
                    // as it is shown, so the view model moves on to the next.
                    LaunchedEffect(uiState.randomBoxAnimation) {
                        if (uiState.randomBoxAnimation != GroupTalkGiftReceivedUiState.RandomBoxAnimation.Rotating) {
                            viewModel.onAnimationChanged(uiState.randomBoxAnimation)
                        }
                    }
                    AsyncBorderCircleImage(ResizedImageUrl(uiState.partner.iconUrl), modifier = Modifier.size(48.dp))
                    Text(uiState.partner.name)
                    Text("${uiState.gift.title} ×${uiState.gift.quantity}")
                    Button(onClick = if (uiState.gift.randomBoxType != null) viewModel::requestOpening else viewModel::requestOpen) {
                        Text("OK")
                    }
                }
                is RandomBoxContents -> {
                    Text(uiState.partner.name)
                    uiState.contents.forEach { GroupTalkReceivedGiftItem(it, {}, Modifier.fillMaxWidth()) }
                }
            }
        }
    }
}
