package unnamed;

import android.app.Application;

import jp.garrator.android.pairs.group_talk.presentation.guideline.GroupTalkRoomGuidelineActionCreator;
import jp.garrator.android.pairs.group_talk.presentation.guideline.GroupTalkRoomGuidelineViewModel;

public final class GroupTalkRoomGuidelineViewModelFactory implements Factory<GroupTalkRoomGuidelineViewModel> {
    private final Provider3<Application> applicationProvider;
    private final Provider3<ReducerStore<AppState, AppAction, Reducer>> reducerProvider;
    private final Provider3<GroupTalkRoomGuidelineActionCreator> actionCreatorProvider;

    public GroupTalkRoomGuidelineViewModelFactory(Provider3<Application> provider3, Provider3<ReducerStore<AppState, AppAction, Reducer>> provider32, Provider3<GroupTalkRoomGuidelineActionCreator> provider33) {
        this.applicationProvider = provider3;
        this.reducerProvider = provider32;
        this.actionCreatorProvider = provider33;
    }

    public static GroupTalkRoomGuidelineViewModelFactory create(Provider3<Application> provider3, Provider3<ReducerStore<AppState, AppAction, Reducer>> provider32, Provider3<GroupTalkRoomGuidelineActionCreator> provider33) {
        return new GroupTalkRoomGuidelineViewModelFactory(provider3, provider32, provider33);
    }

    public static GroupTalkRoomGuidelineViewModel newInstance(Application application, ReducerStore<AppState, AppAction, Reducer> reducerStore, GroupTalkRoomGuidelineActionCreator groupTalkRoomGuidelineActionCreator) {
        return new GroupTalkRoomGuidelineViewModel(application, reducerStore, groupTalkRoomGuidelineActionCreator);
    }

    @Override
    public GroupTalkRoomGuidelineViewModel get() {
        return newInstance(this.applicationProvider.get(), this.reducerProvider.get(), this.actionCreatorProvider.get());
    }
}
