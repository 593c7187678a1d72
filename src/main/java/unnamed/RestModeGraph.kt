/*
 * The hand-written graph's part for the rest mode setting page (DaggerAppComponent's session component makes one per
 * session and hands it each RestModeSettingActivity): the setting's repository over user_rest_mode
 * (DefaultRestModeSettingRepository, which saves the user's new status in the session's MeRepository) and the page's
 * injected fields.
 */
package unnamed

import jp.garrator.android.pairs.restmode.data.DefaultRestModeSettingRepository
import jp.garrator.android.pairs.restmode.data.remote.RestModeSettingRemoteDataSource
import jp.garrator.android.pairs.restmode.presentation.setting.RestModeSettingActivity
import jp.garrator.android.pairs.restmode.presentation.setting.RestModeSettingViewModel
import androidx.lifecycle.SavedStateHandle
import kotlinx.coroutines.Dispatchers
import retrofit2.Retrofit

class RestModeGraph(
    retrofit: Retrofit,
    errorHandler: ExceptionMapper,
    meRepository: MeRepository,
    private val appRouter: AppRouter,
    private val webViewUrlProvider: WebViewUrlProvider,
) {
    val restModeSettingRepository: RestModeSettingRepository = DefaultRestModeSettingRepository(
        RestModeSettingRemoteDataSource(errorHandler, RestModeSettingRemoteDataSourceFactory.createRemoteDataSource(retrofit)),
        meRepository,
        Dispatchers.IO,
    )

    fun inject(activity: RestModeSettingActivity) {
        activity.appRouter = appRouter
        activity.webViewUrlProvider = webViewUrlProvider
        activity.factory = object : ViewModelFactory<RestModeSettingViewModel> {
            override fun create(handle: SavedStateHandle) = RestModeSettingViewModel(restModeSettingRepository)
        }
    }
}
