/*
 * Gives implementers of SelfieVerificationBase a default createIntent that forwards to
 * SelfieVerificationActivity's own factory. A null document type is passed through unchanged.
 */
package unnamed

import android.content.Context
import android.content.Intent
import jp.garrator.android.pairs.core.main.legacy.android.value.IdentityVerificationDocumentType
import jp.garrator.android.pairs.selfieverification.ui.liveness.SelfieVerificationActivity

interface SelfieVerificationNavigator : SelfieVerificationBase {
    override fun createIntent(context: Context, type: IdentityVerificationDocumentType?): Intent {
        return SelfieVerificationActivity.createIntent(context, type)
    }
}
