/*
 * Provides default IdentityRouter members, so implementers get this navigation without overriding
 * anything. Each member points at a fixed screen: AppealAgeVerificationDialog,
 * IdVerificationLpActivity, or FreezeActivity, which receives the given freeze status; and the
 * landing screen's ways on: age verification, IC chip reading and selfie verification.
 */
package unnamed

import android.content.Context
import android.content.Intent
import androidx.fragment.app.DialogFragment as k
import jp.garrator.android.pairs.core.main.legacy.android.value.freeze.FreezeStatus
import jp.garrator.android.pairs.identity_verification.freeze_user.presentation.FreezeActivity
import jp.garrator.android.pairs.core.main.legacy.android.value.IdentityVerificationDocumentType
import jp.garrator.android.pairs.ic_chip_verification.ui.IcChipVerificationActivity
import jp.garrator.android.pairs.identity_verification.id_verification_lp.ui.IdVerificationLpActivity
import jp.garrator.android.pairs.selfieverification.ui.age.AgeVerificationActivity
import jp.garrator.android.pairs.selfieverification.ui.liveness.SelfieVerificationActivity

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

    override fun getDocumentVerificationIntent(
        context: Context,
        document: IdentityVerificationDocumentType?,
        isSelfieP3: Boolean
    ): Intent = AgeVerificationActivity.createIntent(context, document, isSelfieP3)

    override fun getIcChipVerificationIntent(context: Context): Intent =
        IcChipVerificationActivity.createIntent(context)

    override fun getVerificationStartIntent(context: Context, document: IdentityVerificationDocumentType?): Intent =
        SelfieVerificationActivity.createIntent(context, document)
}
