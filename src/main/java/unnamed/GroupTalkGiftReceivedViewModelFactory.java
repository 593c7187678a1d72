package unnamed;

import androidx.lifecycle.t;

import jp.garrator.android.pairs.group_talk.domain.usecase.GiftUseCase;
import jp.garrator.android.pairs.group_talk.presentation.gift.GroupTalkGiftReceivedViewModel;

public final class GroupTalkGiftReceivedViewModelFactory  {
  private final Provider3<GroupTalkView> dispatcherProvider;
  private final Provider3<GiftUseCase> useCaseProvider;

  public GroupTalkGiftReceivedViewModelFactory(
      Provider3<GroupTalkView> dispatcherProvider,
      Provider3<GiftUseCase> useCaseProvider
  ) {
    this.dispatcherProvider = dispatcherProvider;
    this.useCaseProvider = useCaseProvider;
  }

  public static GroupTalkGiftReceivedViewModelFactory create(
      Provider3<GroupTalkView> dispatcherProvider,
      Provider3<GiftUseCase> useCaseProvider
  ) {
    return new GroupTalkGiftReceivedViewModelFactory(dispatcherProvider, useCaseProvider);
  }

  public static GroupTalkGiftReceivedViewModel newInstance(
      t handle,
      GroupTalkView dispatcher,
      GiftUseCase useCase
  ) {
    return new GroupTalkGiftReceivedViewModel(handle, dispatcher, useCase);
  }

  public GroupTalkGiftReceivedViewModel get(t handle) {
    return newInstance(
        handle,
        dispatcherProvider.get(),
        useCaseProvider.get()
    );
  }
}
