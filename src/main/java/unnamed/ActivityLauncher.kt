/*
 * Builds the age verification screen's Intent from a Context, the document type to go on to
 * (if any) and whether the selfie step is taken.
 */
package unnamed

import android.content.Context
import android.content.Intent
import jp.garrator.android.pairs.core.main.legacy.android.value.IdentityVerificationDocumentType

interface ActivityLauncher {
    fun createIntent(
        context: Context,
        pendingNavigation: IdentityVerificationDocumentType?,
        isSelfie: Boolean?,
    ): Intent
}
