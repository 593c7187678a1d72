package unnamed;

import android.app.Application;

import jp.garrator.android.pairs.group_talk.presentation.create.GroupTalkRoomEntranceRestrictionSettingViewModel;

public final class GroupTalkRoomEntranceRestrictionSettingViewModelFactory implements Factory<GroupTalkRoomEntranceRestrictionSettingViewModel> {
    private final Provider3<Application> applicationProvider;
    private final Provider3<jp.garrator.android.pairs.group_talk.presentation.create.ActionCreator> actionCreatorProvider;
    private final Provider3<ProfileRepository> eventLoggerProvider;
    private final Provider3<MeRepository> userSessionProvider;
    private final Provider3<ReducerStore<AppState, AppAction, Reducer>> storeProvider;

    public GroupTalkRoomEntranceRestrictionSettingViewModelFactory(Provider3<Application> provider, Provider3<ReducerStore<AppState, AppAction, Reducer>> provider2, Provider3<jp.garrator.android.pairs.group_talk.presentation.create.ActionCreator> provider3, Provider3<ProfileRepository> provider4, Provider3<MeRepository> provider5) {
        this.applicationProvider = provider;
        this.storeProvider = provider2;
        this.actionCreatorProvider = provider3;
        this.eventLoggerProvider = provider4;
        this.userSessionProvider = provider5;
    }

    public static GroupTalkRoomEntranceRestrictionSettingViewModelFactory create(Provider3<Application> provider, Provider3<ReducerStore<AppState, AppAction, Reducer>> provider2, Provider3<jp.garrator.android.pairs.group_talk.presentation.create.ActionCreator> provider3, Provider3<ProfileRepository> provider4, Provider3<MeRepository> provider5) {
        return new GroupTalkRoomEntranceRestrictionSettingViewModelFactory(provider, provider2, provider3, provider4, provider5);
    }

    public static GroupTalkRoomEntranceRestrictionSettingViewModel newInstance(Application application, ReducerStore<AppState, AppAction, Reducer> reducerStore, jp.garrator.android.pairs.group_talk.presentation.create.ActionCreator actionCreator, ProfileRepository profileRepository, MeRepository meRepository2) {
        return new GroupTalkRoomEntranceRestrictionSettingViewModel(application, reducerStore, actionCreator, profileRepository, meRepository2);
    }

    @Override
    public GroupTalkRoomEntranceRestrictionSettingViewModel get() {
        return newInstance(this.applicationProvider.get(), this.storeProvider.get(), this.actionCreatorProvider.get(), this.eventLoggerProvider.get(), this.userSessionProvider.get());
    }
}
