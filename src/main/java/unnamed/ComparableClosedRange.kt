/*
 * Closed range whose contains and isEmpty checks both rely on an implementer-supplied
 * lessThanOrEquals.
 */
package unnamed

import kotlin.SinceKotlin

@SinceKotlin("1.1")
interface ComparableClosedRange<T : Comparable<T>> : ClosedRange<T> {
    override fun contains(value: T): Boolean = lessThanOrEquals(start, value) && lessThanOrEquals(value, endInclusive)
    /**
     * Empty when lessThanOrEquals(start, endInclusive) is false, e.g. start 5, end 3.
     */
    override fun isEmpty(): Boolean = !lessThanOrEquals(start, endInclusive)
    
    fun lessThanOrEquals(a: T, b: T): Boolean
}
