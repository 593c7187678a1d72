/*
 * Declares how screens obtain Intents for web views, store pages, arbitrary URLs, path-based
 * activities, home and keyed screens. Each method needs a Context and returns an Intent rather
 * than starting anything. Store lookups default to PairsStoreSpecificUrlType.None, and
 * notifications are off unless asked for.
 */
package unnamed

import android.content.Context
import android.content.Intent
import jp.garrator.android.pairs.core.main.legacy.android.value.EventParameter
import jp.garrator.android.pairs.core.main.legacy.java.value.PageViewLogSourceKey
import jp.garrator.android.pairs.core.main.legacy.java.value.PairsStoreSpecificUrlType

/**
 * The web-view title is an Int in getWebViewActivity but a String in getWebViewActivityForUrl.
 * getScreenActivityWithParameter takes the same key as getScreenActivity plus the serial data and
 * screen event parameter.
 */
interface WebViewNavigator {
    /**
     * WebViewActivityへのintent
     *
     * @param context context
     * @param titleString 画面のtitleにいれる文字
     * @param urlPath urlのPath部分
     * @param isNeedNotification notificationが必要かどうか
     */
    fun getWebViewActivity(context: Context, titleString: Int, urlPath: String, isNeedNotification: Boolean = false): Intent

    /**
     * ストアを開くWebViewActivityへのintent
     *
     * @param context context
     * @param eventKey 呼び出し元区分
     * @param pairsStoreSpecificUrlType ストアのURL種別
     */
    fun getWebViewActivityWithPairsStore(context: Context, eventKey: PageViewLogSourceKey,
                                         pairsStoreSpecificUrlType: PairsStoreSpecificUrlType = PairsStoreSpecificUrlType.None): Intent

    /**
     * 指定したURLを開くWebViewActivityへのintent
     *
     * @param context context
     * @param titleString 画面のtitleにいれる文字
     * @param url urlにいれる文字
     */
    fun getWebViewActivityForUrl(context: Context, titleString: String, url: String): Intent

    /**
     * パスに応じたActivityのintent
     *
     * @param context context
     * @param path URLのpath部分の文字列
     */
    fun getActivityForPath(context: Context, path: String): Intent

    /**
     * Home画面へのintent
     */
    fun getHomeActivity(context: Context): Intent

    /*
     * 対象画面Activityintent取得
     * 遷移先の画面を取得
     *
     * @param context コンテキスト
     * @param stKey 対象画面情報キー
     */
    fun getScreenActivity(context: Context, stKey: String) : Intent

    /**
     * 対象の画面のActivityIntent取得
     *
     * @param context コンテキスト
     * @param stKey 対象画面情報キー
     * @param serialKey イベント追跡パラメータシリアルデータ
     */
    fun getScreenActivityWithParameter(
        context: Context,
        stKey: String,
        serialKey: String,
        screenEventParameter: EventParameter.ScreenEventParameter
    ):Intent
}
