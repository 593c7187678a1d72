package app.rtc.engine

/**
 * Runtime exception carrying an error message.
 * @property errorMessage The error message associated with the exception.
 */
class EngineException(val errorMessage: String) : RuntimeException()
