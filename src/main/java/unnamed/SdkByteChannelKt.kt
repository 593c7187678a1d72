/*
 * Factory functions building RealSdkByteChannel instances: an empty channel that auto-flushes with
 * a default capacity of 16 KiB, or one that reads from a slice of a byte array.
 */
package unnamed

import aws.smithy.kotlin.runtime.io.RealSdkByteChannel
import unnamed.SdkByteChannel

public fun create(autoFlush: Boolean = true, capacity: Int = 16 * 1024): SdkByteChannel = RealSdkByteChannel(autoFlush, capacity)

/**
 * Creates a new [CancellableChannel] backed by a single `byte` buffer
 */
public fun wrap(content: ByteArray, offset: Int = 0, length: Int = content.size - offset): CancellableChannel = RealSdkByteChannel(content, offset, length)
