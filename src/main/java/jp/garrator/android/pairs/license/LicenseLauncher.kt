/*
 * Gives every implementer a default intent that opens the license screen through the activity's
 * companion factory.
 */
package jp.garrator.android.pairs.license

import android.content.Context
import android.content.Intent
import unnamed.IntentProvider

/**
 * ライセンス一覧画面 [LicensesActivity] への遷移手段。
 */
interface LicenseLauncher : IntentProvider {
    override fun createIntent(context: Context): Intent = LicensesActivity.createIntent(context)
}
