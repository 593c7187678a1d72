// Favourite and unfavourite from a partner's profile, as the app opens it (HostedPairs, the API stand-in), signed in:
// on the card pager (a partner who liked the user, from the incoming tab), the toolbar's favourite button adds the partner to the favourites at the
// stand-in, and once it shows checked, a second tap takes the partner off again; the Other tab's favourites row opens the
// list of the partners favourited, on a phone-sized screen each in one of its first rows with photo, name and age, and
// that screen, made again from its saved state, holds one list.
package jp.garrator.android.pairs.profile.presentation

import android.view.View
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.state.ToggleableState
import androidx.recyclerview.widget.RecyclerView
import java.time.ZonedDateTime
import jp.garrator.android.pairs.Finger
import jp.garrator.android.pairs.HostedPairs
import jp.garrator.android.pairs.R
import jp.garrator.android.pairs.core.main.navigation.TopTab
import jp.garrator.android.pairs.favorite.presentation.LikeFavoriteActivity
import jp.garrator.android.pairs.favorite.presentation.LikeFavoriteFragment
import jp.garrator.android.pairs.top.ui.TopActivity
import jp.garrator.android.pairs.profile.presentation.ProfileScreens.await
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import standin.api.ApiStandIn
import unnamed.PartnerDetailBinding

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

        Finger.click(button())
        await { ren.favorite }
        await { button().config[SemanticsProperties.ToggleableState] == ToggleableState.On }

        Finger.click(button())
        await { !ren.favorite }
    }

    @Test
    fun theOtherTabsFavoritesRowListsThePartnersFavorited() {
        ProfileScreens.signIn(api, "Taro", "M")
        val now = ZonedDateTime.now()
        api.state.partners += ApiStandIn.Partner("8", "Mio", "F", 27, favorite = true, favoriteAt = now.minusMinutes(2))
        api.state.partners += ApiStandIn.Partner("9", "Aoi", "F", 30, favorite = true, favoriteAt = now.minusMinutes(1))
        val app = RuntimeEnvironment.getApplication()
        val top = Robolectric.buildActivity(TopActivity::class.java, TopActivity.createIntent(app, TopTab.Other, null)).setup().get()
        val title = app.getString(R.string.other_favorite_title)
        await { ProfileScreens.clickables(top, title).isNotEmpty() }

        Finger.click(ProfileScreens.clickables(top, title).last())
        val favorites = ProfileScreens.started(top, LikeFavoriteActivity::class.java)
        // Both favourites are the list's first rows, each with its photo, name and age shown within the list.
        val list = favorites.findViewById<RecyclerView>(R.id.recycler_view)!!
        val rows = { (0 until minOf(2, list.childCount)).map(list::getChildAt) }
        await({ ProfileScreens.texts(favorites) }) { rows().flatMap { ProfileScreens.texts(it) }.containsAll(listOf("Mio", "Aoi")) }
        fun bottom(view: View) = IntArray(2).also(view::getLocationInWindow)[1] + view.height
        val ages = mapOf("Mio" to 27, "Aoi" to 30)
        rows().map(PartnerDetailBinding::bind).forEach { row ->
            listOf(row.imageBinding.mainImage, row.nickname, row.ageText).forEach { view ->
                assertTrue(
                    "$view: shown ${view.isShown}, ${view.width}×${view.height} px, bottom ${bottom(view)} of the list's ${bottom(list)}",
                    view.isShown && view.width > 0 && view.height > 0 && bottom(view) <= bottom(list),
                )
            }
            val age = ages.getValue(row.nickname.text.toString())
            assertEquals(app.getString(R.string.age_format, age.toString()), row.ageText.text.toString())
        }
    }

    @Test
    fun theFavoritesScreenRebuiltFromItsSavedStateHoldsOneList() {
        ProfileScreens.signIn(api, "Taro", "M")
        // As a rotation does: the screen is made again from its saved state, which already holds the list.
        val favorites = Robolectric.buildActivity(LikeFavoriteActivity::class.java, LikeFavoriteActivity.createIntent(RuntimeEnvironment.getApplication()))
            .setup().recreate().get()
        assertEquals(1, favorites.supportFragmentManager.fragments.count { it is LikeFavoriteFragment })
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
