/*
 * Holds a query string with optional positional arguments and writes those arguments into a
 * ValueWriter when attach is called. The write method for each argument is picked by its runtime
 * type. bindAll sits on the companion, so other code can bind an argument array without a
 * BoundQuery instance.
 */
package unnamed

class BoundQuery(
    private val query: String,
    private val args: Array<out Any?>?
) : ViewStateSource {
    constructor(query: String) : this(query, null)

    override val title: String
        get() = query

    /**
     * Binds every stored argument; when the query was built without arguments, nothing is written.
     */
    override fun attach(statement: ValueWriter) {
        bindAll(statement, args)
    }

    companion object Binder {
        /**
         * Smaller integer types and Boolean are widened to Long (true gives 1, false gives 0) and
         * Float to Double, so only a few writer methods are used; any other type throws.
         */
        private fun bindValue(statement: ValueWriter, i: Int, o: Any?) {
            when (o) {
                null -> statement.writeInt(i)
                is ByteArray -> statement.writeBytes(i, o)
                is Float -> statement.writeDouble(i, o.toDouble())
                is Double -> statement.writeDouble(i, o)
                is Long -> statement.writeLong(i, o)
                is Int -> statement.writeLong(i, o.toLong())
                is Short -> statement.writeLong(i, o.toLong())
                is Byte -> statement.writeLong(i, o.toLong())
                is String -> statement.writeString(i, o)
                is Boolean -> statement.writeLong(i, if (o) 1L else 0L)
                else -> throw IllegalArgumentException(
                    "Cannot bind $o at index $i Supported types: Null," +
                            " ByteArray, Float, Double, Long, Int, Short, Byte, String"
                )
            }
        }

        fun bindAll(statement: ValueWriter, bindArgs: Array<out Any?>?) {
            if (bindArgs == null) {
                return
            }
            // Statement indices are 1-based
            bindArgs.forEachIndexed { index: Int, o: Any? ->
                bindValue(statement, index + 1, o)
            }
        }
    }
}
