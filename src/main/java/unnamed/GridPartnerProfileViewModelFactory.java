/*
 * Builds GridPartnerProfileViewModel instances from ten dependencies, each held behind its own
 * Provider3. create and the constructor only store the providers. get resolves all ten and
 * forwards them to newInstance, which passes them to the view model constructor in the same order.
 * Callers that already hold the dependencies can call newInstance directly.
 */
package unnamed;

import android.app.Application;

import jp.garrator.android.pairs.community.domain.usecase.CommunityPickedUseCase;
import jp.garrator.android.pairs.core.main.legacy.android.app.StoreObservables;
import jp.garrator.android.pairs.profile.presentation.GridPartnerProfileViewModel;
import jp.garrator.android.pairs.profile.value.PartnersSelector;

/**
 * Each field's Provider3 type decides which dependency it carries. For example, clockProvider
 * supplies a PartnerContentSource and settingsProvider a CommunityRepository3.
 */
public final class GridPartnerProfileViewModelFactory implements Factory<GridPartnerProfileViewModel> {
  private final Provider3<Application> applicationProvider;

  private final Provider3<StoreObservables> legacyAppProvider;

  private final Provider3<PartnerDataSource> apiProvider;

  private final Provider3<PartnerRepository> userProvider;

  private final Provider3<PartnersSelector> partnersSelectorProvider;

  private final Provider3<PartnerActionCreatorContract> paymentProvider;

  private final Provider3<PartnerCoachingActionCreator> profileProvider;

  private final Provider3<CommunityRepository3> settingsProvider;

  private final Provider3<CommunityPickedUseCase> analyticsProvider;

  private final Provider3<PartnerContentSource> clockProvider;

  /**
   * Stores the providers without calling them, so no dependency is created until get runs.
   */
  public GridPartnerProfileViewModelFactory(Provider3<Application> applicationProvider,
      Provider3<StoreObservables> legacyAppProvider,
      Provider3<PartnerDataSource> apiProvider, Provider3<PartnerRepository> userProvider,
      Provider3<PartnersSelector> partnersSelectorProvider,
      Provider3<PartnerActionCreatorContract> paymentProvider, Provider3<PartnerCoachingActionCreator> profileProvider,
      Provider3<CommunityRepository3> settingsProvider, Provider3<CommunityPickedUseCase> analyticsProvider,
      Provider3<PartnerContentSource> clockProvider) {
    this.applicationProvider = applicationProvider;
    this.legacyAppProvider = legacyAppProvider;
    this.apiProvider = apiProvider;
    this.userProvider = userProvider;
    this.partnersSelectorProvider = partnersSelectorProvider;
    this.paymentProvider = paymentProvider;
    this.profileProvider = profileProvider;
    this.settingsProvider = settingsProvider;
    this.analyticsProvider = analyticsProvider;
    this.clockProvider = clockProvider;
  }

  public static GridPartnerProfileViewModelFactory create(
      Provider3<Application> applicationProvider,
      Provider3<StoreObservables> legacyAppProvider, Provider3<PartnerDataSource> apiProvider,
      Provider3<PartnerRepository> userProvider,
      Provider3<PartnersSelector> partnersSelectorProvider,
      Provider3<PartnerActionCreatorContract> paymentProvider, Provider3<PartnerCoachingActionCreator> profileProvider,
      Provider3<CommunityRepository3> settingsProvider, Provider3<CommunityPickedUseCase> analyticsProvider,
      Provider3<PartnerContentSource> clockProvider) {
    // Passes the providers in constructor order. Since all ten types differ, reordering them would
    // fail to compile rather than swap dependencies.
    return new GridPartnerProfileViewModelFactory(applicationProvider, legacyAppProvider, apiProvider, userProvider, partnersSelectorProvider, paymentProvider, profileProvider, settingsProvider, analyticsProvider, clockProvider);
  }

  public static GridPartnerProfileViewModel newInstance(Application application,
      StoreObservables legacyApp, PartnerDataSource api, PartnerRepository user,
      PartnersSelector partnersSelector, PartnerActionCreatorContract payment, PartnerCoachingActionCreator profile,
      CommunityRepository3 settings, CommunityPickedUseCase analytics, PartnerContentSource clock) {
    // Application comes first and PartnerContentSource last, matching the order in which get
    // resolves the providers.
    return new GridPartnerProfileViewModel(application, legacyApp, api, user, partnersSelector, payment, profile, settings, analytics, clock);
  }

  @Override
  public GridPartnerProfileViewModel get() {
    // Resolves the providers left to right in field order on every call, so each get yields a new
    // view model; whether the dependencies are shared is up to each provider.
    return newInstance(applicationProvider.get(), legacyAppProvider.get(), apiProvider.get(), userProvider.get(), partnersSelectorProvider.get(), paymentProvider.get(), profileProvider.get(), settingsProvider.get(), analyticsProvider.get(), clockProvider.get());
  }
}
