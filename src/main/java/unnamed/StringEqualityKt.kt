/*
 * A null receiver equals only null; otherwise it compares exactly or case-insensitively, as
 * ignoreCase selects.
 */
package unnamed

fun String?.equalsOrIgnoreCase(other: String?, ignoreCase: Boolean): Boolean {
    var this_ = this
    var other_ = other
    var ignoreCase_ = ignoreCase
    if (this_ == null) return other_ == null
    if (!ignoreCase_) return this_ == other_
    return this_.equals(other_, ignoreCase = true)
}
