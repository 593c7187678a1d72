/*
 * Gives implementers of IntentFactory a default createIntent that opens ShotDateActivity
 * through its companion factory.
 */
package jp.garrator.android.pairs.shotdate.ui

import android.content.Context
import android.content.Intent
import unnamed.IntentFactory

public interface ShotDateLauncher : IntentFactory {

    override fun createIntent(
        context: Context,
    ): Intent = ShotDateActivity.createIntent(context)
}
