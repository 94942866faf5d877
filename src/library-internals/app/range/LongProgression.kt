package app.range

/**
 * Represents a progression from a start long to an end long stepping by one.
 */
abstract class LongProgression: Iterable<Long> {
    @JvmField
    val first: Long

    @JvmField
    val last: Long

    @JvmField
    val step: Long

    constructor(start: Long, endInclusive: Long) {
        this.first = start
        // With step one, mod(1L) is always zero, so last equals endInclusive; 3..7 ends at 7.
        this.last = if (start >= endInclusive) endInclusive else endInclusive - (endInclusive.mod(1L) - start.mod(1L)).mod(1L)
        step = 1
    }

    final override fun iterator(): Iterator<Long> = LongProgressionIterator(first, last, step)
}
