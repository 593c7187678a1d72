/*
 * Lists the actions the pickup screen can emit. Like and Nope carry the detailed partner and the
 * action source, and other actions move to the top activity destination, open a partner profile,
 * or open the commit-option membership-limited photo screen or dialog.
 */
package jp.garrator.android.pairs.pickup.ui

import jp.garrator.android.pairs.core.main.legacy.android.entity.partner.Partner
import jp.garrator.android.pairs.core.main.legacy.android.value.ActionSource

/**
 * ピックアップ画面 アクション
 */
internal sealed class PickupAction {
    data class Like(val partner: Partner.DetailPartner, val actionSource: ActionSource) : PickupAction()
    data class Nope(val partner: Partner.DetailPartner, val actionSource: ActionSource) : PickupAction()
    data object NavigateToAddCommitOptionMembershipLimitedPhoto : PickupAction()
    data class MoveToTopActivity(val destination: LegacyPickupDestination) : PickupAction()
    data class OpenPartnerProfile(val partner: Partner.DetailPartner) : PickupAction()
    data object OpenCommitOptionMembershipLimitedPhotoDialog : PickupAction()
}
