package unnamed

// Regular expression that matches any character that is not a printable ASCII character
val nonPrintableCharRegex: Regex = Regex("[^\\x20-\\x7E]")
