/*
 * Lays out the report completion screen as one full-size, horizontally centered column. In order
 * it shows a header, a completion text chosen by useFirstMessage, a confirm button, a divider, a
 * support section and a section about the partner. The screen keeps no state of its own: each
 * click goes straight to a caller's callback, and every callback does nothing unless it is given.
 */
package unnamed

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Divider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

/**
 * メッセージ違反報告の完了画面。
 */
@Composable
fun MessageViolationCompletePage(
    partnerInfo: PartnerInfo,
    useFirstMessage: Boolean,
    modifier: Modifier = Modifier,
    onClickConfirm: () -> Unit = {},
    onClickSupport: () -> Unit = {},
    onClickLike: () -> Unit = {},
    onConfirmSupport: () -> Unit = {},
) {
    Column(
        modifier = modifier.fillMaxSize(),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        ViolationCompleteSingletons.contentLambda()
        Spacer(modifier = Modifier.height(20.dp))
        // When useFirstMessage is true the first completion string is shown, otherwise the second
        // one.
        ViolationHeaderText(
            title = stringResource(
                if (useFirstMessage) Strings.message_violation_complete_first
                else Strings.message_violation_complete_second
            )
        )
        Spacer(modifier = Modifier.height(24.dp))
        ViolationSecondaryButton(onClick = onClickConfirm)
        Spacer(modifier = Modifier.height(32.dp))
        // The divider is black at 16% alpha and 0.5dp thick, and it is inset 24dp on each side so
        // it stops short of the column edges.
        Divider(
            modifier = Modifier.padding(horizontal = 24.dp),
            color = Color.Black.copy(alpha = 0.16f),
            thickness = 0.5.dp
        )
        Spacer(modifier = Modifier.height(32.dp))
        ViolationSupportSection(onClick = onClickSupport, modifier = Modifier.fillMaxWidth())
        Spacer(modifier = Modifier.height(16.dp))
        // The partner section receives single fields of partnerInfo rather than the whole object,
        // together with the like and support-confirm callbacks.
        ViolationPartnerActionSection(
            profileImageUri = partnerInfo.profileImageUri,
            age = partnerInfo.age,
            gender = partnerInfo.gender,
            nickname = partnerInfo.nickname,
            residenceState = partnerInfo.residenceState,
            onHideClick = onClickLike,
            onBlockClick = onConfirmSupport,
            modifier = Modifier.fillMaxWidth()
        )
    }
}
