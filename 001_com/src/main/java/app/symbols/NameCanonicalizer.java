/*
 * Builds a name canonicalizer from an optional factory and a hash seed. The static creators settle
 * the seed, read settings and flags from the factory, and pass them to the private constructor,
 * which starts the instance dirty, unshared and empty. Its table contents live in one
 * SymbolTableState object behind an AtomicReference. That object bundles a version, a spill count,
 * a names array and a bucket array.
 */
package app.symbols;

import com.fasterxml.jackson.core.n_2;
import com.fasterxml.jackson.core.q_2;

import java.util.concurrent.atomic.AtomicReference;

public final class NameCanonicalizer
{
    /**
     * Final and assigned null here, so every instance has a null parent.
     */
    protected final NameCanonicalizer parent = null;

    protected final int hashSeed;

    protected final n_2 settings;

    protected boolean dirty;
    
    protected final int flags;

    protected boolean shared;

    /*
    /**********************************************************************
    /* Actual bucket contents
    /**********************************************************************
     */
    
    protected final AtomicReference<SymbolTableState> state;

    protected int size;

    /*
    /**********************************************************************
    /* Construction
    /**********************************************************************
     */

    public static NameCanonicalizer create(q_2 jf) {
        // Passing 0 makes createWithSeed derive the seed from the factory's identity hash.
        return createWithSeed(jf, 0);
    }

    // A seed of 0 falls back to the identity hash of the given factory
    public static NameCanonicalizer createWithSeed(q_2 jf, int seed) {
        if (seed == 0) {
            // A null factory has identity hash 0, so in that case the seed remains 0.
            seed = System.identityHashCode(jf);
        }
        // Without a factory, settings come from n_2.a() and flags default to 0.
        n_2 settings = (jf == null) ? n_2.a() : jf.b();
        int flags = (jf == null) ? 0 : jf.a();
        return new NameCanonicalizer(settings, flags, seed);
    }

    private NameCanonicalizer(n_2 settings, int flags, int seed){
        this.hashSeed = seed;
        this.settings = settings;
        dirty = true;
        this.flags = flags;
        shared = false;
        size = 0;
        // Capacity 64 means the initial state has 64 name slots and half as many buckets, at
        // version 0 with no spill.
        state = new AtomicReference<SymbolTableState>(SymbolTableState.createWithCapacity(64));
    }

    /*
    /**********************************************************************
    /* State inner class
    /**********************************************************************
     */

    private static final class SymbolTableState {
        final int version;
        final int spillCount;
        final String[] names;
        final Bucket[] buckets;

        public SymbolTableState(int version, int spillCount,
                           String[] names, Bucket[] buckets) {
            this.version = version;
            this.spillCount = spillCount;
            this.names = names;
            this.buckets = buckets;
        }

        public static SymbolTableState createWithCapacity(int size) {
            // The shift halves and rounds down: size 64 gives 32 buckets, and an odd size such as
            // 5 gives 2.
            return new SymbolTableState(0, 0,
                                    new String[size], new Bucket[size >> 1]);
        }
    }

    static final class Bucket {
    }
}
