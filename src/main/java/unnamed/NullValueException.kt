/*
 * Open NullPointerException subclass with no message or fields of its own.
 */
package unnamed

open class NullValueException : NullPointerException()
