/*
 * Adapts an AppealPaidViewModelCreator to AppealPaidViewModel.ViewModelFactory by forwarding
 * create to the creator with the same argument and returning its result. createProvider builds one
 * adapter and wraps it with InstanceFactory.create as a Provider2.
 */
package jp.garrator.android.pairs.payment.dialog;

import androidx.lifecycle.SavedStateHandle;

import unnamed.AppealPaidViewModelCreator;
import unnamed.InstanceFactory;
import unnamed.Provider2;

public final class AppealPaidViewModelFactory implements AppealPaidViewModel.ViewModelFactory {
    private final AppealPaidViewModelCreator viewModelProvider;

    /**
     * Package-private; reached through createProvider.
     */
    AppealPaidViewModelFactory(AppealPaidViewModelCreator viewModelProvider) {
        this.viewModelProvider = viewModelProvider;
    }

    @Override
    public AppealPaidViewModel create(SavedStateHandle savedStateHandle) {
        return viewModelProvider.create(savedStateHandle);
    }

    public static Provider2<AppealPaidViewModel.ViewModelFactory> createProvider(AppealPaidViewModelCreator viewModelCreator) {
        return InstanceFactory.create(new AppealPaidViewModelFactory(viewModelCreator));
    }
}
