/*
 * Default buildFavoriteIntent (the app router's ScreenRouter member) delegates to
 * LikeFavoriteActivity.createIntent, so implementers get the liked-favorites screen without
 * overriding it.
 */
package jp.garrator.android.pairs.favorite.presentation

import android.content.Context
import android.content.Intent
import unnamed.ScreenRouter

interface LikeFavoriteIntentFactory : ScreenRouter {
    override fun buildFavoriteIntent(context: Context): Intent {
        return LikeFavoriteActivity.createIntent(context)
    }
}
