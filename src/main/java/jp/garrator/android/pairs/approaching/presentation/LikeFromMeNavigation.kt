/*
 * Supplies the intent that opens LikeFromMeActivity through its createIntent helper.
 */
package jp.garrator.android.pairs.approaching.presentation

import android.content.Context
import android.content.Intent
import unnamed.IntentFactory4

interface LikeFromMeNavigation : IntentFactory4 {
    override fun buildLikeFromMeIntent(context: Context): Intent =
        LikeFromMeActivity.createIntent(context)
}
