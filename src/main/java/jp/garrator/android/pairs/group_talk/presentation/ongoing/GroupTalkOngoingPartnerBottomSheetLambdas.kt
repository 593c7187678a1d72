/*
 * Holds composable lambdas that serve as building blocks for the partner bottom sheet. Four of
 * them are ButtonScope contents that each render a menu label, and one renders PartnerBottomSheet
 * from a fixed state. Each lambda is a stored value, so callers pass it into a composable slot
 * rather than call a function.
 */
package jp.garrator.android.pairs.group_talk.presentation.ongoing

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import jp.garrator.android.pairs.core.main.legacy.android.entity.user.CoreUserType

object GroupTalkOngoingPartnerBottomSheetLambdas {

    val lambda1: @Composable ButtonScope.() -> Unit = {
        showMenuIcon(
            painter = painterResource(id = R.drawable.ic_group_talk_partner_menu_first),
        )

        Text(stringResource(id = R.string.group_talk_partner_menu_first_label))
    }

    val lambda2: @Composable ButtonScope.() -> Unit = {
        showMenuIcon(
            painter = painterResource(id = R.drawable.ic_group_talk_partner_menu_second),
        )

        Text(stringResource(id = R.string.group_talk_partner_menu_second_label))
    }

    /**
     * Unlike the first two, this entry and the next show only a label, with no icon from
     * showMenuIcon.
     */
    val lambda3: @Composable ButtonScope.() -> Unit = {
        Text(stringResource(id = R.string.group_talk_partner_menu_third_label))
    }

    val lambda4: @Composable ButtonScope.() -> Unit = {
        Text(stringResource(id = R.string.group_talk_partner_menu_fourth_label))
    }

    /**
     * Builds a fixed state with voice unmuted and both the mute and exit buttons visible, and
     * wires every tap handler to an empty lambda, so the sheet renders but no tap has any effect.
     */
    val lambda5: @Composable () -> Unit = {
        val uiState = GroupTalkOngoingPartnerBottomSheetUiState(
            partner = GroupTalkOngoingPartnerBottomSheetUiState.Partner(
                id = CoreUserType.ID(""),
                name = "",
                nickname = "たろう",
            ),
            isMediaVoiceMuted = false,
            isVisibleVoiceMuteButton = true,
            isVisibleExitButton = true,
        )

        PartnerBottomSheet(
            uiState = uiState,
            onTapReportButton = {},
            onTapMediaVoiceMuteButton = {},
            onTapExitButton = {},
            onTapSendStampButton = {},
        )
    }

}
