package unnamed

/**
 * インスタンスを1つだけ保持するためのClass.
 */
object SharedInstance
