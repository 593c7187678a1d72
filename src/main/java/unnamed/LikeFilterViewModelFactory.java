/*
 * Creates LikeFilterViewModel instances from six providers: the like-filter condition status use
 * case, a LikeFilterRepositoryContract, an AppCoroutineScope, MeRepository2, an AnalyticsListener
 * and a ProfileRepository. The fields keep only the providers, and get resolves all six at call
 * time before forwarding them to newInstance. newInstance can also be called directly when the
 * values are already in hand.
 */
package unnamed;

import jp.garrator.android.pairs.core.main.domain.usecase.ObserveLikeFilterConditionStatus;
import jp.garrator.android.pairs.likefrompartner.ui.likefilter.LikeFilterViewModel;

public final class LikeFilterViewModelFactory implements Factory<LikeFilterViewModel> {
    private final Provider3<ObserveLikeFilterConditionStatus> statusProvider;
    /**
     * The field names do not track the types: settingsProvider holds an AppCoroutineScope and
     * navigatorProvider a ProfileRepository. Wiring follows parameter position, not name.
     */
    private final Provider3<LikeFilterRepositoryContract> filterStoreProvider;
    private final Provider3<AppCoroutineScope> settingsProvider;
    private final Provider3<MeRepository> schedulerProvider;
    private final Provider3<AnalyticsUseCase> analyticsProvider;
    private final Provider3<ProfileRepository> navigatorProvider;

    public LikeFilterViewModelFactory(Provider3<ObserveLikeFilterConditionStatus> statusProvider, Provider3<LikeFilterRepositoryContract> filterStoreProvider, Provider3<AppCoroutineScope> settingsProvider, Provider3<MeRepository> schedulerProvider, Provider3<AnalyticsUseCase> analyticsProvider, Provider3<ProfileRepository> navigatorProvider) {
        this.statusProvider = statusProvider;
        this.filterStoreProvider = filterStoreProvider;
        this.settingsProvider = settingsProvider;
        this.schedulerProvider = schedulerProvider;
        this.analyticsProvider = analyticsProvider;
        this.navigatorProvider = navigatorProvider;
    }

    public static LikeFilterViewModelFactory create(Provider3<ObserveLikeFilterConditionStatus> statusProvider, Provider3<LikeFilterRepositoryContract> filterStoreProvider, Provider3<AppCoroutineScope> settingsProvider, Provider3<MeRepository> schedulerProvider, Provider3<AnalyticsUseCase> analyticsProvider, Provider3<ProfileRepository> navigatorProvider) {
        return new LikeFilterViewModelFactory(statusProvider, filterStoreProvider, settingsProvider, schedulerProvider, analyticsProvider, navigatorProvider);
    }

    /**
     * The argument order must match the LikeFilterViewModel constructor: status, filter store,
     * scope, MeRepository2, analytics, then profile repository.
     */
    public static LikeFilterViewModel newInstance(ObserveLikeFilterConditionStatus status, LikeFilterRepositoryContract filterStore, AppCoroutineScope settings, MeRepository scheduler, AnalyticsUseCase analytics, ProfileRepository navigator) {
        return new LikeFilterViewModel(status, filterStore, settings, scheduler, analytics, navigator);
    }

    @Override
    public LikeFilterViewModel get() {
        // Every provider is queried on each call, so each view model gets whatever scoping those
        // providers apply.
        return newInstance(statusProvider.get(), filterStoreProvider.get(), settingsProvider.get(), schedulerProvider.get(), analyticsProvider.get(), navigatorProvider.get());
    }
}
