/*
 * Partner-related chat actions shared by any ScreenHost that also listens for confirm-dialog
 * results. They either forward to the chat view model, show fixed confirm dialogs or launch
 * partner detail.
 */
package jp.garrator.android.pairs.message.presentation.chat.legacy

import jp.garrator.android.pairs.core.main.legacy.android.entity.partner.Partner
import jp.garrator.android.pairs.core.main.legacy.android.value.ConfirmDialogType
import unnamed.ConfirmDialogFragment
import unnamed.ScreenHost

interface ChatPartnerScreen : ScreenHost, ConfirmDialogFragment.ConfirmDialogListener {

    /**
     * No dialog is created here; the requested type is only forwarded to the view model.
     */
    override fun onConfirmed(textPattern: ConfirmDialogType) {
        activityViewModel.handleConfirmDialog(textPattern)
    }

    fun showUnableContactBlockingUserDialog() {
        // Both unable-contact dialogs share the ConfirmDialogFragment class name as their tag.
        ConfirmDialogFragment.newInstance(ConfirmDialogType.UnableContactBlockingUser)
            .show(supportFragmentManagerForHost, ConfirmDialogFragment::class.java.name)
    }

    fun showUnableContactHidingUserDialog() {
        ConfirmDialogFragment.newInstance(ConfirmDialogType.UnableContactHidingUser)
            .show(supportFragmentManagerForHost, ConfirmDialogFragment::class.java.name)
    }

    fun openPartnerDetail(partner: Partner.DetailPartner) {
        // The partner detail result returns under request code 410.
        hostActivity.startActivityForResult(
            appRouter.buildPartnerDetailIntent(hostActivity, partner),
            410
        )
    }
}
