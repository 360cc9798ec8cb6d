/*
 * Character search helpers for CharSequence. indexOfChar takes String.indexOf directly for
 * case-sensitive searches on a String and otherwise falls back to indexOfAny. indexOfAny scans
 * forward from the start index and returns the first position whose char matches any of the given
 * chars, or -1 if none does.
 */
package unnamed

fun CharSequence.lastIndex(): Int {
    return length - 1
}

fun CharSequence.indexOfChar(char: Char, startIndex: Int = 0, ignoreCase: Boolean = false): Int {
    var char_ = char
    var startIndex_ = startIndex
    var ignoreCase_ = ignoreCase
    return if (!ignoreCase_ && this is String) this.indexOf(char_, startIndex_) else indexOfAny(charArrayOf(char_), startIndex_, ignoreCase_)
}

fun CharSequence.indexOfAny(chars: CharArray, startIndex: Int, ignoreCase: Boolean): Int {
    var chars_ = chars
    var startIndex_ = startIndex
    var ignoreCase_ = ignoreCase
    if (!ignoreCase_ && chars_.size == 1 && this is String) {
        val index = chars_.single()
        return this.indexOf(index, startIndex_)
    }
    run {
        // A negative start is clamped to 0. An empty sequence has lastIndex -1, so the loop never
        // runs and the result is -1.
        var index = startIndex_.coerceAtLeast(0)
        val lastIndex = lastIndex()
        if (index <= lastIndex) {
            while (true) {
                val charAtIndex = this[index]
                run {
                    // The return exits indexOfAny itself, so "abC".indexOfAny(charArrayOf('c'),
                    // -2, true) returns 2.
                    chars_.forEach { if (it.equals(charAtIndex, ignoreCase = ignoreCase_)) return index }
                }
                if (index == lastIndex)
                    break
                index++
            }
        }
        return -1
    }
}
