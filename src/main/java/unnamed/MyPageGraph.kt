/*
 * My page's part of the app's hand-written graph (DaggerAppComponent's session makes one): the
 * profile repository over the API's me/profile and me/images endpoints (MeApi), its use case, and
 * what the profile-editing screens that MyPageActivity hosts are handed (inject).
 */
package unnamed

import android.app.Application
import androidx.fragment.app.Fragment
import androidx.lifecycle.SavedStateHandle
import jp.garrator.android.pairs.inappcom.domain.repository.InAppMessageRepository
import jp.garrator.android.pairs.mypage.data.client.MeApi
import jp.garrator.android.pairs.mypage.data.client.MeProfileClient
import jp.garrator.android.pairs.mypage.data.repository.MeProfileRepository
import jp.garrator.android.pairs.mypage.domain.usecase.MeProfileUseCase
import jp.garrator.android.pairs.mypage.ui.introduction.MyPageEditIntroductionActionCreator
import jp.garrator.android.pairs.mypage.ui.introduction.MyPageEditIntroductionFragment
import jp.garrator.android.pairs.mypage.ui.introduction.MyPageEditIntroductionViewModel
import retrofit2.Retrofit

class MyPageGraph(
    private val application: Application,
    retrofit: Retrofit,
    errorHandler: ExceptionMapper,
    private val meRepository: MeRepository,
    communityRepository: CommunityRepository,
    private val appStore: ReducerStore<AppState, AppAction, Reducer>,
    private val inAppMessageRepository: InAppMessageRepository,
    private val environment: Environment,
    private val appRouter: ScreenIntentRouter,
    private val webViewUrlProvider: WebViewUrlProvider,
    private val analyticsLogHandler: EventController,
) {
    val meProfileRepository = MeProfileRepository(
        MeProfileClient(retrofit.create(MeApi::class.java), errorHandler), meRepository, communityRepository,
    )
    val meProfileUseCase = MeProfileUseCase(meProfileRepository)

    fun inject(fragment: Fragment) {
        when (fragment) {
            is MyPageEditIntroductionFragment -> {
                fragment.analyticsLogHandler = analyticsLogHandler
                fragment.environment = environment
                fragment.appRouter = appRouter
                fragment.webViewUrlProvider = webViewUrlProvider
                fragment.factory = object : ViewModelFactory<MyPageEditIntroductionViewModel> {
                    override fun create(handle: SavedStateHandle) = MyPageEditIntroductionViewModel(
                        application, meRepository, appStore,
                        MyPageEditIntroductionActionCreator(meProfileUseCase, meRepository),
                        inAppMessageRepository, IntroductionValidator(environment.region),
                    )
                }
            }
        }
    }
}
