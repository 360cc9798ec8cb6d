/*
 * Function-like interface: calling invoke with one P1 argument produces an R.
 */
package unnamed

public interface Transform<in P1, out R> {
    abstract operator fun invoke(p1: P1): R
}
