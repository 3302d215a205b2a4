package app.guard;

/**
 * Marker for the model classes whose getters go through {@link Guards}.
 */
public interface Environment2 {
}
