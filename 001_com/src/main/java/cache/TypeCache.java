/*
 * Holds a small HashMap of entries and a d8.g_2 store, both keyed by p7.i_2; the default size is
 * 2000.
 */
package cache;

import java.io.Serializable;
import java.util.HashMap;
import java.util.concurrent.locks.ReentrantLock;

import p7.j_2;

public final class TypeCache implements Serializable {

    private final ReentrantLock lock = new ReentrantLock();

    protected final HashMap<p7.i_2, j_2<Object>> entries;

    protected final d8.g_2<p7.i_2, j_2<Object>> store;


    public TypeCache() {
        this(2000);
    }

    public TypeCache(int size) {
        // The first argument is a quarter of size, capped at 64: a size of 2000 gives 64, and a
        // size of 100 gives 25.
        this(new d8.f_2(Math.min(64, size >> 2), size));
    }

    public TypeCache(d8.g_2<p7.i_2, j_2<Object>> map) {
        this.entries = new HashMap<>(8);
        this.store = map;
    }
}
