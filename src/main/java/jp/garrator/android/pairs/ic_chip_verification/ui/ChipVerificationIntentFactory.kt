/*
 * Gives implementers a default createIntent that delegates to the activity's companion, returning
 * the same explicit intent.
 */
package jp.garrator.android.pairs.ic_chip_verification.ui

import android.content.Context
import android.content.Intent
import unnamed.IntentFactory

interface ChipVerificationIntentFactory : IntentFactory {
    override fun createIntent(context: Context): Intent = IcChipVerificationActivity.createIntent(context)
}
