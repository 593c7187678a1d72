// Favourite and unfavourite from a partner's profile, as the app opens it (HostedPairs, the API stand-in), signed in:
// on the card pager (a partner who liked the user, from the incoming tab), the toolbar's favourite button adds the partner to the favourites at the
// stand-in, and once it shows checked, a second tap takes the partner off again.
package jp.garrator.android.pairs.profile.presentation

import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.state.ToggleableState
import java.time.ZonedDateTime
import jp.garrator.android.pairs.HostedPairs
import jp.garrator.android.pairs.profile.presentation.ProfileScreens.await
import org.junit.AfterClass
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import standin.api.ApiStandIn

@RunWith(RobolectricTestRunner::class)
@Config(application = HostedPairs::class)
class PartnerFavoriteTest {
    @Test
    fun theProfilesFavoriteButtonAddsThePartnerAndTakesThemOff() {
        ProfileScreens.signIn(api, "Taro", "M")
        val ren = ApiStandIn.Partner("7", "Ren", "F", 31, likedMeAt = ZonedDateTime.now())
        api.state.partners += ren
        val profile = ProfileScreens.cardFromIncomingTab("Ren")
        fun button() = ProfileScreens.toggles(profile).single()
        await { ProfileScreens.toggles(profile).size == 1 }

        ProfileScreens.click(button())
        await { ren.favorite }
        await { button().config[SemanticsProperties.ToggleableState] == ToggleableState.On }

        ProfileScreens.click(button())
        await { !ren.favorite }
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
