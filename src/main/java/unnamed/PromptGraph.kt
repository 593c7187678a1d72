/*
 * The hand-written graph's part for the prompt screens that open from the home tab's prompt themes (DaggerAppComponent's
 * session component makes one per session): the swipe of partners' answers to one theme (PromptSwipeActivity's
 * PromptSwipeFragment, a like going through the approach flow) and the my-page of my answers (PromptMyPageActivity's
 * fragment and its two delete dialogs, which share the activity's view model), on the session's prompt repository.
 */
package unnamed

import jp.garrator.android.pairs.core.main.legacy.ui.DialogScreenFragment
import jp.garrator.android.pairs.core.main.legacy.ui.ScreenFragment
import jp.garrator.android.pairs.inappcom.domain.repository.InAppMessageRepository
import jp.garrator.android.pairs.prompt.domain.repository.PromptRepository
import jp.garrator.android.pairs.prompt.ui.mypage.PromptMyPageDeleteAnswerDialog
import jp.garrator.android.pairs.prompt.ui.mypage.PromptMyPageDeleteReviewingAnswerDialog
import jp.garrator.android.pairs.prompt.ui.mypage.PromptMyPageFragment
import jp.garrator.android.pairs.prompt.ui.mypage.PromptMyPageViewModel
import jp.garrator.android.pairs.prompt.ui.swipe.PromptSwipeFragment
import jp.garrator.android.pairs.prompt.ui.swipe.PromptSwipeViewModel
import androidx.fragment.app.Fragment
import androidx.lifecycle.SavedStateHandle
import kotlinx.coroutines.Dispatchers

class PromptGraph(
    private val promptRepository: PromptRepository,
    private val partnerRepository: PartnerDataSource,
    private val inAppMessageRepository: InAppMessageRepository,
    private val meRepository: MeRepository,
    private val analyticsService: AnalyticsUseCase,
    private val analyticsLogHandler: EventController,
    private val appRouter: ScreenIntentRouter,
    private val approachViewModelFactory: ApproachViewModelFactory,
    private val sharedFactory: AbTestUseCase2,
) {
    val swipeFactory = object : PromptSwipeViewModel.PromptSwipeViewModelFactory {
        override fun create(handle: SavedStateHandle) = PromptSwipeViewModel(
            handle, Dispatchers.Default, partnerRepository, promptRepository, inAppMessageRepository, meRepository,
        )
    }

    val myPageFactory = object : ViewModelFactory<PromptMyPageViewModel> {
        override fun create(handle: SavedStateHandle) = PromptMyPageViewModel(promptRepository, Dispatchers.Default)
    }

    /** Each fragment or dialog that PromptSwipeActivity or PromptMyPageActivity attaches. */
    fun inject(fragment: Fragment) {
        if (fragment is ScreenFragment) fragment.analyticsLogHandler = analyticsLogHandler
        if (fragment is DialogScreenFragment) fragment.analyticsLogHandler = analyticsLogHandler
        when (fragment) {
            is PromptSwipeFragment -> {
                fragment.factory = swipeFactory
                fragment.analyticsService = analyticsService
                fragment.appRouter = appRouter
                fragment.approachViewModelFactory = approachViewModelFactory
                fragment.sharedFactory = sharedFactory
            }
            is PromptMyPageFragment -> {
                fragment.factory = myPageFactory
                fragment.analyticsService = analyticsService
                // The app's router (PairsIntentRouter) makes the prompt screens' intents too.
                fragment.appRouter = appRouter as PromptIntentFactory
            }
            is PromptMyPageDeleteAnswerDialog -> {
                fragment.factory = myPageFactory
                fragment.analyticsServiceType = analyticsService
            }
            is PromptMyPageDeleteReviewingAnswerDialog -> fragment.factory = myPageFactory
        }
    }
}
