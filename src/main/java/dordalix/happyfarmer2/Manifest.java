/*
 * Holds one custom permission's full name as a compile-time string constant.
 */
package dordalix.happyfarmer2;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE="dordalix.happyfarmer2.permission.C2D_MESSAGE";
    }
}
