/*
 * Runs a diff over an old and a new range given only by their sizes, asking the RangeListener
 * whether item pairs match and reporting the result back to it. diff first calls
 * computeEditScript, which keeps a stack of unsolved ranges and calls searchOverlap on each.
 * searchOverlap alternates findReverseSnake and findForwardSnake with a growing d until one writes
 * its bounds into out. The scratch arrays startV and endV are shared by every search. emitEdits
 * then walks the collected triples.
 */
package unnamed

import kotlin.math.abs

fun swap(array: IntArray, i: Int, j: Int) {
    swapElements(array, i, j)
}

/**
 * Fills out in a fixed layout: indices 0 and 1 hold the first corner (old, new), 2 and 3 the
 * second, and 4 is 1 for a forward search and 0 otherwise.
 */
fun storeSnake(start1: Int, start2: Int, end1: Int, end2: Int, forward: Boolean, outSnake: IntArray) {
    outSnake[0] = start1
    outSnake[1] = start2
    outSnake[2] = end1
    outSnake[3] = end2
    outSnake[4] = (if (forward) 1 else 0)
}

private fun swapElements(array: IntArray, i: Int, j: Int) {
    val temp = array[i]
    array[i] = array[j]
    array[j] = temp
}

/**
 * Splits ranges with an explicit stack instead of recursion; sizes 3 and 4 give maxPossibleEdits
 * (3+4+1)/2 = 4, so results holds 12 ints, the stack 16 and each scratch array 9.
 */
private fun computeEditScript(oldSize: Int, newSize: Int, listener: RangeListener): IntBuffer {
    val maxPossibleEdits = (oldSize + newSize + 1) / 2
    val results = IntBuffer(maxPossibleEdits * 3)
    val stack = IntBuffer(maxPossibleEdits * 4)
    stack.add(0, oldSize, 0, newSize)

    val vSize = 2 * maxPossibleEdits + 1
    val startV = asArray(IntArray(vSize))
    val endV = asArray(IntArray(vSize))
    val out = asRect(IntArray(5))

    while (stack.isNotEmpty()) {
        // Values come off in the reverse of the order add pushed them, so newTo is popped first.
        val newToIndex = stack.pop()
        val newFromIndex = stack.pop()
        val oldToIndex = stack.pop()
        val oldFromIndex = stack.pop()

        if (searchOverlap(oldFromIndex, oldToIndex, newFromIndex, newToIndex, listener, startV, endV, out)) {
            if (getMinSide(out) > 0) {
                drawBounds(out, results)
            }
            // Pushes the parts before and after the found bounds so both are searched later; a
            // range that searchOverlap rejects is dropped without splitting.
            stack.add(oldFromIndex, getLeft(out), newFromIndex, getTop(out))
            stack.add(getRight(out), oldToIndex, getBottom(out), newToIndex)
        }
    }
    // The final triple (oldSize, newSize, 0) has an empty run, so emitEdits reports every item
    // after the last match.
    results.pushSentinel()
    results.add(oldSize, newSize, 0)
    return results
}

/**
 * Walks the entries of [edits] (end in the old range, end in the new range, length of the matching run)
 * and reports the items before each run and the run itself to [listener].
 */
private fun emitEdits(edits: IntBuffer, listener: RangeListener) {
    var outputList = 0
    var removeOffset = 0
    var i = 0
    // outputList and removeOffset carry over between triples, so each inner loop reports only
    // items between the previous run and this one.
    while (i < edits.size()) {
        val toItemFirst = edits[i]
        val toItemLast = edits[i + 2]
        // An entry minus the run length gives the run start on that side: the triple (5, 4, 2)
        // gives 3 and 2.
        val removeCount = toItemFirst - toItemLast
        val arraySuffixRangeSize = edits[i + 1] - edits[i + 2]
        var iteratorLimit = edits[i + 2]
        i += 3

        while (outputList < removeCount) {
            listener.onItemsInserted(removeOffset, outputList)
            outputList++
        }
        while (removeOffset < arraySuffixRangeSize) {
            listener.onItemRemoved(removeOffset)
            removeOffset++
        }
        while (iteratorLimit-- > 0) {
            listener.onItemsMoved(outputList, removeOffset)
            outputList++
            removeOffset++
        }
    }
}

