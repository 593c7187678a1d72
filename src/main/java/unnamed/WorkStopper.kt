package unnamed

import androidx.work.WorkerParameters

/**
 * ワークの操作を [applyStopReason] / [applyStopWithCallback] へ委譲するインターフェース。
 */
interface WorkStopper {

    /**
     * 停止理由 -512 で [applyStopReason] を呼ぶ。
     *
     * @param id 対象のワーク ID
     */
    fun stopWork(id: IdHolder) = applyStopReason(
        id = id,
        stopReason = -512
    )

    /**
     * 指定した停止理由で [applyStopReason] を呼ぶ。
     *
     * @param id 対象のワーク ID
     * @param stopReason 停止理由
     */
    fun stopWorkWithReason(id: IdHolder, stopReason: Int) = applyStopReason(
        id = id,
        stopReason = stopReason
    )

    /**
     * [WorkerParameters.RuntimeExtras] を `null` として [applyStopWithCallback] を呼ぶ。
     *
     * @param id 対象のワーク ID
     */
    fun stopWorkNoCallback(id: IdHolder) = applyStopWithCallback(id, null)

    /**
     * @param id 対象のワーク ID
     * @param callback 付加情報。null 可
     */
    fun applyStopWithCallback(id: IdHolder, callback: WorkerParameters.RuntimeExtras?)

    /**
     * @param id 対象のワーク ID
     * @param stopReason 停止理由
     */
    fun applyStopReason(id: IdHolder, stopReason: Int)
}
