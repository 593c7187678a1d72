/*
 * The IC chip verification's part of the app graph: IcChipVerificationActivity's flow view model (over MyCardService),
 * shared by its steps, and each step's fragment (password, date of birth, expiry year, security code, scan, success, error)
 * with its own view model, the card reader (MyNumberCardScanner) and the app's router and analytics.
 */
package unnamed

import androidx.fragment.app.Fragment
import androidx.lifecycle.SavedStateHandle
import jp.garrator.android.pairs.analytics.AnalyticsService
import jp.garrator.android.pairs.core.main.data.featureflag.FeatureFlagRepository
import jp.garrator.android.pairs.core.main.domain.usecase.GetUserHasMatchesUseCase
import jp.garrator.android.pairs.core.main.legacy.ui.ScreenFragment
import jp.garrator.android.pairs.ic_chip_verification.data.IcChipVerificationRemoteDataSource
import jp.garrator.android.pairs.ic_chip_verification.domain.repository.IcChipVerificationRepository
import jp.garrator.android.pairs.ic_chip_verification.ui.IcChipVerificationActivity
import jp.garrator.android.pairs.ic_chip_verification.ui.IcChipVerificationViewModel
import jp.garrator.android.pairs.ic_chip_verification.ui.bcodeinput.dobinputscreen.IcChipVerificationDobInputFragment
import jp.garrator.android.pairs.ic_chip_verification.ui.bcodeinput.dobinputscreen.IcChipVerificationDobInputViewModel
import jp.garrator.android.pairs.ic_chip_verification.ui.bcodeinput.exirydateinputscreen.IcChipVerificationExpiryYearInputFragment
import jp.garrator.android.pairs.ic_chip_verification.ui.bcodeinput.exirydateinputscreen.IcChipVerificationExpiryYearInputViewModel
import jp.garrator.android.pairs.ic_chip_verification.ui.bcodeinput.securitycodeinputscreen.IcChipVerificationSecurityCodeInputFragment
import jp.garrator.android.pairs.ic_chip_verification.ui.bcodeinput.securitycodeinputscreen.IcChipVerificationSecurityCodeInputViewModel
import jp.garrator.android.pairs.ic_chip_verification.ui.cardscan.IcChipVerificationCardScanFragment
import jp.garrator.android.pairs.ic_chip_verification.ui.passwordinput.IcChipVerificationPasswordInputFragment
import jp.garrator.android.pairs.ic_chip_verification.ui.verificationerror.IcChipVerificationErrorFragment
import jp.garrator.android.pairs.ic_chip_verification.ui.verificationerror.IcChipVerificationErrorViewModel
import jp.garrator.android.pairs.ic_chip_verification.ui.passwordinput.IcChipVerificationPasswordInputViewModel
import jp.garrator.android.pairs.ic_chip_verification.ui.verificationsuccess.IcChipVerificationSuccessFragment
import jp.garrator.android.pairs.ic_chip_verification.ui.verificationsuccess.IcChipVerificationSuccessViewModel
import jp.garrator.android.pairs.ic_chip_verification.utils.mynumbercardscan.MyNumberCardScanner
import retrofit2.Retrofit

/**
 * Retrofit and errorHandler are used only to build the repository; the other arguments are kept
 * and handed out through inject. The activity and every step except the success screen receive the
 * same mainViewModelFactory object.
 */
