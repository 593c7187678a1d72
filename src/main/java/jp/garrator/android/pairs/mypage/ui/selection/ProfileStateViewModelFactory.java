/*
 * Adapts a ProfileStateViewModelCreator to ProfileStateViewModel.ViewModelFactory by forwarding
 * create to the creator with the same argument and returning its result. createProvider builds one
 * adapter and wraps it with InstanceFactory.create as a Provider2.
 */
package jp.garrator.android.pairs.mypage.ui.selection;

import androidx.lifecycle.SavedStateHandle;

import unnamed.InstanceFactory;
import unnamed.ProfileStateViewModelCreator;
import unnamed.Provider2;

public final class ProfileStateViewModelFactory implements ProfileStateViewModel.ViewModelFactory {
    private final ProfileStateViewModelCreator viewModelProvider;

    /**
     * Package-private; reached through createProvider.
     */
    ProfileStateViewModelFactory(ProfileStateViewModelCreator viewModelProvider) {
        this.viewModelProvider = viewModelProvider;
    }

    @Override
    public ProfileStateViewModel create(SavedStateHandle savedStateHandle) {
        return viewModelProvider.create(savedStateHandle);
    }

    public static Provider2<ProfileStateViewModel.ViewModelFactory> createProvider(ProfileStateViewModelCreator viewModelCreator) {
        return InstanceFactory.create(new ProfileStateViewModelFactory(viewModelCreator));
    }
}
