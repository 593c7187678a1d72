package unnamed;

import android.app.Application;

import jp.garrator.android.pairs.inappcom.domain.repository.InAppMessageRepository;
import jp.garrator.android.pairs.mypage.ui.introduction.MyPageEditIntroductionActionCreator;
import jp.garrator.android.pairs.mypage.ui.introduction.MyPageEditIntroductionViewModel;

public final class MyPageEditIntroductionViewModelFactory implements Factory<MyPageEditIntroductionViewModel> {
  private final Provider<Application> application;

  private final Provider<MeRepository2> meRepositoryProvider;

  private final Provider<ReducerStore<AppState, AppAction, Reducer>> stateHolderProvider;

  private final Provider<MyPageEditIntroductionActionCreator> actionCreatorProvider;

  private final Provider<InAppMessageRepository> repositoryProvider;

  private final Provider<IntroductionEditSupport> editSupportProvider;

  public MyPageEditIntroductionViewModelFactory(Provider<Application> application,
      Provider<MeRepository2> meRepositoryProvider,
      Provider<ReducerStore<AppState, AppAction, Reducer>> stateHolderProvider,
      Provider<MyPageEditIntroductionActionCreator> actionCreatorProvider,
      Provider<InAppMessageRepository> repositoryProvider, Provider<IntroductionEditSupport> editSupportProvider) {
    this.application = application;
    this.meRepositoryProvider = meRepositoryProvider;
    this.stateHolderProvider = stateHolderProvider;
    this.actionCreatorProvider = actionCreatorProvider;
    this.repositoryProvider = repositoryProvider;
    this.editSupportProvider = editSupportProvider;
  }

  public static MyPageEditIntroductionViewModelFactory create(Provider<Application> application,
      Provider<MeRepository2> meRepositoryProvider,
      Provider<ReducerStore<AppState, AppAction, Reducer>> stateHolderProvider,
      Provider<MyPageEditIntroductionActionCreator> actionCreatorProvider,
      Provider<InAppMessageRepository> repositoryProvider, Provider<IntroductionEditSupport> editSupportProvider) {
    return new MyPageEditIntroductionViewModelFactory(application, meRepositoryProvider, stateHolderProvider, actionCreatorProvider, repositoryProvider, editSupportProvider);
  }

  public static MyPageEditIntroductionViewModel newInstance(Application application,
      MeRepository2 meRepository, ReducerStore<AppState, AppAction, Reducer> stateHolder,
      MyPageEditIntroductionActionCreator actionCreator,
      InAppMessageRepository repository, IntroductionEditSupport editSupport) {
    return new MyPageEditIntroductionViewModel(application, meRepository, stateHolder, actionCreator, repository, editSupport);
  }

  @Override
  public MyPageEditIntroductionViewModel get() {
    return newInstance(application.get(), meRepositoryProvider.get(), stateHolderProvider.get(), actionCreatorProvider.get(), repositoryProvider.get(), editSupportProvider.get());
  }
}
