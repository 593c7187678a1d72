package unnamed;

import androidx.lifecycle.SavedStateHandle;

import jp.garrator.android.pairs.group_talk.domain.usecase.GiftUseCase;
import jp.garrator.android.pairs.group_talk.presentation.gift.GroupTalkGiftReceivedViewModel;

public final class GroupTalkGiftReceivedViewModelFactory  {
  private final Provider3<CallingEngineHandler> dispatcherProvider;
  private final Provider3<GiftUseCase> useCaseProvider;

  public GroupTalkGiftReceivedViewModelFactory(
      Provider3<CallingEngineHandler> dispatcherProvider,
      Provider3<GiftUseCase> useCaseProvider
  ) {
    this.dispatcherProvider = dispatcherProvider;
    this.useCaseProvider = useCaseProvider;
  }

  public static GroupTalkGiftReceivedViewModelFactory create(
      Provider3<CallingEngineHandler> dispatcherProvider,
      Provider3<GiftUseCase> useCaseProvider
  ) {
    return new GroupTalkGiftReceivedViewModelFactory(dispatcherProvider, useCaseProvider);
  }

  public static GroupTalkGiftReceivedViewModel newInstance(
      SavedStateHandle handle,
      CallingEngineHandler dispatcher,
      GiftUseCase useCase
  ) {
    return new GroupTalkGiftReceivedViewModel(handle, dispatcher, useCase);
  }

  public GroupTalkGiftReceivedViewModel get(SavedStateHandle handle) {
    return newInstance(
        handle,
        dispatcherProvider.get(),
        useCaseProvider.get()
    );
  }
}
