// The likes I sent, as the app opens them (HostedPairs, the API stand-in), signed in: the Other tab's menu row opens
// LikeFromMeActivity (its list injected by unnamed/ProfileGraph.kt), which lists the partner the user liked; a tap
// on the row opens the multiple-profile screen's grid pager on that partner.
package jp.garrator.android.pairs.profile.presentation

import java.time.ZonedDateTime
import jp.garrator.android.pairs.HostedPairs
import jp.garrator.android.pairs.approaching.presentation.LikeFromMeActivity
import jp.garrator.android.pairs.core.main.legacy.ui.source.MultiplePartnerProfileSource
import kotlinx.serialization.json.JsonObject
import org.junit.AfterClass
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import standin.api.ApiStandIn

@RunWith(RobolectricTestRunner::class)
@Config(application = HostedPairs::class)
class LikeFromMeActivityTest {
    @Test
    fun theLikedPartnerIsListedAndATapOpensTheGridProfile() {
        ProfileScreens.signIn(api, "Taro", "M")
        api.state.partners += ApiStandIn.Partner("7", "Ren", "F", 31, like = JsonObject(emptyMap()), likedAt = ZonedDateTime.now())

        val profile = ProfileScreens.gridFromOtherTab("Other like from me title", LikeFromMeActivity::class.java, "Ren")

        assertTrue(profile.source is MultiplePartnerProfileSource.Grid.LikeFromMe)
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
