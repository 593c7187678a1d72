package unnamed;

import android.app.Application;

import jp.garrator.android.pairs.group_talk.presentation.user_rating.GroupTalkUserRatingActionCreator;
import jp.garrator.android.pairs.group_talk.presentation.user_rating.GroupTalkUserRatingViewModel;

public final class GroupTalkUserRatingViewModelFactory implements Factory<GroupTalkUserRatingViewModel> {
    private final Provider3<GroupTalkUserRatingActionCreator> actionCreatorProvider;
    private final Provider3<Application> applicationProvider;
    private final Provider3<ProfileRepository> settingsProvider;
    private final Provider3<ReducerStore<AppState, AppAction, Reducer>> storeProvider;

    public GroupTalkUserRatingViewModelFactory(Provider3<Application> provider, Provider3<ReducerStore<AppState, AppAction, Reducer>> provider2, Provider3<ProfileRepository> provider3, Provider3<GroupTalkUserRatingActionCreator> provider4) {
        this.applicationProvider = provider;
        this.storeProvider = provider2;
        this.settingsProvider = provider3;
        this.actionCreatorProvider = provider4;
    }

    public static GroupTalkUserRatingViewModelFactory create(Provider3<Application> provider, Provider3<ReducerStore<AppState, AppAction, Reducer>> provider2, Provider3<ProfileRepository> provider3, Provider3<GroupTalkUserRatingActionCreator> provider4) {
        return new GroupTalkUserRatingViewModelFactory(provider, provider2, provider3, provider4);
    }

    public static GroupTalkUserRatingViewModel newInstance(Application application, ReducerStore<AppState, AppAction, Reducer> reducerStore, ProfileRepository profileRepository, GroupTalkUserRatingActionCreator groupTalkUserRatingActionCreator) {
        return new GroupTalkUserRatingViewModel(application, reducerStore, profileRepository, groupTalkUserRatingActionCreator);
    }

    @Override
    public GroupTalkUserRatingViewModel get() {
        return newInstance(this.applicationProvider.get(), this.storeProvider.get(), this.settingsProvider.get(), this.actionCreatorProvider.get());
    }
}
