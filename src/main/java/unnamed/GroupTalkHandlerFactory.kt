/*
 * Builds the group talk objects by hand. It makes a use case from the repositories and
 * preferences, and two engine handlers, ongoing and waiting, that share a store, a coroutine scope
 * and an engine. It also makes a Retrofit API client, which Retrofit.create implements from the
 * annotations on the GroupTalkApi interface, and a coordinator that holds both handlers. The
 * factory keeps no state, so every call returns a new object. Callers must build the use case
 * before the ongoing handler, and both handlers before the coordinator.
 */
package unnamed

import jp.garrator.android.pairs.core.main.legacy.domain.state.SessionVolatilePreferenceType
import jp.garrator.android.pairs.group_talk.domain.repository.GroupTalkRepository
import jp.garrator.android.pairs.group_talk.domain.usecase.GroupTalkUseCase
import jp.garrator.android.pairs.group_talk.engine.GroupTalkOngoingEngineActionCreator
import jp.garrator.android.pairs.group_talk.engine.GroupTalkOngoingEngineHandler
import jp.garrator.android.pairs.group_talk.engine.GroupTalkWaitingEngineActionCreator
import jp.garrator.android.pairs.group_talk.engine.GroupTalkWaitingEngineHandler
import jp.garrator.android.pairs.group_talk.infrastructure.api.GroupTalkClient
import retrofit2.Retrofit

/**
 * ファクトリークラス
 */
internal class GroupTalkHandlerFactory {

  /**
   * エンジン処理を生成する
   *
   * @param appStore アプリ用のStore
   * @param sessionCoroutineScope コルーチン
   * @param groupTalkEngine エンジン処理
   * @param actionCreator アクション生成
   * @param groupTalkUseCase ユースケース
   */
  fun createOngoingEngineHandler(
    appStore: AppStore<AppState, AppAction, AppEffect>,
    sessionCoroutineScope: AppCoroutineScope,
    groupTalkEngine: GroupTalkEngine,
    actionCreator: GroupTalkOngoingEngineActionCreator,
    groupTalkUseCase: GroupTalkUseCaseType,
  ): GroupTalkView =
    GroupTalkOngoingEngineHandler(
      appStore,
      sessionCoroutineScope,
      groupTalkEngine,
      actionCreator,
      groupTalkUseCase,
    )

  /**
   * グループトークの[GroupTalkClient.GroupTalkApi]生成
   *
   * @param retrofit Retrofitのインスタンス
   */
  fun createGroupTalkClient(retrofit: Retrofit): GroupTalkClient.GroupTalkApi =
    retrofit.create(GroupTalkClient.GroupTalkApi::class.java)

  /**
   * コーディネーターの実装
   *
   * @param groupTalkOngoingEngineHandler エンジン処理
   * @param groupTalkWaitingEngineHandler 待機画面エンジン処理
   */
  fun createEngineCoordinator(
    groupTalkOngoingEngineHandler: GroupTalkView,
    groupTalkWaitingEngineHandler: GroupTalkWaitingView,
  ): GroupTalkCoordinator {
    // The arguments are positional, so the ongoing handler goes first and the waiting handler
    // second. Both are typed by their view interfaces, so the coordinator gets whatever
    // implementations the caller passes in. These need not be the handlers this factory builds.
    return GroupTalkCoordinatorImpl(
      groupTalkOngoingEngineHandler,
      groupTalkWaitingEngineHandler,
    )
  }

  /**
   * UseCaseの生成
   *
   * @param repository リポジトリ
   * @param deepLinkRepository ディープリンクのリポジトリ
   * @param preferences プリファレンス
   */
  fun createUseCase(
    repository: GroupTalkRepository,
    deepLinkRepository: DeepLinkRepository,
    preferences: SessionVolatilePreferenceType,
  ): GroupTalkUseCaseType =
    GroupTalkUseCase(
      repository = repository,
      deepLinkRepository = deepLinkRepository,
      preferences = preferences,
    )

  /**
   * 待機画面エンジンの実装を生成する
   *
   * @param appStore アプリ用のStore
   * @param sessionCoroutineScope コルーチン
   */
  fun createWaitingEngineHandler(
    appStore: AppStore<AppState, AppAction, AppEffect>,
    sessionCoroutineScope: AppCoroutineScope,
    groupTalkEngine: GroupTalkEngine,
    actionCreator: GroupTalkWaitingEngineActionCreator,
  ): GroupTalkWaitingView =
    GroupTalkWaitingEngineHandler(
      appStore,
      sessionCoroutineScope,
      groupTalkEngine,
      actionCreator,
    )
}
