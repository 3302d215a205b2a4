/*
 * Sets up a quad-based symbol table. The constructor normalizes the requested hash size and stores
 * an initial TableState in an AtomicReference. That state holds the int hash area, a names array
 * and the spill bounds. createRoot derives a seed from the current time and passes it through
 * createWithSeed, which always asks for 64 slots. The count methods scan the instance fields
 * quads, secondaryStart, tertiaryStart, hashSize and spilloverEnd, testing the last int of each
 * four-int quad. toString joins their results into one summary line.
 */
package app.symbols;

import java.util.concurrent.atomic.AtomicReference;

/**
 * Symbol table whose hash area is kept as int quads, split into primary,
 * secondary, tertiary and spill-over parts.
 */
public final class QuadCanonicalizer
{
    /**
     * Final and assigned null here, so every instance has a null parent.
     */
    protected final QuadCanonicalizer parent = null;

    /*
    /**********************************************************************
    /* Configuration
    /**********************************************************************
     */

    /**
     * Seed for hash values.
     */
    protected final int hashSeed;

    /**
     * Set to true by the constructor and final, so every instance reports itself shared.
     */
    protected final boolean shared;

    /**
     * Pointer to immutable state of this canonicalizer.
     */
    protected final AtomicReference<TableState> state;

    protected int size = 0;

    /**
     * Boundaries inside quads used by the count methods. Primary runs from 0 to secondaryStart and
     * secondary up to tertiaryStart. Tertiary spans hashSize ints from tertiaryStart, and
     * spill-over runs from spilloverStart() to spilloverEnd.
     */
    protected int hashSize;
    protected int secondaryStart;
    protected int tertiaryStart;
    protected int spilloverEnd;
    
    /**
     * And underlying data; includes primary, secondary, tertiary
     */
    protected int[] quads;

    protected boolean dirty = true;

    /*
    /**********************************************************************
    /* Construction
    /**********************************************************************
     */

    /**
     * @param hashSize Initial hash area size; raised to a power of two, at least 16
     */
    private QuadCanonicalizer(int hashSize, int hashSeed)
    {
        this.hashSeed = hashSeed;
        shared = true;
        // Sizes below 16 become 16. Larger sizes that are not a power of two are doubled up from
        // 16 until they reach or pass the request, so 100 becomes 128, while 64 passes unchanged.
        if (hashSize < 16) {
            hashSize = 16;
        } else { // must be a power of 2
            // Subtraction binds before &, so this is (hashSize - 1) & hashSize. For a positive
            // value it is zero only when exactly one bit is set, because subtracting 1 clears the
            // lowest set bit.
            if ((hashSize - 1 & hashSize) != 0) {
                int curr = 16;
                while (curr < hashSize) {
                    curr += curr;
                }
                hashSize = curr;
            }
        }
        // The normalized size goes into the initial TableState, which derives the hash area, names
        // array and spill bounds from it.
        state = new AtomicReference<>(TableState.createInitial(hashSize));
    }

    /**
     * Picks a shift of 4 to 7 from a quarter of the primary slot count. For the default 64 slots,
     * 64 >> 2 = 16 is below 64, giving 4. With 1024 slots the quarter is 256, giving 5; with 4096
     * it is 1024, giving 6; anything larger gives 7.
     */
    static int calcTertiaryShift(int primarySlots) {
        int tertSlots = primarySlots >> 2;

        if (tertSlots < 64) {
            return 4;
        }
        if (tertSlots <= 256) {
            return 5;
        }
        if (tertSlots <= 1024) {
            return 6;
        }
        return 7;
    }

    /**
     * Spill-over starts after seven hashSize-sized blocks of the 8 * hashSize area, for example at
     * 512 - 64 = 448 when hashSize is 64.
     */
    private final int spilloverStart() { return (hashSize << 3) - hashSize; }
    
