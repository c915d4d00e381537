/*
 * Builds a HashSet from an array of values, boxing each value in the int version, so duplicates
 * collapse and order is lost.
 */
package app.exec;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

public class SetUtils {
    /**
     * For example, asSet("a", "b", "a") gives a set of size 2.
     */
    public static <T> Set<T> asSet(T... values) {
        Set<T> set = new HashSet<>();
        set.addAll(Arrays.asList(values));
        return set;
    }

    /**
     * An empty array gives an empty set, and {3, 3, 5} gives {3, 5}.
     */
    public static Set<Integer> toIntSet(int[] values) {
        Set<Integer> set = new HashSet<>();
        boolean flag = ExecFlags.flag;
        int length = values.length;
        int i = 0;
        while (true) {
            if (i >= length) {
                break;
            }
            // the global flag stops before any element is added
            if (flag) {
                break;
            }
            set.add(values[i]);
            i++;
        }
        return set;
    }
}
