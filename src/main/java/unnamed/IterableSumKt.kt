/*
 * Sums Int elements in iteration order; an empty iterable gives 0.
 */
package unnamed

fun Iterable<Int>.sum(): Int {
    var sum: Int = 0
    for (element in this) {
        sum += element
    }
    return sum
}
