package unnamed

import io.hce.rtcengine.DataChannelListener
import java.util.UUID
import app.video.frame.EventReportParams as EventReporter

/**
 * DataChannel通信を行うためのクラス
 */
abstract class DataChannelSession {
    companion object

    class Message2(
            val content: String,
            val filterName: String = "io.hce.default",
            val label: String? = null,
            val tag: String? = null
    ) {
        var id: String = UUID.randomUUID().toString()
        var sender: SenderInfo? = null
        var timestamp: Long? = null
    }

    data class SenderInfo(
            val userId: String,
            val sessionId: String
    )

    /**
     * 自ユーザ(Session)をわかりやすく表すID
     */
    private var localUserSessionId: String? = null

    /**
     * DataChannel のイベント通知クラス
     */
    var dataChannelListener: DataChannelListener? = null

    // region for DataChannel

    /**
     * DataChannelリスナーの登録
     * @param listener リスナーを指定する
     */
    abstract fun registerListener(listener: DataChannelListener)
    // endregion

    // region for DataChannel

    /**
     * ユーザ情報をわかりやすく表すIDを登録する。
     */
    @LegacyApi
    fun setLocalUserSessionId(localUserSessionId: String?) {
    Logger2.log(EventReporter.buildDeprecatedApiParams("HceDataStream.setLocalUserSessionId(String)"))
    this.localUserSessionId = localUserSessionId
    }

    /**
     * datachannelを使用してデータを送信します。
     * @param message データチャネルで送信するメッセージ
     */
    @Throws(Exception::class)
    abstract fun sendMessage(message: Message2)
    // endregion
}