private fun findForwardSnake(
    oldFrom: Int,
    oldTo: Int,
    newFrom: Int,
    newTo: Int,
    listener: RangeListener,
    startV: IntArray,
    endV: IntArray,
    max: Int,
    out: IntArray
): Boolean {
    val delta = (oldTo - oldFrom) - (newTo - newFrom)
    val checkInEndReference = delta % 2 == 0
    val forwardDiagonalMin = -max
    var forwardDiagonal = forwardDiagonalMin
    // Each diagonal reuses a neighbour's endV entry from the previous round, taking k-1 and
    // stepping x back by one when that entry is not smaller than the k+1 one, or at the top
    // diagonal.
    while (forwardDiagonal <= max) {
        val startX: Int
        var x: Int
        if (forwardDiagonal != forwardDiagonalMin &&
            (forwardDiagonal == max || getMiddle(endV, forwardDiagonal + 1) >= getMiddle(
                endV, forwardDiagonal - 1
            ))
        ) {
            startX = getMiddle(endV, forwardDiagonal - 1)
            x = startX - 1
        } else {
            startX = getMiddle(endV, forwardDiagonal + 1)
            x = startX
        }
        // y is measured from the end corner: with oldTo 5, newTo 4, x 5 and diagonal 0, y is 4.
        var y = newTo - ((oldTo - x) - forwardDiagonal)
        val startY = if (max == 0 || x != startX) {
            y
        } else {
            y + 1
        }
        // Follow matching items backwards along the diagonal
        while (x > oldFrom && y > newFrom && listener.canSelectRange(x - 1, y - 1)) {
            --x
            --y
        }
        setMiddle(endV, forwardDiagonal, x)
        if (checkInEndReference) {
            // The overlap check runs only for an even size difference and succeeds once startV on
            // the mapped diagonal reaches at least x.
            val backwardDiagonal = delta - forwardDiagonal
            if (backwardDiagonal >= forwardDiagonalMin && backwardDiagonal <= max && getMiddle(
                    startV,
                    backwardDiagonal
                ) >= x
            ) {
                storeSnake(x, y, startX, startY, true, out)
                return true
            }
        }
        forwardDiagonal += 2
    }
    return false
}

private fun findReverseSnake(
    oldFrom: Int,
    oldTo: Int,
    newFrom: Int,
    newTo: Int,
    listener: RangeListener,
    startV: IntArray,
    endV: IntArray,
    max: Int,
    out: IntArray
): Boolean {
    val oldSize = oldTo - oldFrom
    val newSize = newTo - newFrom
    val delta = oldSize - newSize
    // Mirrors findForwardSnake from the start corner, keeping the furthest x in startV and
    // checking endV only when the size difference is odd.
    val checkInStartReference = abs(delta) % 2 == 1
    val forwardDiagonalMin = -max
    var forwardDiagonal = forwardDiagonalMin
    while (forwardDiagonal <= max) {
        val startX: Int
        var x: Int
        if (forwardDiagonal != forwardDiagonalMin &&
            (forwardDiagonal == max || getMiddle(startV, forwardDiagonal + 1) <= getMiddle(
                startV, forwardDiagonal - 1
            ))
        ) {
            startX = getMiddle(startV, forwardDiagonal - 1)
            x = startX + 1
        } else {
            startX = getMiddle(startV, forwardDiagonal + 1)
            x = startX
        }
        // With oldFrom 0, newFrom 0, x 2 and diagonal 1, y is 1.
        var y = newFrom + (x - oldFrom) - forwardDiagonal
        val startY = if (max == 0 || x != startX) {
            y
        } else {
            y - 1
        }
        // Follow matching items forwards along the diagonal
        while (x < oldTo && y < newTo && listener.canSelectRange(x, y)) {
            ++x
            ++y
        }
        setMiddle(startV, forwardDiagonal, x)
        if (checkInStartReference) {
            val backwardDiagonal = delta - forwardDiagonal
            // The range check is one narrower on each side than in findForwardSnake.
            if (backwardDiagonal >= forwardDiagonalMin + 1 && backwardDiagonal <= max - 1 && getMiddle(
                    endV,
                    backwardDiagonal
                ) <= x
            ) {
                storeSnake(startX, startY, x, y, false, out)
                return true
            }
        }
        forwardDiagonal += 2
    }
    return false
}

private fun searchOverlap(
    oldFrom: Int,
    oldTo: Int,
    newFrom: Int,
    newTo: Int,
    listener: RangeListener,
    startV: IntArray,
    endV: IntArray,
    out: IntArray
): Boolean {
    val oldSize = oldTo - oldFrom
    val newSize = newTo - newFrom
    if (oldSize < 1 || newSize < 1) {
        return false
    }
    // Sizes 3 and 2 give max 3, so d runs 0, 1, 2.
    val max = (oldSize + newSize + 1) / 2
    // Round zero reads index 1 through its neighbour diagonal, so both arrays are seeded there
    // first.
    setMiddle(startV, 1, oldFrom)
    setMiddle(endV, 1, oldTo)
    var d = 0
    while (d < max) {
        // The forward search runs only when the reverse one finds nothing in the same round.
        if (findReverseSnake(oldFrom, oldTo, newFrom, newTo, listener, startV, endV, d, out)) {
            return true
        } else if (findForwardSnake(oldFrom, oldTo, newFrom, newTo, listener, startV, endV, d, out)) {
            return true
        }
        ++d
    }
    return false
}

fun diff(oldSize: Int, newSize: Int, listener: RangeListener) {
    val edits = computeEditScript(oldSize, newSize, listener)
    emitEdits(edits, listener)
}
