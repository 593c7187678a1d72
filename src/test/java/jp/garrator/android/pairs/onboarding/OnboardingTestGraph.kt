// Builds onboarding's view model for the tests as the app's graph would (OnboardingViewModelCreator),
// on the API stand-in: the onboarding, survey, preview, home and settings clients on its Retrofit, and
// fakes for the interfaces that nothing in the build implements yet (sign-in, me, masters, login).
package jp.garrator.android.pairs.onboarding

import android.app.Application
import android.content.Context
import androidx.datastore.core.DataStore
import java.lang.reflect.Proxy
import jp.garrator.android.pairs.core.main.data.repository.DataStoreRepository
import jp.garrator.android.pairs.core.main.legacy.android.app.Region
import jp.garrator.android.pairs.email.domain.SetOptInSettingsUseCase
import jp.garrator.android.pairs.infra.preference.SessionVolatilePreference
import jp.garrator.android.pairs.onboarding.data.OnboardingRemoteDataSource
import jp.garrator.android.pairs.onboarding.data.SurveyClient
import jp.garrator.android.pairs.onboarding.data.SurveyService
import jp.garrator.android.pairs.onboarding.data.repository.OnboardingRepository
import jp.garrator.android.pairs.onboarding.data.repository.SurveyRepository
import jp.garrator.android.pairs.onboarding.domain.usecase.OnboardingGetPreviewInfoUseCase
import jp.garrator.android.pairs.onboarding.domain.usecase.OnboardingUseCase
import jp.garrator.android.pairs.onboarding.ui.OnboardingViewModel
import jp.garrator.android.pairs.setting.data.UserSettingRemoteDataSource
import jp.garrator.android.pairs.setting.domain.repository.ProfileViewingOrderRepository
import jp.garrator.android.pairs.setting.domain.repository.UserSettingRepository
import jp.garrator.android.pairs.system.data.HomePageRemoteDataSource
import jp.garrator.android.pairs.system.domain.repository.HomePageRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import unnamed.ApiEndpointSetting
import unnamed.CacheSettings
import unnamed.DataStoreFiles
import unnamed.ErrorHandler
import unnamed.EventController
import unnamed.HomePageApi
import unnamed.OkHttpClient
import unnamed.OnboardingViewModelCreator
import unnamed.PreferenceSettings
import unnamed.ResponseState
import unnamed.SessionModule
import unnamed.SurveyApi
import unnamed.UserSettingStore
import unnamed.UserSettings

/**
 * Without an answer, every call returns Unit. Members declared void ignore it; for members
 * returning any other type, the caller's cast of the Unit result fails.
 */
inline fun <reified T> fake(noinline answer: (String) -> Any? = { Unit }): T =
    Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, method, _ -> answer(method.name) } as T

/** A data store kept in memory. */
class MemoryStore<T>(initial: T) : DataStore<T> {
    /**
     * A StateFlow, so collectors see each new value, but setting a value equal to the current one
     * emits nothing.
     */
    override val data = MutableStateFlow(initial)
    /**
     * Reads the current value, runs the transform on it, stores the result and returns it.
     */
    override suspend fun updateData(transform: suspend (t: T) -> T): T = transform(data.value).also { data.value = it }
}

/**
 * With the default region, the first endpoint environment whose region is Japan is used. If none
 * matches, first throws NoSuchElementException.
 */
fun onboardingFactory(app: Application, region: Region = Region.Japan): OnboardingViewModel.Factory {
    val environment = ApiEndpointSetting.environments().first { it.region == region }
    // Every client below is created from this one Retrofit, so all of them talk to the same
    // environment's base URL.
    val retrofit = SessionModule(environment).provideRetrofit(OkHttpClient())
    val errors = ErrorHandler()
    // This single proxy throws on any call. It is shared by the repository, the use case, opt-in
    // and preview, so any path that reads the user fails loudly.
    val me = fake<unnamed.MeRepository2> { error(it) }
    val onboardingRepository = OnboardingRepository(OnboardingRemoteDataSource(retrofit.create(SurveyService::class.java), errors), me)
    val surveyRepository = SurveyRepository(SurveyClient(retrofit.create(SurveyApi::class.java)))
    // Arguments are positional. The error-throwing fakes fail on first use, while the
    // argument-less fake() near the end answers Unit.
    val useCase = OnboardingUseCase(
        app, fake { error(it) }, me, surveyRepository, fake { error(it) }, fake { error(it) }, fake { error(it) },
        onboardingRepository, fake(),
    )
    // The data store repository gets three in-memory stores, each starting from its message type's
    // default instance, so nothing is read from or written to disk.
    val homePages = HomePageRepository(
        ResponseState(),
        HomePageRemoteDataSource(retrofit.create(HomePageApi::class.java), errors),
        Dispatchers.Default,
        DataStoreRepository(
            app, DataStoreFiles(environment),
            MemoryStore(UserSettings.getDefaultInstance()), MemoryStore(PreferenceSettings.getDefaultInstance()),
            MemoryStore(CacheSettings.getDefaultInstance()),
        ),
    )
    val settings = UserSettingRepository(
        UserSettingRemoteDataSource(retrofit.create(UserSettingRemoteDataSource.SettingService::class.java), errors, environment),
        UserSettingStore(),
    )
    // Each dependency is given as a lambda. The shared ones return the instances built above,
    // while the fake lambdas make a fresh proxy each time they are called.
    val creator = OnboardingViewModelCreator(
        { environment }, { useCase }, { onboardingRepository }, { fake() },
        { ProfileViewingOrderRepository(SessionVolatilePreference(app.getSharedPreferences("session", Context.MODE_PRIVATE)), environment) },
        { homePages }, { SetOptInSettingsUseCase(settings, me) }, { fake { error(it) } },
        { OnboardingGetPreviewInfoUseCase(me) }, { me }, { surveyRepository }, { fake<EventController>() }, { fake { error(it) } },
    )
    // Every create builds a new view model, but all of them share the repositories and clients of
    // this one call.
    return object : OnboardingViewModel.Factory {
        override fun create(handle: androidx.lifecycle.SavedStateHandle) = creator.create(handle)
    }
}
