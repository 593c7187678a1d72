package unnamed

/**
 *  Returns a new [yy4] wrapping `this`.
 */
fun aA4.buffer(): vA4 = yy4(this)

/**
 *  Returns a new [Py4] wrapping `this`.
 */
fun FA4.buffer(): KA4 = Py4(this)
