/*
 * Default chat-screen actions that any ScreenHost gains by implementing this interface. Each one
 * tells the chat view model what happened and opens a dialog or screen through the host's fragment
 * manager or navigator.
 */
package jp.garrator.android.pairs.message.presentation.chat.legacy

import jp.garrator.android.pairs.core.main.legacy.android.entity.user.Me
import jp.garrator.android.pairs.core.main.legacy.android.value.ConfirmDialogType
import unnamed.ConfirmDialogFragment
import unnamed.GenderDialogFragment
import unnamed.ScreenHost

interface ChatScreen : ScreenHost, GenderDialogFragment.Listener {

    /**
     * The view model is told before the launch. The setup screen's result comes back tagged with
     * request code 330.
     */
    override fun onConfirm() {
        activityViewModel.logAgeVerificationEntranceProceed()
        hostActivity.startActivityForResult(
            appRouter.buildVerificationIntent(hostActivity),
            330
        )
    }

    override fun onCancel() {
        activityViewModel.logAgeVerificationEntranceClose()
    }

    fun showGenderDialog(me: Me) {
        // Seeded with the user's current gender and tagged with the dialog class name. The view
        // model is notified only after show is called.
        val dialog = GenderDialogFragment.newInstance(me.gender)
        dialog.show(
            supportFragmentManagerForHost,
            GenderDialogFragment::class.java.name
        )
        activityViewModel.logAgeVerificationEntranceScreen()
    }

    fun showAgeProofProcessingDialog() {
        ConfirmDialogFragment.newInstance(ConfirmDialogType.NowAgeProofProcessing)
            .show(supportFragmentManagerForHost, ConfirmDialogFragment::class.java.name)
    }
}
