/*
 * RuntimeException with an optional message and no extra state.
 */
package unnamed

class NothingValueException : RuntimeException {
    constructor() : super()
    constructor(message: String) : super(message)
}
