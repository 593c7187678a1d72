/*
 * Creates LoginBonusViewModel from a LoginBonusUseCase and a MeRepository, each pulled from its
 * provider when get runs; newInstance does the same with values supplied directly.
 */
package unnamed;

import jp.garrator.android.pairs.popup.presentation.loginbonus.LoginBonusViewModel;
import jp.garrator.android.pairs.popup.usecase.LoginBonusUseCase;

public final class LoginBonusViewModelFactory implements Factory<LoginBonusViewModel> {
    private final Provider3<LoginBonusUseCase> useCaseProvider;
    /**
     * Named for a scheduler but typed as MeRepository; it becomes the view model's second
     * constructor argument.
     */
    private final Provider3<MeRepository> schedulerProvider;

    public LoginBonusViewModelFactory(Provider3<LoginBonusUseCase> useCaseProvider, Provider3<MeRepository> schedulerProvider) {
        this.useCaseProvider = useCaseProvider;
        this.schedulerProvider = schedulerProvider;
    }

    public static LoginBonusViewModelFactory create(Provider3<LoginBonusUseCase> useCaseProvider, Provider3<MeRepository> schedulerProvider) {
        return new LoginBonusViewModelFactory(useCaseProvider, schedulerProvider);
    }

    public static LoginBonusViewModel newInstance(LoginBonusUseCase useCase, MeRepository scheduler) {
        return new LoginBonusViewModel(useCase, scheduler);
    }

    @Override
    public LoginBonusViewModel get() {
        // Both providers are queried on every call, so each get returns a new view model and not a
        // shared one.
        return newInstance(useCaseProvider.get(), schedulerProvider.get());
    }
}
