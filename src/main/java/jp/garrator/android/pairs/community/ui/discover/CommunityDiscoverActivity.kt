/*
 * Shows the community discovery screen in Compose under the app theme and turns its clicks into
 * navigation. The injected factory builds the view model lazily, and the screen receives the view
 * model as its model. The activity asks the view model to load categories on each start and to
 * look up a category by id. Category, community and create clicks each start another activity, and
 * the close button finishes this one.
 */
package jp.garrator.android.pairs.community.ui.discover

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.ui.Modifier
import javax.inject.Inject
import jp.garrator.android.pairs.community.ui.create.CreateCommunityActivity
import jp.garrator.android.pairs.community.ui.table.CommunityTableActivity
import jp.garrator.android.pairs.community.ui.table.CommunityTableActivity.DisplayType
import jp.garrator.android.pairs.core.main.legacy.android.value.EventParameter.ScreenEventParameter
import jp.garrator.android.pairs.core.main.legacy.android.value.PartnerProfileDepth
import jp.garrator.android.pairs.core.main.legacy.ui.BaseActivity
import unnamed.PairsThemeV3
import unnamed.ScreenIntentRouter
import unnamed.ViewModelFactory

class CommunityDiscoverActivity : BaseActivity() {

    /**
     * A getter, not a stored value: every read builds a new CommunitySearch stamped with the
     * current time in milliseconds.
     */
    override fun getScreenEventParameter(): ScreenEventParameter =
        ScreenEventParameter.CommunitySearch(System.currentTimeMillis())

    @Inject
    lateinit var factory: ViewModelFactory<CommunityDiscoverViewModel>

    /**
     * Created on first read with the injected factory, so factory must already be set when
     * setContent composes or onStart runs.
     */
    private val viewModel by viewModels<CommunityDiscoverViewModel> { factory }

    @Inject
    lateinit var appRouter: ScreenIntentRouter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContent {
            PairsThemeV3.ApplyTheme {
                CommunityDiscoverScreen(
                    modifier = Modifier.fillMaxSize(),
                    viewModel = viewModel,
                    onClickBack = { finish() },
                    onClickCategory = ::openCategoryDetail,
                    onClickCommunity = ::onClickCommunity,
                    onClickCreate = ::onClickCreate,
                )
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // Runs on every start, not only the first, so categories are requested again when the user
        // returns from another screen.
        viewModel.loadCategories()
    }

    override fun onResume() {
        super.onResume()
        sendScreenEvent()
    }

    private fun openCategoryDetail(id: Long) {
        // An unknown id yields null and the click does nothing. A found category opens the table
        // activity in category mode.
        viewModel.findCategory(id)?.let { category ->
            startActivity(
                CommunityTableActivity.createCategoryIntent(
                    context = this,
                    DisplayType.COMMUNITY_CATEGORY,
                    category
                )
            )
        }
    }

    private fun onClickCommunity(id : Long) {
        startActivity(
            appRouter.getCommunityDetailActivityIntent(
                context = this,
                communityId = id,
                PartnerProfileDepth(),
            )
        )
    }

    private fun onClickCreate() {
        startActivity(
            CreateCommunityActivity.createIntent(
                context = this,
                title = "",
            )
        )
    }

    companion object {
        /**
         * 画面のIntentを生成する
         *
         * @param context
         * @return 画面のIntent
         */
        fun createIntent(context: Context) =
            Intent(context, CommunityDiscoverActivity::class.java)
    }
}
