/*
 * Stand-in for Hyperconnect's hyperaudio (com.hpcnt.hyperaudio), a private library no registry serves:
 * converts 16-bit PCM between sample rates and channel counts by linear interpolation, mixing channels
 * down by their mean or copying one channel up.
 */
package com.hpcnt.hyperaudio

import java.nio.ByteBuffer
import java.nio.ByteOrder

enum class ErrorCode { OK, INVALID_ARGUMENT }

class Resampler {
    /**
     * Reads 16-bit samples from [src] (position to limit) and writes as many output frames as fit in
     * [dst] (position to limit).
     */
    fun doResample(src: ByteBuffer, dst: ByteBuffer, srcRate: Int, srcChannels: Int, dstRate: Int, dstChannels: Int): ErrorCode {
        if (srcRate <= 0 || dstRate <= 0 || srcChannels <= 0 || dstChannels <= 0) return ErrorCode.INVALID_ARGUMENT
        val input = src.duplicate().order(ByteOrder.LITTLE_ENDIAN)
        val output = dst.order(ByteOrder.LITTLE_ENDIAN)
        val inFrames = input.remaining() / (2 * srcChannels)
        if (inFrames == 0) return ErrorCode.INVALID_ARGUMENT
        val start = input.position()
        fun mono(frame: Int): Float {
            var sum = 0f
            for (c in 0 until srcChannels) sum += input.getShort(start + (frame * srcChannels + c) * 2)
            return sum / srcChannels
        }
        val outFrames = minOf(output.remaining() / (2 * dstChannels), (inFrames.toLong() * dstRate / srcRate).toInt())
        for (i in 0 until outFrames) {
            val at = i.toDouble() * srcRate / dstRate
            val index = at.toInt().coerceAtMost(inFrames - 1)
            val next = (index + 1).coerceAtMost(inFrames - 1)
            val fraction = (at - index).toFloat()
            val sample = (mono(index) * (1 - fraction) + mono(next) * fraction).toInt().coerceIn(-32768, 32767).toShort()
            repeat(dstChannels) { output.putShort(sample) }
        }
        return ErrorCode.OK
    }
}
