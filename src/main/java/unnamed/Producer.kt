/*
 * Function-like interface: calling invoke() with no arguments produces an R.
 */
package unnamed

public interface Producer<out R> {
    
    abstract operator fun invoke(): R
}
