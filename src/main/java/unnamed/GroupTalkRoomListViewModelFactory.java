package unnamed;

import jp.garrator.android.pairs.group_talk.domain.repository.GroupTalkRepository;
import jp.garrator.android.pairs.group_talk.minimized.domain.GroupTalkMinimizedRepository;
import jp.garrator.android.pairs.group_talk.presentation.room_list.GroupTalkRoomListViewModel;
import jp.garrator.android.pairs.group_talk.presentation.tickets.GroupTalkTicketActionCreatorHelper;
import jp.garrator.android.pairs.inappcom.domain.repository.InAppMessageRepository;
import jp.garrator.android.pairs.payment.BillingHandler;

public final class GroupTalkRoomListViewModelFactory implements Factory<GroupTalkRoomListViewModel> {
    private final Provider3<BillingHandler> billingHandlerProvider;
    private final Provider3<GroupTalkMinimizedRepository> minimizedRepositoryProvider;
    private final Provider3<GroupTalkRepository> repositoryProvider;
    private final Provider3<InAppMessageRepository> inAppMessageRepositoryProvider;
    private final Provider3<WebViewUrls> ratingProvider;
    private final Provider3<GroupTalkTicketActionCreatorHelper> ticketHelperProvider;
    private final Provider3<MeRepository> userSessionProvider;
    private final Provider3<PairsStoreGateway> sessionProvider;
    private final Provider3<RoomUseCase> analyticsProvider;

    public GroupTalkRoomListViewModelFactory(Provider3<BillingHandler> provider, Provider3<GroupTalkMinimizedRepository> provider2, Provider3<GroupTalkRepository> provider3, Provider3<RoomUseCase> provider4, Provider3<PairsStoreGateway> provider5, Provider3<MeRepository> provider6, Provider3<GroupTalkTicketActionCreatorHelper> provider7, Provider3<WebViewUrls> provider8, Provider3<InAppMessageRepository> provider9) {
        this.billingHandlerProvider = provider;
        this.minimizedRepositoryProvider = provider2;
        this.repositoryProvider = provider3;
        this.analyticsProvider = provider4;
        this.sessionProvider = provider5;
        this.userSessionProvider = provider6;
        this.ticketHelperProvider = provider7;
        this.ratingProvider = provider8;
        this.inAppMessageRepositoryProvider = provider9;
    }

    public static GroupTalkRoomListViewModelFactory create(Provider3<BillingHandler> provider, Provider3<GroupTalkMinimizedRepository> provider2, Provider3<GroupTalkRepository> provider3, Provider3<RoomUseCase> provider4, Provider3<PairsStoreGateway> provider5, Provider3<MeRepository> provider6, Provider3<GroupTalkTicketActionCreatorHelper> provider7, Provider3<WebViewUrls> provider8, Provider3<InAppMessageRepository> provider9) {
        return new GroupTalkRoomListViewModelFactory(provider, provider2, provider3, provider4, provider5, provider6, provider7, provider8, provider9);
    }

    public static GroupTalkRoomListViewModel newInstance(BillingHandler billingHandler, GroupTalkMinimizedRepository groupTalkMinimizedRepository, GroupTalkRepository groupTalkRepository, RoomUseCase roomUseCase, PairsStoreGateway pairsStoreGateway, MeRepository meRepository2, GroupTalkTicketActionCreatorHelper groupTalkTicketActionCreatorHelper, WebViewUrls localizedStrings, InAppMessageRepository inAppMessageRepository) {
        return new GroupTalkRoomListViewModel(billingHandler, groupTalkMinimizedRepository, groupTalkRepository, roomUseCase, pairsStoreGateway, meRepository2, groupTalkTicketActionCreatorHelper, localizedStrings, inAppMessageRepository);
    }

    @Override
    public GroupTalkRoomListViewModel get() {
        return newInstance(this.billingHandlerProvider.get(), this.minimizedRepositoryProvider.get(), this.repositoryProvider.get(), this.analyticsProvider.get(), this.sessionProvider.get(), this.userSessionProvider.get(), this.ticketHelperProvider.get(), this.ratingProvider.get(), this.inAppMessageRepositoryProvider.get());
    }
}
