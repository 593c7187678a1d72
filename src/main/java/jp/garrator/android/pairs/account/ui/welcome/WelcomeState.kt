/*
 * Holds the welcome screen's state as a phase (Loading, Ideal or Error) paired with the active
 * WelcomeProcess, plus a separate InitialState before any process starts. ProcessState's helpers
 * build a new phase and keep the process, except toError, which drops it. reset gives an Ideal
 * state with the initial process from any state.
 */
package jp.garrator.android.pairs.account.ui.welcome

import unnamed.ProfileMarker

/**
 * Welcome 画面の状態を表現する sealed class
 *
 * - [InitialState] は初期状態
 * - [ProcessState] は [WelcomeProcess] のフェーズ + プロセス固有のデータを保持する
 *      - [ProcessState.LoadingState] は処理の実行中
 *      - [ProcessState.IdealState] は入力受付時の状態
 *      - [ProcessState.ErrorState] はプロセス失敗
 */
sealed class WelcomeState : ProfileMarker {

    /** 現在のプロセス */
    abstract val welcomeProcess: WelcomeProcess

    /** 初期状態 */
    data object InitialState : WelcomeState() {
        /**
         * Narrowed to InitialProcess, so code holding InitialState can read it without a cast.
         */
        override val welcomeProcess: WelcomeProcess.InitialProcess = WelcomeProcess.InitialProcess
        /**
         * Prints the same text as InitialProcess, so the two cannot be told apart in logs by
         * string alone.
         */
        override fun toString(): String = "Initial"
    }

    /**
     * プロセス状態を管理するステート
     *
     */
    sealed class ProcessState : WelcomeState() {

        /**
         * Loading
         */
        data class LoadingState(
            override val welcomeProcess: WelcomeProcess,
        ) : ProcessState()

        /**
         * 入力受付時の状態
         */
        data class IdealState(
            override val welcomeProcess: WelcomeProcess,
        ) : ProcessState()

        /**
         * プロセス失敗
         */
        data class ErrorState(
            override val welcomeProcess: WelcomeProcess
        ) : ProcessState()

        /**
         * プロセスのLoadingへ
         *
         */
        fun toLoading(): WelcomeState = LoadingState(
            welcomeProcess = welcomeProcess
        )

        /**
         * プロセスのIdealへ
         *
         */
        fun toIdeal(): WelcomeState =
            IdealState(welcomeProcess = welcomeProcess)

        /**
         * 指定した[WelcomeProcess]でIdealへ遷移
         *
         */
        fun toIdealWith(welcomeProcess: WelcomeProcess): WelcomeState =
            IdealState(
                welcomeProcess = welcomeProcess
            )

        /**
         * プロセスのError (プロセスは初期プロセスに戻す)
         */
        fun toError(): WelcomeState =
            ErrorState(welcomeProcess = WelcomeProcess.InitialProcess)
    }

    /**
     * リセット
     *
     * @return 初期プロセスを持つ [ProcessState.IdealState]
     */
    fun reset(): WelcomeState = ProcessState.IdealState(welcomeProcess = WelcomeProcess.InitialProcess)

    /**
     * The starting state is InitialState, not the Ideal state that reset gives. Phase transitions
     * do nothing until Initialize runs.
     */
    companion object {
        /**
         * 初期状態を取得
         */
        val welcomeProcess: WelcomeState = InitialState
    }
}
