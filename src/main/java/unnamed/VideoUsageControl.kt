/*
 * Keeps a video usage count in an AtomicInteger, so reads and resets from different threads always
 * see a whole value; resetting puts it straight back to zero.
 */
package unnamed

import java.util.concurrent.Executor
import java.util.concurrent.atomic.AtomicInteger

/**
 * 视频使用量控制类
 */
class VideoUsageControl(private val executor: Executor) {
 
    private val videoUsage = AtomicInteger(0)
 
 
 
 
    fun getVideoUsage() :Int{
      return videoUsage.get()
    }
 
    /**
     * 直接重置设置为0
     */
    fun resetVideoUsage() {
        videoUsage.set(0)
        androidx.camera.core.v.a("VideoUsageControl","resetDirectly: mVideoUsage reset!")
    }
}
