/*
 * Defines an abstract int source whose platform implementation comes from Platforms.current.
 * Default is a serializable delegate whose nextInt forwards to IMPLEMENTATION at call time. When
 * serialized, Default writes the SerializedForm singleton, whose readResolve returns Default, so a
 * deserialized copy is the shared instance.
 */
package random;

import java.io.Serializable;

import platform.Platforms;
import util.DefaultMarker;

public abstract class RandomSource {
    public static final DefaultRandomSource Default = new DefaultRandomSource(null);
    public static final RandomSource IMPLEMENTATION = Platforms.current.getDefaultRandomSource();

    public static final RandomSource getImplementation() {
        return IMPLEMENTATION;
    }

    public abstract int nextInt();

    public static final class DefaultRandomSource extends RandomSource implements Serializable {
        /**
         * Ignores the marker argument and runs the no-argument constructor.
         */
        public DefaultRandomSource(DefaultMarker defaultMarker) {
            this();
        }

        public DefaultRandomSource() {
        }

        private final Object writeReplace() {
            return SerializedForm.INSTANCE;
        }

        @Override
        public int nextInt() {
            return RandomSource.getImplementation().nextInt();
        }

        public static final class SerializedForm implements Serializable {
            private static final long serialVersionUID = 0;
            public static final SerializedForm INSTANCE = new SerializedForm();

            private final Object readResolve() {
                return RandomSource.Default;
            }
        }
    }
}
