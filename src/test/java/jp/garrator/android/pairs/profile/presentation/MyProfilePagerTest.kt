// My profile, as the app opens it (HostedPairs, the API stand-in), signed in: a tap on the Other tab's profile card
// opens the multiple-profile screen with the my-profile pager (MultipleProfileGraph's MyProfileFragment), whose page
// shows the user's own name, and whose row under the pager opens my page.
package jp.garrator.android.pairs.profile.presentation

import android.view.View
import jp.garrator.android.pairs.Finger
import jp.garrator.android.pairs.HostedPairs
import jp.garrator.android.pairs.R
import jp.garrator.android.pairs.core.main.navigation.TopTab
import jp.garrator.android.pairs.mypage.ui.MyPageActivity
import jp.garrator.android.pairs.profile.presentation.ProfileScreens.await
import jp.garrator.android.pairs.profile.presentation.ProfileScreens.texts
import jp.garrator.android.pairs.top.ui.TopActivity
import org.junit.AfterClass
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import standin.api.ApiStandIn

@RunWith(RobolectricTestRunner::class)
@Config(application = HostedPairs::class)
class MyProfilePagerTest {
    @Test
    fun theOtherTabsProfileCardOpensMyProfile() {
        ProfileScreens.signIn(api, "Taro", "M")
        val app = RuntimeEnvironment.getApplication()
        val top = Robolectric.buildActivity(TopActivity::class.java, TopActivity.createIntent(app, TopTab.Other, null)).setup().get()
        // The Other tab loads asynchronously, so the test waits until some clickable view carries
        // the user's name.
        await { ProfileScreens.clickables(top, "Taro").isNotEmpty() }

        // More than one clickable may carry the name, so the last match is the one clicked.
        Finger.click(ProfileScreens.clickables(top, "Taro").last())
        // Returns the activity built from the intent that the top screen started for the
        // multiple-profile screen.
        val profile = ProfileScreens.started(top, MultiplePartnerProfileActivity::class.java)

        // Only the activity's top-level fragments are checked for MyProfileFragment, while the
        // name is searched in all of the screen's texts.
        await({ ProfileScreens.fragments(profile.supportFragmentManager) to texts(profile) }) {
            profile.supportFragmentManager.fragments.any { it is MyProfileFragment } && "Taro" in texts(profile)
        }
        // The my-profile pager is opened with the Profile source, not one of the partner Card or
        // Grid sources.
        assertTrue(profile.source is jp.garrator.android.pairs.core.main.legacy.ui.source.MultiplePartnerProfileSource.Profile)

        // content_layout is the row under the pager, and tapping it starts MyPageActivity.
        Finger.tap(profile.requireViewById<View>(R.id.content_layout))
        val myPage = ProfileScreens.started(profile, MyPageActivity::class.java)
        // My page must show the same signed-in name, which proves it loaded the user's own data.
        await({ texts(myPage) }) { "Taro" in texts(myPage) }
    }

    companion object {
        lateinit var api: ApiStandIn

        @JvmStatic
        @BeforeClass
        fun start() {
            api = ApiStandIn().start()
        }

        @JvmStatic
        @AfterClass
        fun stop() = api.stop()
    }
}
