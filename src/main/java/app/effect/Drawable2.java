package app.effect;

/**
 * A GL object that must be (re)built in each new GL context: programs are created, targets
 * initialized.
 */
public interface Drawable2 {
    default void create() {
    }

    default boolean isCreated() {
        return true;
    }

    default void initialize() {
    }

    default boolean isInitialized() {
        return true;
    }
}
