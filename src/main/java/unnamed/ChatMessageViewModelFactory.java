/*
 * Builds ChatMessageViewModel from fourteen dependencies, starting with a String identifier and
 * followed by chat use cases, repositories, session state and helpers. The instance holds one
 * provider per dependency, and get resolves them all at once, in declaration order, before
 * constructing the view model. newInstance performs the same construction without providers.
 * Nothing is cached, so every get produces a distinct view model and queries each provider again,
 * including the identifier.
 */
package unnamed;

import jp.garrator.android.pairs.core.main.legacy.domain.state.SessionVolatilePreferenceType;
import jp.garrator.android.pairs.inappcom.domain.repository.InAppMessageRepository;
import jp.garrator.android.pairs.message.data.repository.BotherRepository;
import jp.garrator.android.pairs.message.data.repository.ChatRepository;
import jp.garrator.android.pairs.message.data.repository.OkToDateRepository;
import jp.garrator.android.pairs.message.presentation.chat.ChatMessageViewModel;
import jp.garrator.android.pairs.message.usecase.ChatUseCase;
import kotlinx.coroutines.CoroutineDispatcher;

public final class ChatMessageViewModelFactory implements Factory<ChatMessageViewModel> {
    /**
     * The identifier comes through a Provider3 like the other dependencies, so its value is read
     * at get time, not when the factory is created.
     */
    private final Provider3<String> identifierProvider;
    private final Provider3<ChatUseCase> chatUseCaseProvider;
    /**
     * Several fields carry names unrelated to their types: chatRouterProvider supplies a
     * CampaignUseCaseType, chatSettingsProvider an EventController, chatMapperProvider a FlowSource,
     * loggerProvider a PartnerDataSource and messageCacheProvider a PartnerRepository.
     */
    private final Provider3<CampaignUseCaseType> chatRouterProvider;
    private final Provider3<MeRepository> schedulerProvider;
    private final Provider3<ChatRepository> chatRepositoryProvider;
    private final Provider3<BotherRepository> botherRepositoryProvider;
    private final Provider3<EventController> chatSettingsProvider;
    private final Provider3<InAppMessageRepository> inAppMessageRepositoryProvider;
    private final Provider3<OkToDateRepository> okToDateRepositoryProvider;
    /**
     * Session state is the SessionVolatilePreferenceType, the same type that PopupHandlerFactory
     * and SessionTypeFactory take.
     */
    private final Provider3<SessionVolatilePreferenceType> sessionProvider;
    private final Provider3<CoroutineDispatcher> chatNotifierProvider;
    private final Provider3<FlowSource> chatMapperProvider;
    private final Provider3<PartnerDataSource> loggerProvider;
    private final Provider3<PartnerRepository> messageCacheProvider;

    /**
     * Only stores references and calls no provider here, so constructing the factory succeeds even
     * if a dependency cannot yet be produced.
     */
    public ChatMessageViewModelFactory(Provider3<String> identifierProvider, Provider3<ChatUseCase> chatUseCaseProvider, Provider3<CampaignUseCaseType> chatRouterProvider, Provider3<MeRepository> schedulerProvider, Provider3<ChatRepository> chatRepositoryProvider, Provider3<BotherRepository> botherRepositoryProvider, Provider3<EventController> chatSettingsProvider, Provider3<InAppMessageRepository> inAppMessageRepositoryProvider, Provider3<OkToDateRepository> okToDateRepositoryProvider, Provider3<SessionVolatilePreferenceType> sessionProvider, Provider3<CoroutineDispatcher> chatNotifierProvider, Provider3<FlowSource> chatMapperProvider, Provider3<PartnerDataSource> loggerProvider, Provider3<PartnerRepository> messageCacheProvider) {
        this.identifierProvider = identifierProvider;
        this.chatUseCaseProvider = chatUseCaseProvider;
        this.chatRouterProvider = chatRouterProvider;
        this.schedulerProvider = schedulerProvider;
        this.chatRepositoryProvider = chatRepositoryProvider;
        this.botherRepositoryProvider = botherRepositoryProvider;
        this.chatSettingsProvider = chatSettingsProvider;
        this.inAppMessageRepositoryProvider = inAppMessageRepositoryProvider;
        this.okToDateRepositoryProvider = okToDateRepositoryProvider;
        this.sessionProvider = sessionProvider;
        this.chatNotifierProvider = chatNotifierProvider;
        this.chatMapperProvider = chatMapperProvider;
        this.loggerProvider = loggerProvider;
        this.messageCacheProvider = messageCacheProvider;
    }

    /**
     * Static entry point equivalent to the constructor, taking the same fourteen providers in the
     * same order.
     */
    public static ChatMessageViewModelFactory create(Provider3<String> identifierProvider, Provider3<ChatUseCase> chatUseCaseProvider, Provider3<CampaignUseCaseType> chatRouterProvider, Provider3<MeRepository> schedulerProvider, Provider3<ChatRepository> chatRepositoryProvider, Provider3<BotherRepository> botherRepositoryProvider, Provider3<EventController> chatSettingsProvider, Provider3<InAppMessageRepository> inAppMessageRepositoryProvider, Provider3<OkToDateRepository> okToDateRepositoryProvider, Provider3<SessionVolatilePreferenceType> sessionProvider, Provider3<CoroutineDispatcher> chatNotifierProvider, Provider3<FlowSource> chatMapperProvider, Provider3<PartnerDataSource> loggerProvider, Provider3<PartnerRepository> messageCacheProvider) {
        return new ChatMessageViewModelFactory(identifierProvider, chatUseCaseProvider, chatRouterProvider, schedulerProvider, chatRepositoryProvider, botherRepositoryProvider, chatSettingsProvider, inAppMessageRepositoryProvider, okToDateRepositoryProvider, sessionProvider, chatNotifierProvider, chatMapperProvider, loggerProvider, messageCacheProvider);
    }

    /**
     * Every parameter is positional, so the order must follow the ChatMessageViewModel constructor
     * exactly, with the identifier first and the message cache last.
     */
    public static ChatMessageViewModel newInstance(String identifier, ChatUseCase chatUseCase, CampaignUseCaseType chatRouter, MeRepository scheduler, ChatRepository chatRepository, BotherRepository botherRepository, EventController chatSettings, InAppMessageRepository inAppMessageRepository, OkToDateRepository okToDateRepository, SessionVolatilePreferenceType session, CoroutineDispatcher chatNotifier, FlowSource chatMapper, PartnerDataSource logger, PartnerRepository messageCache) {
        // Passes the arguments straight through without checks, so a null from any provider
        // reaches the view model constructor unchanged.
        return new ChatMessageViewModel(identifier, chatUseCase, chatRouter, scheduler, chatRepository, botherRepository, chatSettings, inAppMessageRepository, okToDateRepository, session, chatNotifier, chatMapper, logger, messageCache);
    }

    @Override
    public ChatMessageViewModel get() {
        // Providers are resolved left to right as written. If one throws, the later providers are
        // not called and no view model is built.
        return newInstance(identifierProvider.get(), chatUseCaseProvider.get(), chatRouterProvider.get(), schedulerProvider.get(), chatRepositoryProvider.get(), botherRepositoryProvider.get(), chatSettingsProvider.get(), inAppMessageRepositoryProvider.get(), okToDateRepositoryProvider.get(), sessionProvider.get(), chatNotifierProvider.get(), chatMapperProvider.get(), loggerProvider.get(), messageCacheProvider.get());
    }
}
