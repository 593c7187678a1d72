/*
 * Draws the audio-call control row and sends taps back to the caller. AudioCallScreen forwards its
 * state and callbacks to AudioCallMainScreen, and ButtonContainer draws one round button for each
 * AudioCallButtonType entry. An active flag taken from the ui state picks each button's
 * background, icon and tint, and taps reach the matching callback through invokeButtonClick.
 * Nothing here changes the state, so callers must update isSpeakerOn and isAudioOn before the
 * buttons change look.
 */
package unnamed

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.unit.dp

import jp.garrator.android.pairs.video_call.audio_call.manager.AudioCallButtonType
import jp.garrator.android.pairs.video_call.audio_call.manager.AudioCallButtonType.AudioButton
import jp.garrator.android.pairs.video_call.audio_call.manager.AudioCallButtonType.HangoutButton
import jp.garrator.android.pairs.video_call.audio_call.manager.AudioCallButtonType.SpeakerButton

@Composable
fun AudioCallScreen(
    uiState: AudioCallUiState,
    onHangOutClick: () -> Unit,
    onSpeakerButtonClick: () -> Unit,
    onAudioButtonClick: () -> Unit,
    modifier: Modifier = Modifier
){
    // The arguments are positional and three are the same () -> Unit type, so a change in order
    // would silently swap callbacks.
    AudioCallMainScreen(
        uiState,
        onHangOutClick,
        onSpeakerButtonClick,
        onAudioButtonClick,
        modifier
    )
}

@Composable
fun ButtonContainer(
    uiState: AudioCallUiState,
    onHangOutButtonClick: () -> Unit,
    onAudioButtonClick: () -> Unit,
    modifier: Modifier = Modifier,
    onSpeakerButtonClick: () -> Unit
){
    // The bottom padding equals the navigation bar inset, which keeps the buttons above the system
    // bar.
    Row(
        modifier = modifier.padding(bottom = WindowInsets.navigationBars.asPaddingValues().calculateBottomPadding()),
        horizontalArrangement = Arrangement.SpaceEvenly,
        verticalAlignment = Alignment.CenterVertically,
    ){
        // remember keeps one values() array across recompositions, and buttons appear in the
        // enum's declaration order.
        remember { AudioCallButtonType.values() }.forEach { buttonType ->

            val isActive = when(buttonType){
                // This when is an expression, so it must cover every entry, and a new button type
                // also needs a branch in invokeButtonClick.
                SpeakerButton -> uiState.isSpeakerOn
                AudioButton -> uiState.isAudioOn
                // Hang-up has no on/off state, so it is always drawn as active.
                HangoutButton -> true
            }

            // A 118dp corner radius is more than half of the 56dp size, so the clip and the
            // background both form a full circle that also bounds the click ripple.
            Box(
                modifier = Modifier
                    .padding(horizontal = 10.dp)
                    .size(56.dp)
                    .clip(shape = RoundedCornerShape(118.dp))
                    .background(
                        color = buttonBackground(
                            buttonType = buttonType,
                            isActive = isActive
                        ),
                        shape = RoundedCornerShape(118.dp)
                    )
                    .clickable {
                        invokeButtonClick(buttonType, onAudioButtonClick, onSpeakerButtonClick, onHangOutButtonClick)
                    },
                contentAlignment = Alignment.Center
            ){
                Icon(
                    imageVector = ImageVector.vectorResource(buttonIconPainter(buttonType, isActive)),
                    contentDescription = null,
                    modifier = Modifier.size(32.dp),
                    tint = buttonIconTint(buttonType, isActive)
                )
            }
        }
    }
}

/**
 * Maps each type to exactly one callback, so the click lambda needs no branching of its own.
 */
private fun invokeButtonClick(
    buttonType: AudioCallButtonType,
    onAudioButtonClick: () -> Unit,
    onSpeakerButtonClick: () -> Unit,
    onHangOutButtonClick: () -> Unit
){
    when(buttonType){
        AudioButton -> onAudioButtonClick()
        SpeakerButton -> onSpeakerButtonClick()
        HangoutButton -> onHangOutButtonClick()
    }
}
