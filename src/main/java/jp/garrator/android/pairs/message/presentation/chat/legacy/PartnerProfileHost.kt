/*
 * Builds a user dialog from the navigator for the partner's id, wrapped as CoreUserType.ID, and
 * shows it on the activity's fragment manager under the navigator's dialog tag.
 */
package jp.garrator.android.pairs.message.presentation.chat.legacy

import jp.garrator.android.pairs.core.main.legacy.android.entity.partner.Partner
import jp.garrator.android.pairs.core.main.legacy.android.entity.user.CoreUserType
import unnamed.ScreenHost

interface PartnerProfileHost : ScreenHost {

    object PartnerDialogs {
        fun showUserDialog(host: PartnerProfileHost, partner: Partner.DetailPartner) {
            host.appRouter.buildUserDialog(CoreUserType.ID(partner.id))
                .show(host.hostActivity.supportFragmentManager, host.appRouter.userDialogTag())
        }
    }
}
