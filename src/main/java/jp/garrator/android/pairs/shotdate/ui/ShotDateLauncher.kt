/*
 * Gives implementers of LauncherContract a default createIntent that opens ShotDateActivity
 * through its companion factory.
 */
package jp.garrator.android.pairs.shotdate.ui

import android.content.Context
import android.content.Intent
import unnamed.LauncherContract

public interface ShotDateLauncher : LauncherContract {

    override fun createIntent(
        context: Context,
    ): Intent = ShotDateActivity.createIntent(context)
}
