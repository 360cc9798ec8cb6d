/*
 * Returns the larger value, and returns a when the two are equal.
 */
package unnamed

fun max(a: Int, b: Int): Int {
    var _a_ = a
    var _b_ = b
    return if (_a_ >= _b_) a else b
}
