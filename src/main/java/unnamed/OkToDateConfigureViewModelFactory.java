/*
 * Builds OkToDateConfigureViewModel instances that need a t value known only at creation time.
 * Five providers are kept, and get combines the caller's t with a fresh value from each provider
 * before calling newInstance. Some names do not describe their types: userRepositoryProvider
 * yields an AppCoroutineScope and dispatcherProvider yields a PartnerDataSource, so go by the
 * generic types.
 */
package unnamed;

import androidx.lifecycle.t;

import jp.garrator.android.pairs.message.data.repository.ChatRepository;
import jp.garrator.android.pairs.message.data.repository.OkToDateRepository;
import jp.garrator.android.pairs.message.presentation.chat.OkToDateConfigureViewModel;
import jp.garrator.android.pairs.message.usecase.ChatUseCase;

public final class OkToDateConfigureViewModelFactory {
    private final LU2<OkToDateRepository> okToDateRepositoryProvider;
    private final LU2<AppCoroutineScope> userRepositoryProvider;
    private final LU2<ChatUseCase> chatUseCaseProvider;
    private final LU2<ChatRepository> chatRepositoryProvider;
    private final LU2<PartnerDataSource> dispatcherProvider;

    public OkToDateConfigureViewModelFactory(
            LU2<OkToDateRepository> okToDateRepositoryProvider,
            LU2<AppCoroutineScope> userRepositoryProvider,
            LU2<ChatUseCase> chatUseCaseProvider,
            LU2<ChatRepository> chatRepositoryProvider,
            LU2<PartnerDataSource> dispatcherProvider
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
            LU2<OkToDateRepository> okToDateRepositoryProvider,
            LU2<AppCoroutineScope> userRepositoryProvider,
            LU2<ChatUseCase> chatUseCaseProvider,
            LU2<ChatRepository> chatRepositoryProvider,
            LU2<PartnerDataSource> dispatcherProvider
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
     * Arguments go to the view model constructor in this fixed order, with t first, so any change
     * to that constructor must be mirrored here.
     */
    public static OkToDateConfigureViewModel newInstance(
            t savedStateHandle,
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
    public OkToDateConfigureViewModel get(t savedStateHandle) {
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
