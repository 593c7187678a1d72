package unnamed

/**
 * 読み込み処理がエラーになった場合
 */
class ReadFailure<T>(val readException: Throwable, version: Int) : ValueHolder2<T>(version)
