/*
 * Gives implementers of ScreenIntents default intent builders for the my-page screens (the app
 * router's ProfileRouter members). Each one delegates to a MyPageActivity factory, so an
 * implementation gets all of them without overriding anything.
 */
package jp.garrator.android.pairs.mypage.ui

import android.content.Context
import android.content.Intent
import unnamed.ProfileRouter
import unnamed.ScreenIntents

interface MyPageNavigation: ScreenIntents, ProfileRouter {
    override fun buildMyPageTopIntent(context: Context): Intent {
        return MyPageActivity.createNothingIntent(context)
    }

    override fun buildMyPageMainPhotoIntent(context: Context): Intent {
        return MyPageActivity.createEditPhotoIntent(context)
    }

    override fun buildMyPageIntroductionIntent(context: Context): Intent {
        return MyPageActivity.createEditIntroductionIntent(context)
    }

    override fun buildMyPageDesiredProfileIntent(context: Context): Intent {
        return MyPageActivity.createDesiredProfileIntent(context)
    }

    override fun buildMyPagePinnedCommunityIntent(context: Context): Intent {
        return MyPageActivity.createPinnedCommunityIntent(context)
    }
}
