/*
 * Builds NotificationSettingsViewModel instances from nine injected providers. The constructor and
 * static create only store the providers. get() resolves all nine in one pass, in constructor
 * order, and hands them to the static newInstance, which calls the view model constructor
 * directly. Because resolution happens on every get(), each call yields a new view model, and
 * whether its dependencies are shared depends only on the providers supplied.
 */
package unnamed;

import android.app.Application;

import jp.garrator.android.pairs.core.main.legacy.domain.state.SessionVolatilePreferenceType;
import jp.garrator.android.pairs.setting.domain.repository.UserSettingRepository;
import jp.garrator.android.pairs.setting.domain.usecase.UserSettingUseCase;
import jp.garrator.android.pairs.setting.ui.NotificationSettingsViewModel;

public final class NotificationSettingsViewModelFactory implements bI0<NotificationSettingsViewModel> {
    /**
     * Each field holds a provider rather than a value, so the dependency is looked up again on
     * every get().
     */
    private final Provider3<Application> applicationProvider;
    private final Provider3<Environment2> dispatcherProvider;
    private final Provider3<UserSettingUseCase> userSettingUseCaseProvider;
    private final Provider3<UserSettingRepository> userSettingRepositoryProvider;
    private final Provider3<DoNotDisturbUseCase> navigationProvider;
    private final Provider3<MeRepository> resourceProvider;
    private final Provider3<SessionVolatilePreferenceType> sessionPreferenceProvider;
    private final Provider3<ReceiverProvider> accountProvider;
    private final Provider3<PositionListener> clockProvider;

    /**
     * No provider is called here, so building the factory never creates any dependency, and a
     * failing provider only shows up when get() runs.
     */
    public NotificationSettingsViewModelFactory(Provider3<Application> applicationProvider, Provider3<Environment2> dispatcherProvider, Provider3<UserSettingUseCase> userSettingUseCaseProvider, Provider3<UserSettingRepository> userSettingRepositoryProvider, Provider3<DoNotDisturbUseCase> navigationProvider, Provider3<MeRepository> resourceProvider, Provider3<SessionVolatilePreferenceType> sessionPreferenceProvider, Provider3<ReceiverProvider> accountProvider, Provider3<PositionListener> clockProvider) {
        this.applicationProvider = applicationProvider;
        this.dispatcherProvider = dispatcherProvider;
        this.userSettingUseCaseProvider = userSettingUseCaseProvider;
        this.userSettingRepositoryProvider = userSettingRepositoryProvider;
        this.navigationProvider = navigationProvider;
        this.resourceProvider = resourceProvider;
        this.sessionPreferenceProvider = sessionPreferenceProvider;
        this.accountProvider = accountProvider;
        this.clockProvider = clockProvider;
    }

    /**
     * Static shortcut equivalent to the constructor, taking the same nine providers in the same
     * order.
     */
    public static NotificationSettingsViewModelFactory create(Provider3<Application> applicationProvider, Provider3<Environment2> dispatcherProvider, Provider3<UserSettingUseCase> userSettingUseCaseProvider, Provider3<UserSettingRepository> userSettingRepositoryProvider, Provider3<DoNotDisturbUseCase> navigationProvider, Provider3<MeRepository> resourceProvider, Provider3<SessionVolatilePreferenceType> sessionPreferenceProvider, Provider3<ReceiverProvider> accountProvider, Provider3<PositionListener> clockProvider) {
        return new NotificationSettingsViewModelFactory(applicationProvider, dispatcherProvider, userSettingUseCaseProvider, userSettingRepositoryProvider, navigationProvider, resourceProvider, sessionPreferenceProvider, accountProvider, clockProvider);
    }

    /**
     * Takes values that are already resolved, so the view model can be built without providers.
     * The parameter order must stay aligned with both get() and the view model constructor.
     */
    public static NotificationSettingsViewModel newInstance(Application application, Environment2 dispatchers, UserSettingUseCase userSettingUseCase, UserSettingRepository userSettingRepository, DoNotDisturbUseCase navigation, MeRepository resource, SessionVolatilePreferenceType sessionVolatilePreference, ReceiverProvider account, PositionListener clock) {
        return new NotificationSettingsViewModel(application, dispatchers, userSettingUseCase, userSettingRepository, navigation, resource, sessionVolatilePreference, account, clock);
    }

    @Override
    public NotificationSettingsViewModel get() {
        // Providers are resolved left to right in one expression. If one throws, the ones after it
        // are not called and no view model is built.
        return newInstance(this.applicationProvider.get(), this.dispatcherProvider.get(), this.userSettingUseCaseProvider.get(), this.userSettingRepositoryProvider.get(), this.navigationProvider.get(), this.resourceProvider.get(), this.sessionPreferenceProvider.get(), this.accountProvider.get(), this.clockProvider.get());
    }
}
