/*
 * Turns a frame's I420 planes into the NV21 bytes an android YuvImage takes (FrameDispatcher):
 * the luma rows, then the chroma rows with V and U interleaved, each plane read through its stride
 * and cut to even width and height.
 */
package unnamed

import org.webrtc.VideoFrame

object I420Converter {
    fun convert(buffer: VideoFrame.I420Buffer): ByteArray {
        val w = buffer.width - buffer.width % 2
        val h = buffer.height - buffer.height % 2
        val out = ByteArray(w * h * 3 / 2)
        val y = buffer.dataY
        val u = buffer.dataU
        val v = buffer.dataV
        var i = 0
        for (row in 0 until h) {
            for (col in 0 until w) out[i++] = y.get(row * buffer.strideY + col)
        }
        for (row in 0 until h / 2) {
            for (col in 0 until w / 2) {
                out[i++] = v.get(row * buffer.strideV + col)
                out[i++] = u.get(row * buffer.strideU + col)
            }
        }
        return out
    }
}
