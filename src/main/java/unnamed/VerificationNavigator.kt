/*
 * Provides default IdentityRouter members, so implementers get this navigation without overriding
 * anything. Each member points at a fixed screen: AppealAgeVerificationDialog,
 * IdVerificationLpActivity, or FreezeActivity, which receives the given freeze status.
 */
package unnamed

import android.content.Context
import android.content.Intent
import androidx.fragment.app.DialogFragment as k
import jp.garrator.android.pairs.core.main.legacy.android.value.freeze.FreezeStatus
import jp.garrator.android.pairs.identity_verification.freeze_user.presentation.FreezeActivity
import jp.garrator.android.pairs.identity_verification.id_verification_lp.ui.IdVerificationLpActivity

interface VerificationNavigator : IdentityRouter {
    /**
     * Reports the dialog's class name, which is the same class that createStepsFragment
     * instantiates.
     */
    override val screenName: String
        get() = AppealAgeVerificationDialog::class.java.name

    override fun createStepsFragment(
        title: String,
        steps: ArrayList<String>
    ): k {
        return AppealAgeVerificationDialog.newInstance(title, steps)
    }

    override fun createIdentityVerificationIntent(context: Context): Intent {
        return IdVerificationLpActivity.createIntent(context)
    }

    override fun createFreezeIntent(context: Context, status: FreezeStatus): Intent {
        return FreezeActivity.createIntent(context, status)
    }
}
