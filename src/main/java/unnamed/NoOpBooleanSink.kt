package unnamed

// Intentionally ignores the given value.
internal fun accept(value: Boolean) {}
