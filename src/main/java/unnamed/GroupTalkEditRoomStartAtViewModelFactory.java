/*
 * Builds a GroupTalkEditRoomStartAtViewModel from six injected dependencies and one handle that
 * the caller supplies at creation time. The constructor only stores InstanceProviders. get(handle)
 * resolves every provider at that moment and forwards the values, with the handle, to the static
 * newInstance, which calls the view model's constructor. Because the handle is not injected, this
 * class does not implement Factory; callers must pass it on each call. Every call produces a new
 * view model.
 */
package unnamed;

import android.app.Application;

import androidx.lifecycle.SavedStateHandle;

import jp.garrator.android.pairs.group_talk.presentation.edit.GroupTalkEditRoomStartAtActionCreator;
import jp.garrator.android.pairs.group_talk.presentation.edit.GroupTalkEditRoomStartAtViewModel;
import jp.garrator.android.pairs.payment.BillingHandler;

public final class GroupTalkEditRoomStartAtViewModelFactory {
    /**
     * Providers are kept instead of instances, so resolution is delayed until get runs and can
     * return different objects on each call.
     */
    private final InstanceProvider<Application> application;
    private final InstanceProvider<ReducerStore<AppState, AppAction, Reducer>> store;
    private final InstanceProvider<ProfileRepository> profileRepository;
    private final InstanceProvider<GroupTalkEditRoomStartAtActionCreator> actionCreator;
    private final InstanceProvider<BillingHandler> billingHandler;
    private final InstanceProvider<NtpClockRepository> ntpClockRepository;

    public GroupTalkEditRoomStartAtViewModelFactory(InstanceProvider<Application> application, 
                                                  InstanceProvider<ReducerStore<AppState, AppAction, Reducer>> store, 
                                                  InstanceProvider<ProfileRepository> profileRepository, 
                                                  InstanceProvider<GroupTalkEditRoomStartAtActionCreator> actionCreator, 
                                                  InstanceProvider<BillingHandler> billingHandler, 
                                                  InstanceProvider<NtpClockRepository> ntpClockRepository) {
        this.application = application;
        this.store = store;
        this.profileRepository = profileRepository;
        this.actionCreator = actionCreator;
        this.billingHandler = billingHandler;
        this.ntpClockRepository = ntpClockRepository;
    }

    public static GroupTalkEditRoomStartAtViewModelFactory create(InstanceProvider<Application> application, 
                                                               InstanceProvider<ReducerStore<AppState, AppAction, Reducer>> store, 
                                                               InstanceProvider<ProfileRepository> profileRepository, 
                                                               InstanceProvider<GroupTalkEditRoomStartAtActionCreator> actionCreator, 
                                                               InstanceProvider<BillingHandler> billingHandler, 
                                                               InstanceProvider<NtpClockRepository> ntpClockRepository) {
        return new GroupTalkEditRoomStartAtViewModelFactory(application, store, profileRepository, actionCreator, billingHandler, ntpClockRepository);
    }

    /**
     * Parameter order matches the view model's constructor exactly; the handle is always last.
     */
    public static GroupTalkEditRoomStartAtViewModel newInstance(Application application, 
                                                            ReducerStore<AppState, AppAction, Reducer> store, 
                                                            ProfileRepository profileRepository, 
                                                            GroupTalkEditRoomStartAtActionCreator groupTalkEditRoomStartAtActionCreator, 
                                                            BillingHandler billingHandler, 
                                                            NtpClockRepository ntpClockRepository, 
                                                            SavedStateHandle handle) {
        return new GroupTalkEditRoomStartAtViewModel(application, store, profileRepository, groupTalkEditRoomStartAtActionCreator, billingHandler, ntpClockRepository, handle);
    }

    /**
     * Providers are resolved in field order, from application to ntpClockRepository, before the
     * handle is appended.
     */
    public GroupTalkEditRoomStartAtViewModel get(SavedStateHandle handle) {
        return newInstance(application.get(), store.get(), profileRepository.get(), actionCreator.get(), billingHandler.get(), ntpClockRepository.get(), handle);
    }
}
