package unnamed

/**
 * Shared IntCell created from the constant 1008.
 */
val errorCodes: IntCell = IntCells.of(1008)
