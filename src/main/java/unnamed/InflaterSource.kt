/*
 * Okio source that decompresses a deflate stream read from a buffered source. read calls
 * readInflated until it gets bytes, end of stream or an exhausted source. readInflated lends the
 * source's head segment to the inflater without consuming it, inflates straight into the sink's
 * tail segment, and then skips only the input bytes the inflater actually used. remainingInput
 * connects refillInflater and releaseConsumedInput, so each refill must be followed by a release
 * before the next refill.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import java.io.EOFException
import java.io.IOException
import java.util.zip.DataFormatException
import java.util.zip.Inflater
import okio.Buffer
import okio.BufferedSource
import unnamed.SegmentPool
import okio.Source
import okio.buffer

class InflaterSource(
    private val source: BufferedSource,
    private val inflater: Inflater,
) : Source {

    private var closed = false

    // Number of source bytes handed to the inflater that have not yet been skipped from the source.
    private var remainingInput = 0

    constructor(source: Source, inflater: Inflater) : this(source.buffer(), inflater)

    @Throws(IOException::class)
    override fun read(sink: Buffer, byteCount: Long): Long {
        while (true) {
            val bytesInflated = readInflated(sink, byteCount)
            if (bytesInflated > 0) {
                return bytesInflated
            }
            // A finished stream, or one that needs a preset dictionary, is reported as end of
            // input with -1.
            if (inflater.finished() || inflater.needsDictionary()) return -1L
            // No output while the inflater still wants data and the source is empty means the
            // compressed stream was cut short.
            if (source.exhausted()) throw EOFException("source exhausted prematurely")
        }
    }

    override fun timeout() = source.timeout()

    @Throws(IOException::class)
    fun readInflated(sink: Buffer, byteCount: Long): Long {
        require(byteCount >= 0L) { "byteCount < 0: $byteCount" }
        check(!closed) { "closed" }
        if (byteCount == 0L) return 0L

        try {
            // Prepare destination to receive some inflated bytes.
            val tail = sink.writableSegment(1)
            // Never asks for more than byteCount or the space between tail.limit and 8192; a limit
            // of 8000 with byteCount 1000 gives toRead 192.
            val toRead = minOf(byteCount, (8192 - tail.limit).toLong()).toInt()

            // Decompress bytes into tail. If the inflater is exhausted this will write 0 bytes.
            refillInflater()
            val bytesInflated = inflater.inflate(tail.data, tail.limit, toRead)
            releaseConsumedInput()

            return when {
                bytesInflated > 0 -> {
                    // Success. Fill the destination with inflated data.
                    tail.limit += bytesInflated
                    sink.size += bytesInflated.toLong()
                    bytesInflated.toLong()
                }
                // A tail segment that was newly allocated and stayed empty is removed from the
                // sink and returned to the pool.
                tail.pos == tail.limit -> {
                    // We allocated a tail segment, but didn't end up needing it. Recycle!
                    sink.head = tail.pop()
                    SegmentPool.recycle(tail)
                    0
                }
                else -> {
                    0
                }
            }
        } catch (e: DataFormatException) {
            // Corrupt compressed data is reported to callers as an IOException.
            throw IOException(e)
        }
    }

    // Skips from the source the input bytes the inflater has consumed since the last refill.
    @Throws(IOException::class)
    private fun releaseConsumedInput() {
        val toRelease = remainingInput
        if (toRelease == 0) return

        // If 500 bytes were handed over and the inflater still holds 120, then 380 are skipped and
        // 120 stay counted for the next release.
        val consumed = toRelease - inflater.remaining
        remainingInput -= consumed
        source.skip(consumed.toLong())
    }

    /**
     * Reads deflated data from [source] and assigns it to [inflater].
     * Returns true if input is needed but the source is exhausted.
     */
    @Throws(IOException::class)
    fun refillInflater(): Boolean {
        // Input the inflater has not used yet stays in place and is not replaced.
        if (!inflater.needsInput()) return false

        return if (source.exhausted()) true else {
            // The source is not exhausted, so its buffer holds a head segment; its bytes are lent
            // to the inflater and stay in the source until released.
            val head = source.buffer.head!!
            remainingInput = head.limit - head.pos
            inflater.setInput(head.data, head.pos, head.limit - head.pos)
            false
        }
    }

    @Throws(IOException::class)
    override fun close() {
        // Repeated calls do nothing, and the inflater is ended before the source is closed.
        if (closed) return
        inflater.end()
        closed = true
        source.close()
    }
}
