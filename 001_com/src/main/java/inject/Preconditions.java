/*
 * Null checks for injection code. checkSet names the class in an IllegalStateException,
 * checkNotNull throws a bare NullPointerException, and checkProvided throws one with a message.
 */
package inject;

public final class Preconditions {

    /**
     * Only throws; unlike the other checks, it returns nothing.
     */
    public static <T> void checkSet(T type, Class<T> theClass) {
        if (type == null) {
            throw new IllegalStateException(theClass.getCanonicalName() + " must be set");
        }
    }

    public static <T> T checkNotNull(T reference) {
        if (reference == null) {
            throw new NullPointerException();
        }
        return reference;
    }

    public static <T> T checkProvided(T provided) {
        if (provided == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        return provided;
    }
}
