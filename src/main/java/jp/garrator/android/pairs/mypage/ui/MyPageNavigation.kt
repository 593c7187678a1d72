/*
 * Gives implementers of ScreenIntents default intent builders for the my-page screens. Each one
 * delegates to a MyPageActivity factory, so an implementation gets all of them without overriding
 * anything.
 */
package jp.garrator.android.pairs.mypage.ui

import android.content.Context
import android.content.Intent
import unnamed.ScreenIntents

interface MyPageNavigation: ScreenIntents {
    fun intentToProfileEdit(context: Context): Intent {
        return MyPageActivity.createProfileEditIntent(context)
    }

    fun intentToSettings(context: Context): Intent {
        return MyPageActivity.createSettingsIntent(context)
    }

    fun intentToSearch(context: Context): Intent {
        return MyPageActivity.createSearchIntent(context)
    }

    fun intentToMatches(context: Context): Intent {
        return MyPageActivity.createMatchesIntent(context)
    }

    fun intentToHistory(context: Context): Intent {
        return MyPageActivity.createHistoryIntent(context)
    }
}
