package unnamed

/**
 * 変換を行うシールドクラス。
 * suspend関数としてtransformメソッドを提供します。
 *
 * @param T 変換前の型。
 * @param R 変換後の型。
 */
sealed class SuspendTransform<T, R> {
    /**
     * 値を変換する関数。suspend関数として定義されています。
     *
     * @param value 変換する元の値。
     * @return 変換された値。
     */
    abstract suspend fun transform(value: T): R
}
