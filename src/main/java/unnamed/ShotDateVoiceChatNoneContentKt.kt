package unnamed

import androidx.compose.runtime.Composable

// Renders nothing.
@Composable
internal fun ShotDateVoiceChatNoneContent() {
}
