/*
 * Creates MessageViolationViewModel instances by pairing a saved-state handle given on each call
 * with four dependencies taken from providers. The factory does not keep the handle, so one
 * factory can serve many view models.
 */
package unnamed;

import androidx.lifecycle.SavedStateHandle;

import jp.garrator.android.pairs.message.data.repository.BotherRepository;
import jp.garrator.android.pairs.message.data.repository.ChatRepository;
import jp.garrator.android.pairs.message.presentation.chat.violation.MessageViolationViewModel;

public final class MessageViolationViewModelFactory {
  /**
   * Provider names differ from the types they supply. The field order matches the view model
   * constructor's order after the handle.
   */
  private final Provider3<DetailPartnerRepository> contextProvider;

  private final Provider3<BotherRepository> botherRepositoryProvider;

  private final Provider3<ChatRepository> chatRepositoryProvider;

  private final Provider3<PartnerDataSource> settingsProvider;

  public MessageViolationViewModelFactory(Provider3<DetailPartnerRepository> contextProvider,
      Provider3<BotherRepository> botherRepositoryProvider,
      Provider3<ChatRepository> chatRepositoryProvider,
      Provider3<PartnerDataSource> settingsProvider) {
    this.contextProvider = contextProvider;
    this.botherRepositoryProvider = botherRepositoryProvider;
    this.chatRepositoryProvider = chatRepositoryProvider;
    this.settingsProvider = settingsProvider;
  }

  public MessageViolationViewModel createViewModel(SavedStateHandle savedStateHandle) {
    // Each call resolves all four providers again and builds a new view model.
    return newViewModel(savedStateHandle, contextProvider.get(), botherRepositoryProvider.get(), chatRepositoryProvider.get(), settingsProvider.get());
  }

  /**
   * Static entry that only wraps the providers; nothing is resolved until createViewModel runs.
   */
  public static MessageViolationViewModelFactory create(
      Provider3<DetailPartnerRepository> contextProvider,
      Provider3<BotherRepository> botherRepositoryProvider,
      Provider3<ChatRepository> chatRepositoryProvider,
      Provider3<PartnerDataSource> settingsProvider) {
    return new MessageViolationViewModelFactory(contextProvider, botherRepositoryProvider, chatRepositoryProvider, settingsProvider);
  }

  /**
   * Builds the view model directly from resolved values, with the handle first.
   */
  public static MessageViolationViewModel newViewModel(SavedStateHandle savedStateHandle,
      DetailPartnerRepository context, BotherRepository botherRepository,
      ChatRepository chatRepository, PartnerDataSource settings) {
    return new MessageViolationViewModel(savedStateHandle, context, botherRepository, chatRepository, settings);
  }
}
