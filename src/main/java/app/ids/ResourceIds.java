/*
 * Holds three fixed integer view identifiers as public constants, set once in a static
 * initializer.
 */
package app.ids;

public final class ResourceIds {
    public static final int firstViewId;
    public static final int secondViewId;
    public static final int thirdViewId;

    static {
        firstViewId = 0x7f0a01eb;
        secondViewId = 0x7f0a049a;
        thirdViewId = 0x7f0a0553;
    }
}
