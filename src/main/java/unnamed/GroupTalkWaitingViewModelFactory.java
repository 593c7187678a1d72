package unnamed;

import jp.garrator.android.pairs.group_talk.engine.GroupTalkWaitingEngineActionCreator;

public final class GroupTalkWaitingViewModelFactory implements Factory<Navigator> {
    private final GroupTalkHandlerFactory module;
    private final Provider3<ReducerStore<AppState, AppAction, Reducer>> reducerProvider;
    private final Provider3<AppCoroutineScope> dataProvider;
    private final Provider3<HceInitializer> helperProvider;
    private final Provider3<GroupTalkWaitingEngineActionCreator> actionCreatorProvider;

    public GroupTalkWaitingViewModelFactory(GroupTalkHandlerFactory groupTalkHandlerFactory, Provider3<ReducerStore<AppState, AppAction, Reducer>> provider3, Provider3<AppCoroutineScope> provider32, Provider3<HceInitializer> provider33, Provider3<GroupTalkWaitingEngineActionCreator> provider34) {
        this.module = groupTalkHandlerFactory;
        this.reducerProvider = provider3;
        this.dataProvider = provider32;
        this.helperProvider = provider33;
        this.actionCreatorProvider = provider34;
    }

    public static GroupTalkWaitingViewModelFactory create(GroupTalkHandlerFactory groupTalkHandlerFactory, Provider3<ReducerStore<AppState, AppAction, Reducer>> provider3, Provider3<AppCoroutineScope> provider32, Provider3<HceInitializer> provider33, Provider3<GroupTalkWaitingEngineActionCreator> provider34) {
        return new GroupTalkWaitingViewModelFactory(groupTalkHandlerFactory, provider3, provider32, provider33, provider34);
    }

    public static Navigator provideViewModel(GroupTalkHandlerFactory groupTalkHandlerFactory, ReducerStore<AppState, AppAction, Reducer> reducerStore, AppCoroutineScope appCoroutineScope, HceInitializer hceInitializer, GroupTalkWaitingEngineActionCreator groupTalkWaitingEngineActionCreator) {
        return Preconditions3.checkNotNullFromProvides(groupTalkHandlerFactory.provideNavigator(reducerStore, appCoroutineScope, hceInitializer, groupTalkWaitingEngineActionCreator));
    }

    @Override
    public Navigator get() {
        return provideViewModel(this.module, this.reducerProvider.get(), this.dataProvider.get(), this.helperProvider.get(), this.actionCreatorProvider.get());
    }
}
