package unnamed

import jp.garrator.android.pairs.receiver.IncomingConnectionReceiver

/**
 * 着信を監視したいオブジェクトが引っ掛けたい [IncomingConnectionListener]
 */
interface IncomingConnectionListener {
    /**
     * 着信時
     *
     * @param incomingConnectionReceiver IncomingConnectionReceiver
     */
    fun onIncomingConnection(incomingConnectionReceiver: IncomingConnectionReceiver)
}
