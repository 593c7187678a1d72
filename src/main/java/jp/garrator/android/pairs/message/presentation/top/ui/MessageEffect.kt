/*
 * One-off side effects for the message screen, each carrying just the value its handler needs: a
 * partner ID, an adviser, a banner state or a toast type.
 */
package jp.garrator.android.pairs.message.presentation.top.ui

import jp.garrator.android.pairs.core.main.legacy.android.entity.adviser.Adviser
import jp.garrator.android.pairs.core.main.legacy.android.entity.user.CoreUserType
import unnamed.ProfileAction
import unnamed.ProfileState

/**
 * Because the class is sealed, a when over effects must handle every subclass added here.
 */
sealed class MessageEffect {
    data class NavigateToChatRoom(
        val id: CoreUserType.ID,
    ) : MessageEffect()

    data class NavigateToAdviser(
        val adviser: Adviser,
    ) : MessageEffect()

    data class ShowViolationReportDialog(
        val id: CoreUserType.ID,
    ) : MessageEffect()

    data class NavigateToDeeplinkTopBanner(
        val banner: ProfileState,
    ) : MessageEffect()

    data class ShowInactiveUserToast(
        val toastType: ProfileAction,
    ) : MessageEffect()
}
