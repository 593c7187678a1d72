package unnamed;

import android.app.Application;

import javax.inject.Provider;

import jp.garrator.android.pairs.inappcom.domain.repository.InAppMessageRepository;
import jp.garrator.android.pairs.mypage.ui.introduction.MyPageEditIntroductionActionCreator;
import jp.garrator.android.pairs.mypage.ui.introduction.MyPageEditIntroductionViewModel;

public final class MyPageEditIntroductionViewModelFactory implements Factory<MyPageEditIntroductionViewModel> {
  private final Provider<Application> application;

  private final Provider<MeRepository> meRepositoryProvider;

  private final Provider<ReducerStore<AppState, AppAction, Reducer>> stateHolderProvider;

  private final Provider<MyPageEditIntroductionActionCreator> actionCreatorProvider;

  private final Provider<InAppMessageRepository> repositoryProvider;

  private final Provider<IntroductionValidator> editSupportProvider;

  public MyPageEditIntroductionViewModelFactory(Provider<Application> application,
      Provider<MeRepository> meRepositoryProvider,
      Provider<ReducerStore<AppState, AppAction, Reducer>> stateHolderProvider,
      Provider<MyPageEditIntroductionActionCreator> actionCreatorProvider,
      Provider<InAppMessageRepository> repositoryProvider, Provider<IntroductionValidator> editSupportProvider) {
    this.application = application;
    this.meRepositoryProvider = meRepositoryProvider;
    this.stateHolderProvider = stateHolderProvider;
    this.actionCreatorProvider = actionCreatorProvider;
    this.repositoryProvider = repositoryProvider;
    this.editSupportProvider = editSupportProvider;
  }

  public static MyPageEditIntroductionViewModelFactory create(Provider<Application> application,
      Provider<MeRepository> meRepositoryProvider,
      Provider<ReducerStore<AppState, AppAction, Reducer>> stateHolderProvider,
      Provider<MyPageEditIntroductionActionCreator> actionCreatorProvider,
      Provider<InAppMessageRepository> repositoryProvider, Provider<IntroductionValidator> editSupportProvider) {
    return new MyPageEditIntroductionViewModelFactory(application, meRepositoryProvider, stateHolderProvider, actionCreatorProvider, repositoryProvider, editSupportProvider);
  }

  public static MyPageEditIntroductionViewModel newInstance(Application application,
      MeRepository meRepository, ReducerStore<AppState, AppAction, Reducer> stateHolder,
      MyPageEditIntroductionActionCreator actionCreator,
      InAppMessageRepository repository, IntroductionValidator editSupport) {
    return new MyPageEditIntroductionViewModel(application, meRepository, stateHolder, actionCreator, repository, editSupport);
  }

  @Override
  public MyPageEditIntroductionViewModel get() {
    return newInstance(application.get(), meRepositoryProvider.get(), stateHolderProvider.get(), actionCreatorProvider.get(), repositoryProvider.get(), editSupportProvider.get());
  }
}
