/*
 * Default createIntent delegates to LikeFavoriteActivity.createIntent, so implementers get the
 * liked-favorites screen without overriding it.
 */
package jp.garrator.android.pairs.favorite.presentation

import android.content.Context
import android.content.Intent
import unnamed.IntentFactory

interface LikeFavoriteIntentFactory : IntentFactory {
    override fun createIntent(context: Context): Intent {
        return LikeFavoriteActivity.createIntent(context)
    }
}
