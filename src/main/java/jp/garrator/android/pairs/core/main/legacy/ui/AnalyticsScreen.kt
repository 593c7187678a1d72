/*
 * Screens report themselves through a chain: onScreenShown calls trackScreenEvent, which sends
 * getScreenEvent to the handler returned by getLogHandler.
 */
package jp.garrator.android.pairs.core.main.legacy.ui

import jp.garrator.android.pairs.core.main.legacy.android.value.EventParameter.ScreenEventParameter
import unnamed.EventController

/**
 * 自動的に表示イベントのログを出すScreen
 */
interface AnalyticsScreen<T : ScreenEventParameter> {

    /**
     * フラグメントの表示完了時の受け口
     */
    fun onScreenShown() {
        trackScreenEvent()
    }

    /**
     * 表示イベントとして処理するパラメータ
     */
    fun getScreenEvent(): ScreenEventParameter {
        // Returns NothingParameter unless an implementer overrides it with its own event.
        return ScreenEventParameter.NothingParameter
    }

    /**
     * 表示イベントの通知
     */
    fun trackScreenEvent() {
        getLogHandler().handleEvent(getScreenEvent())
    }

    /**
     * 表示イベントを送るログハンドラ
     */
    fun getLogHandler(): EventController
}
