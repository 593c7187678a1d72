/*
 * Lists the outcomes of the launch-time gateway check: not signed in, or a signed-in state under
 * Blocked. GatewayViewModel maps each case to a NavigationEvent with the same payload.
 */
package jp.garrator.android.pairs.gateway

import jp.garrator.android.pairs.core.main.legacy.android.value.LaunchFrom
import jp.garrator.android.pairs.core.main.legacy.android.value.freeze.FreezeStatus
import jp.garrator.android.pairs.core.main.legacy.java.value.UserConsent

/**
 *  Domain model that represents the state of the gateway right now, in terms of:
 *
 *  -   Must the user be shown login screen?
 *  -   If the user is already logged in then is there anything that blocks him/her from continuing?
 *
 *  @see GatewayUseCase
 */
sealed class GatewayState {
    data object NotSignedIn: GatewayState()

    /**
     * Every signed-in outcome sits under Blocked, including Top, which leads to the signed-in
     * destination.
     */
    sealed class Blocked: GatewayState() {

        data class Top(val from: LaunchFrom) : Blocked()
        data object ForceUpdate : Blocked()
        data class Freeze(val status: FreezeStatus) : Blocked()
        data class UpdateConsent(val consents: List<UserConsent>) : Blocked()
        data object RegisterEmail : Blocked()
    }
}
