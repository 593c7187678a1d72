/*
 * The one-off events that ApproachViewModel hands its screen beside the approach flow, each with a
 * nothing-to-do state: a confirmation dialog to show (FormEvent), a partner's profile to open
 * (NavigationEvent) and an error screen with the server's message (ErrorEvent).
 */
package unnamed

import jp.garrator.android.pairs.core.main.legacy.android.entity.partner.Partner
import jp.garrator.android.pairs.core.main.legacy.android.value.ConfirmDialogType

sealed class FormEvent {
    object Hidden : FormEvent()
    data class Show(val confirmType: ConfirmDialogType) : FormEvent()
}

sealed class NavigationEvent {
    object None : NavigationEvent()
    data class Show(val partner: Partner.DetailPartner) : NavigationEvent()
}

sealed class ErrorEvent {
    object None : ErrorEvent()
    data class Show(val message: String) : ErrorEvent()
}
