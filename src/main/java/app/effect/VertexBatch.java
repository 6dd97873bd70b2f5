/*
 * Collects vertices and texture coordinates in lists, then packs them into GL buffers.
 * buildBuffers must run after the lists are filled and before draw. Later changes to the lists
 * have no effect until it runs again.
 */
package app.effect;

import android.opengl.GLES30;

import java.nio.FloatBuffer;
import java.util.ArrayList;
import java.util.List;

/**
 * Triangles collected as vertices and texture coordinates, drawn through attributes 1 and 2.
 */
public class VertexBatch {
    public List<Vertex> vertices = new ArrayList<>();
    /**
     * Each SizeF is used as a texture coordinate, with width as u and height as v. There must be
     * one per vertex, because draw reads vertices.size() pairs.
     */
    public List<SizeF> texCoords = new ArrayList<>();
    public FloatBuffer positionBuffer;
    public FloatBuffer texCoordBuffer;

    /**
     * Positions take three floats per vertex and coordinates take two. For example, 6 vertices
     * give 18 and 12 floats.
     */
    public void buildBuffers() {
        float[] p = new float[vertices.size() * 3];
        for (int i = 0; i < vertices.size(); i++) {
            Vertex v = vertices.get(i);
            p[i * 3] = v.x;
            p[i * 3 + 1] = v.y;
            p[i * 3 + 2] = v.z;
        }
        float[] t = new float[texCoords.size() * 2];
        for (int i = 0; i < texCoords.size(); i++) {
            t[i * 2] = texCoords.get(i).width;
            t[i * 2 + 1] = texCoords.get(i).height;
        }
        positionBuffer = QuadMesh.buffer(p);
        texCoordBuffer = QuadMesh.buffer(t);
    }

    public void draw() {
        // Nothing is drawn before the first buildBuffers call or when there are no vertices.
        if (positionBuffer == null || vertices.isEmpty()) return;
        GLES30.glEnableVertexAttribArray(1);
        GLES30.glVertexAttribPointer(1, 3, GLES30.GL_FLOAT, false, 0, positionBuffer);
        GLES30.glEnableVertexAttribArray(2);
        GLES30.glVertexAttribPointer(2, 2, GLES30.GL_FLOAT, false, 0, texCoordBuffer);
        // The vertex count should be a multiple of three, since GL_TRIANGLES draws only whole
        // triangles.
        GLES30.glDrawArrays(GLES30.GL_TRIANGLES, 0, vertices.size());
        GLES30.glDisableVertexAttribArray(1);
        GLES30.glDisableVertexAttribArray(2);
    }
}
