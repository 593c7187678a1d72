/*
 * Setter helpers that assign collaborators straight to HomeFragment's fields, one method per
 * field. This only works while those fields stay accessible from this package. Nothing is checked,
 * so a null argument is stored as is, and each call overwrites the earlier value.
 */
package unnamed;

import jp.garrator.android.pairs.community.ui.top.CommunityViewModel;
import jp.garrator.android.pairs.group_talk.presentation.room_list.GroupTalkRoomListViewModel;
import jp.garrator.android.pairs.group_talk.presentation.tickets.TicketActionHandler;
import jp.garrator.android.pairs.home.ui.HomeFragment;
import jp.garrator.android.pairs.home.ui.HomeViewModel;
import jp.garrator.android.pairs.pickup.ui.PickupViewModel;
import jp.garrator.android.pairs.prompt.ui.top.PromptTopViewModel;
import jp.garrator.android.pairs.realmind.ui.recommend.RealMindRecommendViewModel;
import jp.garrator.android.pairs.searchgrouping.ui.SearchGroupingViewModel;
import jp.garrator.android.pairs.searchnormal.ui.SearchNormalViewModel;
import jp.garrator.android.pairs.shotdate.ui.entrance.ShotDateEntranceViewModel;

public final class HomeFragmentInjector {
  /**
   * Assigns the AnalyticsListener to analyticsService.
   */
  public static void injectAnalyticsService(HomeFragment instance, AnalyticsListener analyticsService) {
    instance.analyticsService = analyticsService;
  }

  /**
   * The value goes into appRouter7, not a field named appRouter.
   */
  public static void injectAppRouter(HomeFragment instance, ScreenIntentRouter appRouter) {
    instance.appRouter7 = appRouter;
  }

  /**
   * Stores a ViewModelFactory rather than a view model; the view model is created through it
   * later.
   */
  public static void injectCommunityViewModel(HomeFragment instance,
                                              ViewModelFactory<CommunityViewModel> communityViewModelFactory
  ) {
    instance.communityViewModelFactory = communityViewModelFactory;
  }

  /**
   * Assigns the DeepLinkHandler2 to deepLinkHandler.
   */
  public static void injectDeepLinkHandler(HomeFragment instance, DeepLinkHandler2 deepLinkHandler) {
    instance.deepLinkHandler = deepLinkHandler;
  }

  /**
   * Stores the room-list view model factory in groupTalkViewModelFactory.
   */
  public static void injectGroupTalkRoomListViewModel(HomeFragment instance,
                                                      ViewModelFactory<GroupTalkRoomListViewModel> groupTalkViewModelFactory
  ) {
    instance.groupTalkViewModelFactory = groupTalkViewModelFactory;
  }

  /**
   * Stores the factory for the fragment's own HomeViewModel.
   */
  public static void injectHomeViewModel(HomeFragment instance,
                                         ViewModelFactory<HomeViewModel> homeViewModelFactory
  ) {
    instance.homeViewModelFactory = homeViewModelFactory;
  }

  /**
   * Takes a StateStore, which is kept in localNotificationRepository.
   */
  public static void injectLocalNotificationRepository(HomeFragment instance, StateStore localNotificationRepository) {
    instance.localNotificationRepository = localNotificationRepository;
  }

  /**
   * Stores the factory for PickupViewModel.
   */
  public static void injectPickupViewModel(HomeFragment instance,
                                            ViewModelFactory<PickupViewModel> pickupViewModelFactory
  ) {
    instance.pickupViewModelFactory = pickupViewModelFactory;
  }

  /**
   * Stores the factory for PromptTopViewModel.
   */
  public static void injectPromptTopViewModel(HomeFragment instance,
                                              ViewModelFactory<PromptTopViewModel> promptTopViewModelFactory
  ) {
    instance.promptTopViewModelFactory = promptTopViewModelFactory;
  }

  /**
   * Stores the factory for RealMindRecommendViewModel.
   */
  public static void injectRealMindRecommendViewModel(HomeFragment instance,
                                                      ViewModelFactory<RealMindRecommendViewModel> realMindRecommendViewModelFactory
  ) {
    instance.realMindRecommendViewModelFactory = realMindRecommendViewModelFactory;
  }

  /**
   * Stores the factory for SearchGroupingViewModel.
   */
  public static void injectSearchGroupingViewModel(HomeFragment instance,
                                                   ViewModelFactory<SearchGroupingViewModel> searchGroupingViewModelFactory
  ) {
    instance.searchGroupingViewModelFactory = searchGroupingViewModelFactory;
  }

  /**
   * Stores the factory for SearchNormalViewModel.
   */
  public static void injectSearchNormalViewModel(HomeFragment instance,
                                                 ViewModelFactory<SearchNormalViewModel> searchNormalViewModelFactory
  ) {
    instance.searchNormalViewModelFactory = searchNormalViewModelFactory;
  }

  /**
   * Stores the factory for ShotDateEntranceViewModel.
   */
  public static void injectShotDateEntranceViewModel(HomeFragment instance,
                                                     ViewModelFactory<ShotDateEntranceViewModel> shotDateEntranceViewModelFactory
  ) {
    instance.shotDateEntranceViewModelFactory = shotDateEntranceViewModelFactory;
  }

  /**
   * Stores the TicketActionHandler in ticketViewHelper.
   */
  public static void injectTicketsFragment(HomeFragment instance, TicketActionHandler ticketViewHelper) {
    instance.ticketViewHelper = ticketViewHelper;
  }

  /**
   * Takes LocalizedStrings, kept in webViewUrlProvider.
   */
  public static void injectWebViewUrlProvider(HomeFragment instance, LocalizedStrings webViewUrlProvider) {
    instance.webViewUrlProvider = webViewUrlProvider;
  }

  /**
   * Assigns the WorkerDispatcher2 to workerDispatcher.
   */
  public static void injectWorkerDispatcher(HomeFragment instance, WorkerDispatcher2 workerDispatcher) {
    instance.workerDispatcher = workerDispatcher;
  }
}
