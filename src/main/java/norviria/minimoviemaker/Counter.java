/*
 * Holds a single static int, count, that starts at zero.
 */
package norviria.minimoviemaker;

public class Counter {
    public static int count=0;
}
