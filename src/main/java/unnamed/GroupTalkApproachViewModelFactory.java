/*
 * Builds a GroupTalkApproachViewModel from six providers. get asks each provider for its value and
 * hands all six to provideGroupTalkApproachViewModel, which calls the view model constructor
 * directly. create is a static shortcut for the constructor. provideGroupTalkApproachViewModel can
 * be used on its own when the dependencies are already at hand. Nothing is cached, so every get
 * builds a new view model.
 */
package unnamed;

import android.app.Application;

import jp.garrator.android.pairs.core.main.legacy.android.entity.group_talk.GroupTalkRoom;
import jp.garrator.android.pairs.group_talk.domain.repository.GroupTalkRepository;
import jp.garrator.android.pairs.group_talk.domain.usecase.GiftUseCase;
import jp.garrator.android.pairs.group_talk.presentation.approach.GroupTalkApproachActionCreator;
import jp.garrator.android.pairs.group_talk.presentation.approach.GroupTalkApproachViewModel;

public final class GroupTalkApproachViewModelFactory implements Factory<GroupTalkApproachViewModel> {
  private final Provider3<Application> applicationProvider;

  private final Provider3<ReducerStore<AppState, AppAction, Reducer>> storeProvider;

  private final Provider3<GroupTalkRoom.ID> roomIdProvider;

  private final Provider3<GroupTalkApproachActionCreator> actionCreatorProvider;

  private final Provider3<GroupTalkRepository> repositoryProvider;

  private final Provider3<GiftUseCase> giftUseCaseProvider;

  /**
   * Providers are stored as given and not called here, so dependencies are resolved on each get
   * rather than at construction.
   */
  public GroupTalkApproachViewModelFactory(
      Provider3<Application> applicationProvider,
      Provider3<ReducerStore<AppState, AppAction, Reducer>> storeProvider,
      Provider3<GroupTalkRoom.ID> roomIdProvider,
      Provider3<GroupTalkApproachActionCreator> actionCreatorProvider,
      Provider3<GroupTalkRepository> repositoryProvider,
      Provider3<GiftUseCase> giftUseCaseProvider) {
    this.applicationProvider = applicationProvider;
    this.storeProvider = storeProvider;
    this.roomIdProvider = roomIdProvider;
    this.actionCreatorProvider = actionCreatorProvider;
    this.repositoryProvider = repositoryProvider;
    this.giftUseCaseProvider = giftUseCaseProvider;
  }

  @Override
  public GroupTalkApproachViewModel get() {
    // Arguments are passed positionally, so their order here must match the view model
    // constructor's order of application, store, room id, action creator, repository and gift use
    // case. Because the application, store and other arguments are distinct types, a mismatch
    // would fail to compile.
    return provideGroupTalkApproachViewModel(applicationProvider.get(), storeProvider.get(), roomIdProvider.get(), actionCreatorProvider.get(), repositoryProvider.get(), giftUseCaseProvider.get());
  }

  public static GroupTalkApproachViewModelFactory create(
      Provider3<Application> applicationProvider,
      Provider3<ReducerStore<AppState, AppAction, Reducer>> storeProvider,
      Provider3<GroupTalkRoom.ID> roomIdProvider,
      Provider3<GroupTalkApproachActionCreator> actionCreatorProvider,
      Provider3<GroupTalkRepository> repositoryProvider,
      Provider3<GiftUseCase> giftUseCaseProvider) {
    return new GroupTalkApproachViewModelFactory(applicationProvider, storeProvider, roomIdProvider, actionCreatorProvider, repositoryProvider, giftUseCaseProvider);
  }

  /**
   * Unlike the module-backed factories, this passes its arguments straight to the constructor with
   * no Preconditions3 check on the result.
   */
  public static GroupTalkApproachViewModel provideGroupTalkApproachViewModel(
      Application app, ReducerStore<AppState, AppAction, Reducer> store, GroupTalkRoom.ID roomId,
      GroupTalkApproachActionCreator actionCreator, GroupTalkRepository groupTalkRepository,
      GiftUseCase giftUseCase) {
    return new GroupTalkApproachViewModel(app, store, roomId, actionCreator, groupTalkRepository, giftUseCase);
  }
}
