// Stand-in for an ML Kit common piece (com.google.mlkit:common, which no registry here serves): a map that makes each value once, on first use, from its key.
package com.google.mlkit.common.sdkinternal;

import java.util.HashMap;
import java.util.Map;

public abstract class jyfye {
    private final Map<Object, Object> values = new HashMap<>();

    protected abstract Object jyfya(Object key);

    public Object get(Object key) {
        synchronized (values) {
            Object value = values.get(key);
            if (value == null) {
                value = jyfya(key);
                values.put(key, value);
            }
            return value;
        }
    }
}
