/*
 * Returns the only char; throws when the array is empty or holds more than one.
 */
package unnamed

fun CharArray.single(): Char {
    return when (size) {
        0 -> throw NoSuchElementException("Array is empty.")
        1 -> this[0]
        else -> throw IllegalArgumentException("Array has more than one element.")
    }
}
