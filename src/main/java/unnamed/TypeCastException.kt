/*
 * Open ClassCastException with an optional message and no extra state.
 */
package unnamed

open class TypeCastException : ClassCastException {
    constructor() : super()
    constructor(message: String) : super(message)
}
