/*
 * Holds a PoolDelegate, either given directly or built from a core count and keep-alive settings
 * on the shared TaskScheduler instance.
 */
package unnamed

import java.util.concurrent.TimeUnit

class ThreadPoolConfig(
    val delegate: PoolDelegate
) {
    constructor(
        noOfCores: Int,
        keepAliveTime: Long,
        timeUnit: TimeUnit,
    ) : this(
        PoolDelegate(
            TaskScheduler.INSTANCE,
            noOfCores,
            keepAliveTime,
            timeUnit
        )
    )

    /**
     * Defaults: five cores, five-minute keep-alive.
     */
    constructor() : this(5, 5L, TimeUnit.MINUTES)
}
