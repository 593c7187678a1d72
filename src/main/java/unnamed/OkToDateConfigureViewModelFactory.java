/*
 * Builds OkToDateConfigureViewModel instances that need a SavedStateHandle known only at creation time.
 * Five providers are kept, and get combines the caller's SavedStateHandle with a fresh value from each provider
 * before calling newInstance. Some names do not describe their types: userRepositoryProvider
 * yields an AppCoroutineScope and dispatcherProvider yields a PartnerDataSource, so go by the
 * generic types.
 */
package unnamed;

import androidx.lifecycle.SavedStateHandle;

import jp.garrator.android.pairs.message.data.repository.ChatRepository;
import jp.garrator.android.pairs.message.data.repository.OkToDateRepository;
import jp.garrator.android.pairs.message.presentation.chat.OkToDateConfigureViewModel;
import jp.garrator.android.pairs.message.usecase.ChatUseCase;

public final class OkToDateConfigureViewModelFactory {
    private final Provider3<OkToDateRepository> okToDateRepositoryProvider;
    private final Provider3<AppCoroutineScope> userRepositoryProvider;
    private final Provider3<ChatUseCase> chatUseCaseProvider;
    private final Provider3<ChatRepository> chatRepositoryProvider;
    private final Provider3<PartnerDataSource> dispatcherProvider;

    public OkToDateConfigureViewModelFactory(
            Provider3<OkToDateRepository> okToDateRepositoryProvider,
            Provider3<AppCoroutineScope> userRepositoryProvider,
            Provider3<ChatUseCase> chatUseCaseProvider,
            Provider3<ChatRepository> chatRepositoryProvider,
            Provider3<PartnerDataSource> dispatcherProvider
    ) {
        this.okToDateRepositoryProvider = okToDateRepositoryProvider;
        this.userRepositoryProvider = userRepositoryProvider;
        this.chatUseCaseProvider = chatUseCaseProvider;
        this.chatRepositoryProvider = chatRepositoryProvider;
        this.dispatcherProvider = dispatcherProvider;
    }

    /**
     * Only wraps the constructor; no provider is queried until get runs.
     */
    public static OkToDateConfigureViewModelFactory create(
            Provider3<OkToDateRepository> okToDateRepositoryProvider,
            Provider3<AppCoroutineScope> userRepositoryProvider,
            Provider3<ChatUseCase> chatUseCaseProvider,
            Provider3<ChatRepository> chatRepositoryProvider,
            Provider3<PartnerDataSource> dispatcherProvider
    ) {
        return new OkToDateConfigureViewModelFactory(
                okToDateRepositoryProvider,
                userRepositoryProvider,
                chatUseCaseProvider,
                chatRepositoryProvider,
                dispatcherProvider
        );
    }

    /**
     * Arguments go to the view model constructor in this fixed order, with the handle first, so any change
     * to that constructor must be mirrored here.
     */
    public static OkToDateConfigureViewModel newInstance(
            SavedStateHandle savedStateHandle,
            OkToDateRepository okToDateRepository,
            AppCoroutineScope userRepository,
            ChatUseCase chatUseCase,
            ChatRepository chatRepository,
            PartnerDataSource dispatcherProvider
    ) {
        return new OkToDateConfigureViewModel(
                savedStateHandle,
                okToDateRepository,
                userRepository,
                chatUseCase,
                chatRepository,
                dispatcherProvider
        );
    }

    /**
     * Each call queries every provider again and returns a new view model. Whether dependencies
     * are shared between view models is therefore decided by the providers.
     */
    public OkToDateConfigureViewModel get(SavedStateHandle savedStateHandle) {
        return newInstance(
                savedStateHandle,
                okToDateRepositoryProvider.get(),
                userRepositoryProvider.get(),
                chatUseCaseProvider.get(),
                chatRepositoryProvider.get(),
                dispatcherProvider.get()
        );
    }
}
