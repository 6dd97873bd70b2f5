/*
 * Collects textured quads for subtitle drawing as two triangles each, six vertices with matching
 * texture coordinates. clearQuads empties both lists before a new batch, addQuad appends one quad,
 * and finishBatch hands the lists to the parent's buildBuffers.
 */
package app.bitmap;

import app.effect.SizeF;
import app.effect.VertexBatch;
import app.effect.Vertex;

public class SubtitleQuadBatch extends VertexBatch
{
    public void clearQuads()
    {
        vertices.clear();
        texCoords.clear();
    }

    // adds one textured quad as two triangles
    public void addQuad(float left, float right, float top, float bottom, float uLeft, float uRight, float vTop, float vBottom, boolean horizontalFlip, boolean verticalFlip)
    {
        // Flipping negates the coordinates, mirroring the quad around the origin.
        if(horizontalFlip) {
            left = -left;
            right = -right;
        }

        if(verticalFlip) {
            top = -top;
            bottom = -bottom;
        }

        // After a flip the edges may be reversed, so they are put back in ascending order and the
        // texture coordinates are swapped with them to keep the image mirrored.
        if(left > right) {
            float temp = left;
            left = right;
            right = temp;
            temp = uLeft;
            uLeft = uRight;
            uRight = temp;
        }

        if(top > bottom) {
            float temp = top;
            top = bottom;
            bottom = temp;
            temp = vTop;
            vTop = vBottom;
            vBottom = temp;
        }

        // p1 p2 p3 p3 p4 p1
        vertices.add(new Vertex(left, top, 0.0f));
        vertices.add(new Vertex(right, top, 0.0f));
        vertices.add(new Vertex(right, bottom, 0.0f));
        vertices.add(new Vertex(right, bottom, 0.0f));
        vertices.add(new Vertex(left, bottom, 0.0f));
        vertices.add(new Vertex(left, top, 0.0f));

        texCoords.add(new SizeF(uLeft, vTop));
        texCoords.add(new SizeF(uRight, vTop));
        texCoords.add(new SizeF(uRight, vBottom));
        texCoords.add(new SizeF(uRight, vBottom));
        texCoords.add(new SizeF(uLeft, vBottom));
        texCoords.add(new SizeF(uLeft, vTop));
    }

    /**
     * Call this after the last addQuad so the built buffers include every quad.
     */
    public void finishBatch()
    {
        buildBuffers();
    }
}
