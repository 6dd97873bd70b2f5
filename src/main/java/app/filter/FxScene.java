package app.filter;

import android.opengl.GLES30;

import java.util.ArrayList;

import app.effect.EffectBase;
import app.effect.ShaderProgram;
import app.effect.TrackData;
import app.effect.VertexBuffer;

/**
 * An effect loaded from an fx resource: its pixel shader drawn over each node's mesh, the mesh of
 * a node being the last one whose time has been reached; layer 0 is the shader's first image.
 */
public class FxScene extends EffectBase {
    public final ArrayList<TrackData> nodes = new ArrayList<>();
    public String pixelShader = "";
    public ShaderProgram shader;

    public void addNode(TrackData node) {
        nodes.add(node);
    }

    public void setPixelShader(String source) {
        pixelShader = source;
    }

    public void finish() {
        shader = new ShaderProgram("", pixelShader);
    }

    /** The mesh of a node shown at time t, or null before its first mesh. */
    public static VertexBuffer meshAt(TrackData node, float t) {
        VertexBuffer shown = null;
        for (VertexBuffer mesh : node.items) {
            if (mesh.time <= t && (shown == null || mesh.time >= shown.time)) shown = mesh;
        }
        return shown;
    }

    @Override
    public void onProgress(float time) {
        if (shader == null) return;
        shader.applyUniforms();
        shader.setTime(time);
        shader.setDuration(progress);
        if (layers[0] != null) shader.setFxTexture(0, layers[0]);
        for (TrackData node : nodes) {
            VertexBuffer mesh = meshAt(node, time);
            if (mesh == null || mesh.count == 0) continue;
            mesh.positions.position(0);
            mesh.texCoords.position(0);
            GLES30.glEnableVertexAttribArray(1);
            GLES30.glVertexAttribPointer(1, 3, GLES30.GL_FLOAT, false, 0, mesh.positions);
            GLES30.glEnableVertexAttribArray(2);
            GLES30.glVertexAttribPointer(2, 2, GLES30.GL_FLOAT, false, 0, mesh.texCoords);
            GLES30.glDrawArrays(GLES30.GL_TRIANGLES, 0, mesh.count);
        }
        shader.unbind();
    }

    @Override
    public void setFloatParam(String key, float value) {
    }

    @Override
    public void setStringParam(String key, String value) {
    }
}
