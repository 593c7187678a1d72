package unnamed

interface ValueSource<I> {

    val value: I

    val source: SourceInfo
}