    public static QuadCanonicalizer createRoot()
    {
        long now = System.currentTimeMillis();
        // Folds the 64-bit time into an int by adding its low and high halves. The OR with 1 then
        // forces bit 0, so the seed passed on is odd and never zero.
        int seed = (int) now + (int) (now >>> 32);
        return createWithSeed(seed | 1);
    }

    protected static QuadCanonicalizer createWithSeed(int hashSeed)
    {
        return new QuadCanonicalizer(64, hashSeed);
    }

    /*
    /**********************************************************************
    /* Statistics
    /**********************************************************************
     */
    
    public int countPrimary() {
        int c = 0;
        // Index 3 is the last int of the first quad. Stepping by 4 tests each quad's last int, and
        // a nonzero value counts the quad as used.
        for (int offset = 3, end = secondaryStart; offset < end; offset += 4) {
            if (quads[offset] != 0) {
                ++c;
            }
        }
        return c;
    }

    public int countSecondary() {
        int c = 0;
        // Same per-quad test as the primary count, restricted to the secondary range.
        for (int offset = secondaryStart + 3, end = tertiaryStart; offset < end; offset += 4) {
            if (quads[offset] != 0) {
                ++c;
            }
        }
        return c;
    }

    public int countTertiary() {
        int c = 0;
        // end is computed from the already-initialized offset, so the scan covers hashSize ints
        // after tertiaryStart + 3, which is hashSize / 4 quads.
        for (int offset = tertiaryStart + 3, end = offset + hashSize; offset < end; offset += 4) {
            if (quads[offset] != 0) {
                ++c;
            }
        }
        return c;
    }

    public int countSpillover() {
        // Each spilled entry takes four ints, so the used spill length shifted right by 2 is the
        // count; 8 ints past spilloverStart() means 2 entries.
        return (spilloverEnd - spilloverStart()) >> 2;
    }

    public int countTotal() {
        int entries = 0;
        // Scans the whole hashSize << 3 area, so spill-over quads are counted together with the
        // three hashed parts.
        for (int offset = 3, end = hashSize << 3; offset < end; offset += 4) {
            if (quads[offset] != 0) {
                ++entries;
            }
        }
        return entries;
    }

    @Override
    public String toString() {
        int pri = countPrimary();
        int sec = countSecondary();
        int tert = countTertiary();
        int spill = countSpillover();
        int total = countTotal();
        // The figure in parentheses sums the four part counts so it can be compared with total
        // from the full scan.
        return String.format("[%s: size=%d, hashSize=%d, "
                        +"%d/%d/%d/%d pri/sec/ter/spill (=%s), total:%d]",
                        QuadCanonicalizer.class.getName(), size, hashSize,
                        pri, sec, tert, spill, pri+sec+tert+spill, total);
    }

    /*
    /**********************************************************************
    /* Internal classes
    /**********************************************************************
     */

    /**
     * Immutable structure used for atomic updates, to contain all
     * information about contents.
     */
    private static final class TableState {
        public final int hashSize;

        public final int size;

        /**
         * Derived by calcTertiaryShift from the slot count.
         */
        public final int tertiaryShift;

        public final int[] quads;

        public final String[] names;

        public final int spillOffset;
        
        public final int spillEnd;
        
        public TableState(int hashAreaSize, int count, int tertiaryShift, int[] hashArea, String[] names,
                      int spillOffset, int spillEnd) {
            this.hashSize = hashAreaSize;
            this.size = count;
            this.tertiaryShift = tertiaryShift;
            this.quads = hashArea;
            this.names = names;
            this.spillOffset = spillOffset;
            this.spillEnd = spillEnd;
        }

        public static TableState createInitial(int sz) {
            // For sz slots the hash area is 8 * sz ints and names get 2 * sz entries. The spill
            // range is the last sz ints, so the default 64 gives spillOffset 448 and spillEnd 512.
            final int hashAreaSize = sz << 3;
            final int tertiary = calcTertiaryShift(sz);
            return new TableState(sz, 0, tertiary,
                    new int[hashAreaSize],
                    new String[sz << 1],
                    hashAreaSize - sz, hashAreaSize);
        }
    }
}
