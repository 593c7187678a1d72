/*
 * Supplies a default createIntent for ActivityLauncher that forwards the context, the optional
 * pending document type and the optional selfie flag unchanged to
 * AgeVerificationActivity.createIntent.
 */
package jp.garrator.android.pairs.selfieverification.ui.age

import android.content.Context
import android.content.Intent
import jp.garrator.android.pairs.core.main.legacy.android.value.IdentityVerificationDocumentType
import unnamed.ActivityLauncher

interface AgeVerificationLauncher : ActivityLauncher {
    override fun createIntent(
      context: Context,
      pendingNavigation: IdentityVerificationDocumentType?,
      isSelfie: Boolean?,
    ): Intent = AgeVerificationActivity.createIntent(
      context,
      pendingNavigation,
      isSelfie
    )
}
