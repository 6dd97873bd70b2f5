/*
 * Holds one mesh as two direct, native-order float buffers, three floats per vertex for positions
 * and two for texture coordinates, plus a line width and a time.
 */
package app.effect;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

public class VertexBuffer {

    public FloatBuffer positions = null;
    public FloatBuffer texCoords = null;
    public int count = 0;
    public float lineWidth = 0.0f;
    /** Seconds into the effect at which this mesh becomes the shown one. */
    public float time = 0.0f;

    /**
     * Replaces both buffers each call. For example, count 4 gives 48 bytes of positions and 32 of
     * texture coordinates; a negative count throws from allocateDirect.
     */
    public void allocate(int count) {
        ByteBuffer buffer = ByteBuffer.allocateDirect((count) * 3 * 4);
        buffer.order(ByteOrder.nativeOrder());
        this.positions = buffer.asFloatBuffer();

        ByteBuffer buffer2 = ByteBuffer.allocateDirect((count) * 2 * 4);
        buffer2.order(ByteOrder.nativeOrder());
        this.texCoords = buffer2.asFloatBuffer();
        this.count = count;
    }

    /**
     * The index counts floats, not vertices: vertex v's coordinates sit at 2v and 2v+1. The
     * absolute put leaves the buffer position unchanged.
     */
    public void setTexCoord(int index, float value) {
        this.texCoords.put(index, value);
    }

    public void setPosition(int index, float value) {
        this.positions.put(index, value);
    }
}
