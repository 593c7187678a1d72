package unnamed;

import android.app.Application;

import jp.garrator.android.pairs.group_talk.domain.usecase.GiftUseCase;
import jp.garrator.android.pairs.group_talk.presentation.ongoing.GroupTalkOngoingViewModel;
import jp.garrator.android.pairs.payment.BillingHandler;

public final class GroupTalkOngoingViewModelFactory implements Factory<GroupTalkOngoingViewModel> {
  private final Provider3<Application> applicationProvider;

  private final Provider3<ReducerStore<AppState, AppAction, Reducer>> stateProvider;

  private final Provider3<BillingHandler> billingProvider;

  private final Provider3<CallingEngineHandler> sessionProvider;

  private final Provider3<EventController> preferenceProvider;

  private final Provider3<PartnerDataSource> dispatcherProvider;

  private final Provider3<GiftUseCase> giftUseCaseProvider;

  private final Provider3<ProfileRepository> analyticsProvider;

  public GroupTalkOngoingViewModelFactory(Provider3<Application> applicationProvider,
      Provider3<ReducerStore<AppState, AppAction, Reducer>> stateProvider,
      Provider3<BillingHandler> billingProvider, Provider3<CallingEngineHandler> sessionProvider,
      Provider3<EventController> preferenceProvider,
      Provider3<PartnerDataSource> dispatcherProvider, Provider3<GiftUseCase> giftUseCaseProvider,
      Provider3<ProfileRepository> analyticsProvider) {
    this.applicationProvider = applicationProvider;
    this.stateProvider = stateProvider;
    this.billingProvider = billingProvider;
    this.sessionProvider = sessionProvider;
    this.preferenceProvider = preferenceProvider;
    this.dispatcherProvider = dispatcherProvider;
    this.giftUseCaseProvider = giftUseCaseProvider;
    this.analyticsProvider = analyticsProvider;
  }

  public static GroupTalkOngoingViewModelFactory create(
      Provider3<Application> applicationProvider,
      Provider3<ReducerStore<AppState, AppAction, Reducer>> stateProvider,
      Provider3<BillingHandler> billingProvider, Provider3<CallingEngineHandler> sessionProvider,
      Provider3<EventController> preferenceProvider,
      Provider3<PartnerDataSource> dispatcherProvider, Provider3<GiftUseCase> giftUseCaseProvider,
      Provider3<ProfileRepository> analyticsProvider) {
    return new GroupTalkOngoingViewModelFactory(applicationProvider, stateProvider, billingProvider, sessionProvider, preferenceProvider, dispatcherProvider, giftUseCaseProvider, analyticsProvider);
  }

  public static GroupTalkOngoingViewModel newInstance(Application application,
      ReducerStore<AppState, AppAction, Reducer> state, BillingHandler billing, CallingEngineHandler session, EventController preference,
      PartnerDataSource dispatcher, GiftUseCase giftUseCase, ProfileRepository analytics) {
    return new GroupTalkOngoingViewModel(application, state, billing, session, preference, dispatcher, giftUseCase, analytics);
  }

  @Override
  public GroupTalkOngoingViewModel get() {
    return newInstance(applicationProvider.get(), stateProvider.get(), billingProvider.get(), sessionProvider.get(), preferenceProvider.get(), dispatcherProvider.get(), giftUseCaseProvider.get(), analyticsProvider.get());
  }
}
