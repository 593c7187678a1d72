// A remote participant's video and the frame snapshots: TrackVideoSink hands each frame to the
// view's sink upright and tells its listener the stream is ready; FrameDispatcher gives a listener the frame as NV21.
package app.media

import android.graphics.YuvImage
import android.os.Looper
import app.video.frame.FrameDispatcher
import java.nio.ByteBuffer
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.webrtc.JavaI420Buffer
import org.webrtc.VideoFrame
import org.webrtc.VideoSink
import unnamed.FrameListener2

@RunWith(RobolectricTestRunner::class)
class TrackVideoSinkTest {

    /**
     * Direct buffer, flipped so it reads from 0 to its size.
     */
    private fun plane(vararg bytes: Int): ByteBuffer =
        ByteBuffer.allocateDirect(bytes.size).apply { bytes.forEach { put(it.toByte()) }; flip() }

    /** A 3x3 frame: luma 0..8, chroma U 10..13 and V 20..23 (2x2 each). */
    private fun frame(rotation: Int) = VideoFrame(
        JavaI420Buffer.wrap(3, 3, plane(0, 1, 2, 3, 4, 5, 6, 7, 8), 3, plane(10, 11, 12, 13), 2, plane(20, 21, 22, 23), 2, null),
        rotation, 1_000L,
    )

    @Test
    fun aFrameReachesTheViewUprightAndTheStreamIsReportedReady() {
        val shown = LinkedBlockingQueue<Int>()
        val ready = LinkedBlockingQueue<String>()
        // The view sink records each frame's rotation, and the listener records the msid reported
        // ready.
        val sink = TrackVideoSink("ms-remote", VideoSink { shown.add(it.rotation) }, object : TrackVideoSink.MsidListener {
            override fun onReady(msId: String) { ready.add(msId) }
        })

        sink.onFrame(frame(-90))

        // -90 arrives as 270, the same turn within 0..359 (-90 + 360).
        assertEquals(270, shown.poll())
        assertEquals("ms-remote", ready.poll(3, TimeUnit.SECONDS))

        // While disabled, the sink passes no frame to the view.
        sink.enabled = false
        sink.onFrame(frame(0))
        assertTrue(shown.isEmpty())
    }

    @Test
    fun aSnapshotListenerGetsTheFrameAsNv21CutToEvenSize() {
        val got = LinkedBlockingQueue<Triple<String, YuvImage, Int>>()
        val listener = object : FrameListener2 {
            override fun onFrame(channel: String, raw: YuvImage, rotation: Int) { got.add(Triple(channel, raw, rotation)) }
        }

        // The 3x3 frame at rotation 90, for one listener on channel "snapshot".
        FrameDispatcher.dispatchFrame(frame(90), arrayListOf("snapshot" to listener))

        var snap: Triple<String, YuvImage, Int>? = null
        val deadline = System.currentTimeMillis() + 3_000
        // Idles the main looper between polls, since delivery can be posted there; gives up after
        // 3 s, after which the !! below fails.
        while (snap == null && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            snap = got.poll(20, TimeUnit.MILLISECONDS)
        }
        val (channel, image, rotation) = snap!!
        assertEquals("snapshot", channel)
        assertEquals(90, rotation)
        // The odd 3x3 frame is cut to 2x2.
        assertEquals(2, image.width)
        assertEquals(2, image.height)
        // Worked: luma rows 0,1 and 3,4 from the 2x2 corner, then NV21's one interleaved chroma
        // pair, V first: 20, then U 10.
        assertArrayEquals(byteArrayOf(0, 1, 3, 4, 20, 10), image.yuvData)
    }
}