class IcChipVerificationGraph(
    retrofit: Retrofit,
    errorHandler: ExceptionMapper,
    private val masterRepository: ProfileRepository,
    private val analytics: EventController,
    private val analyticsService: AnalyticsService,
    private val appRouter: ScreenIntentRouter,
    private val meRepository: MeRepository2,
    private val matches: PartnerFetcher,
    private val remoteConfig: FlowSource,
) {
    /**
     * Built once per graph: a Retrofit implementation of MyCardService goes into the remote data
     * source with the error mapper, and that goes into the repository. Every
     * IcChipVerificationViewModel this graph creates uses this one repository.
     */
    private val repository =
        IcChipVerificationRepository(IcChipVerificationRemoteDataSource(retrofit.create(MyCardService::class.java), errorHandler))

    /**
     * Ignores the SavedStateHandle. Each create call makes a new IcChipVerificationViewModel with
     * its own new FeatureFlagRepository, over the shared repository and masterRepository.
     */
    private val mainViewModelFactory = object : ViewModelFactory<IcChipVerificationViewModel> {
        override fun create(handle: SavedStateHandle) =
            IcChipVerificationViewModel(repository, masterRepository, FeatureFlagRepository())
    }

    fun inject(activity: IcChipVerificationActivity) {
        activity.mainViewModelFactory = mainViewModelFactory
    }

    /** Fills one of the activity's step fragments, before it attaches. */
    fun inject(fragment: Fragment) {
        // This check comes before the when, so any ScreenFragment gets the analytics handler,
        // including types the when does not list. A fragment matched by no branch gets only this,
        // or nothing if it is not a ScreenFragment.
        if (fragment is ScreenFragment) fragment.analyticsLogHandler = analytics
        // Several branches set the same appRouter under different property names: appRouter,
        // screenIntentRouter or navigator. The date-of-birth and success fragments get no router.
        when (fragment) {
            is IcChipVerificationPasswordInputFragment -> {
                fragment.appRouter = appRouter
                fragment.analyticsService = analyticsService
                fragment.mainViewModelFactory = mainViewModelFactory
                fragment.viewModelFactory = factory { IcChipVerificationPasswordInputViewModel(analytics, masterRepository) }
            }
            is IcChipVerificationDobInputFragment -> {
                fragment.analyticsService = analyticsService
                fragment.mainViewModelFactory = mainViewModelFactory
                // The date-of-birth validator and its AgeClassifier are built anew inside the
                // lambda, so each created view model has its own validator.
                fragment.viewModelFactory = factory { IcChipVerificationDobInputViewModel(DateOfBirthValidator(AgeClassifier())) }
            }
            is IcChipVerificationExpiryYearInputFragment -> {
                fragment.screenIntentRouter = appRouter
                fragment.analyticsService = analyticsService
                fragment.mainViewModelFactory = mainViewModelFactory
                fragment.viewModelFactory = factory { IcChipVerificationExpiryYearInputViewModel() }
            }
            is IcChipVerificationSecurityCodeInputFragment -> {
                fragment.navigator = appRouter
                fragment.analyticsService = analyticsService
                fragment.mainViewModelFactory = mainViewModelFactory
                fragment.viewModelFactory = factory { IcChipVerificationSecurityCodeInputViewModel() }
            }
            is IcChipVerificationCardScanFragment -> {
                fragment.appRouter = appRouter
                fragment.analyticsService = analyticsService
                // The card scan step gets no viewModelFactory of its own. Each injection creates a
                // new MyNumberCardScanner, so each fragment instance has its own scanner.
                fragment.myNumberScanner = MyNumberCardScanner()
                fragment.mainViewModelFactory = mainViewModelFactory
            }
            is IcChipVerificationErrorFragment -> {
                fragment.appRouter = appRouter
                fragment.analyticsService = analyticsService
                fragment.mainViewModelFactory = mainViewModelFactory
                // The error step's factory is stored under errorViewModelFactory, apart from
                // mainViewModelFactory, and it makes a new FeatureFlagRepository on each create
                // call.
                fragment.errorViewModelFactory = factory { IcChipVerificationErrorViewModel(FeatureFlagRepository()) }
            }
            is IcChipVerificationSuccessFragment -> {
                fragment.analyticsService = analyticsService
                // The success step gets no mainViewModelFactory. Its view model reads the user
                // through meRepository and remoteConfig, and its GetUserHasMatchesUseCase wraps
                // matches.
                fragment.viewModelFactory = factory {
                    IcChipVerificationSuccessViewModel(analytics, meRepository, GetUserHasMatchesUseCase(matches), remoteConfig)
                }
            }
        }
    }

    /**
     * Wraps a lambda as a ViewModelFactory. The SavedStateHandle is dropped, so these view models
     * receive no saved state, and each create call runs the lambda again to make a new instance.
     */
    private fun <T : androidx.lifecycle.ViewModel> factory(create: () -> T) = object : ViewModelFactory<T> {
        override fun create(handle: SavedStateHandle) = create()
    }
}
