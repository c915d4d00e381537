package app.exec;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

public class SetUtils {
    public static <T> Set<T> asSet(T... values) {
        HashSet hashSet = new HashSet();
        hashSet.addAll(Arrays.asList(values));
        return hashSet;
    }

    public static Set<Integer> toIntSet(int[] values) {
        HashSet hashSet = new HashSet();
        boolean z = ExecFlags.flag;
        int length = values.length;
        int i = 0;
        while (true) {
            if (i >= length) {
                break;
            }
            // the global flag stops before any element is added
            if (z) {
                break;
            }
            hashSet.add(Integer.valueOf(values[i]));
            i++;
        }
        return hashSet;
    }
}
