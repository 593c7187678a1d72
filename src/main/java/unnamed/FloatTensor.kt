/*
 * Holds a flat float buffer whose length always equals the product of the shape's dimensions.
 */
package unnamed

/**
 * float 配列とその形状のみを持つ最小の構造。
 */
class FloatTensor {
    private var shape: IntArray
    var data: FloatArray
        private set

    val rank: Int
        get() = shape.size

    private var size: Int

    /**
     * Leading elements are kept and any growth is zero-filled. For example, going from [2,3] to
     * [4,2] copies 6 values and adds 2 zeros, while going to [2,2] keeps the first 4.
     */
    fun reshape(newShape: IntArray) {
        shape = newShape
        val newSize = newShape.sizeOf()

        val newData = FloatArray(newSize).also {
            data.copyInto(destination = it, startIndex = 0, endIndex = minOf(size, newSize))
        }
        data = newData
        size = newSize
    }

    fun getDimension(axis: Int) = shape[axis]

    constructor(shape: IntArray) {
        this.shape = shape
        size = shape.sizeOf()
        data = FloatArray(size)
    }

    companion object {
        private fun IntArray.sizeOf() = product()
        private fun IntArray.product(): Int {
            // An empty shape throws, so a rank-0 tensor cannot exist. A zero dimension gives size
            // 0.
            if (isEmpty()) throw UnsupportedOperationException("Empty array can't be reduced.")
            var result = this[0]
            for (i in 1..lastIndex) result *= this[i]
            return result
        }
    }
}
