/*
 * Lists the actions the pickup screen can emit: like, nope, open profile, leave, and two
 * commit-option photo flows.
 */
package jp.garrator.android.pairs.pickup.ui

import jp.garrator.android.pairs.core.main.legacy.android.entity.partner.Partner
import jp.garrator.android.pairs.core.main.legacy.android.value.ActionSource

sealed class PickupAction2 {

    /**
     * Only Like and OpenPartnerProfile carry isFreeLike, so handlers of Nope never see that flag.
     */
    data class Like(
        val partner: Partner.DetailPartner,
        val actionSource: ActionSource,
        val isFreeLike: Boolean,
    ) : PickupAction2()

    data class Nope(
        val partner: Partner.DetailPartner,
        val actionSource: ActionSource,
    ) : PickupAction2()

    /**
     * There is no actionSource here, unlike Like and Nope.
     */
    data class OpenPartnerProfile(
        val partner: Partner.DetailPartner,
        val isFreeLike: Boolean,
    ) : PickupAction2()

    data object Leave : PickupAction2()

    data object OpenCommitOptionMembershipLimitedPhotoDialog : PickupAction2()

    data object NavigateToAddCommitOptionMembershipLimitedPhoto : PickupAction2()
}
