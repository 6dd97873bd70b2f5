/*
 * Parses a line-based text description from a raw resource into an FxScene. The first line must
 * carry a version from 0 to 100 as its third whitespace-separated token. Blocks open with a line
 * such as Scene<<< and close with >>>Scene. Each reader takes the shared stream after the opening
 * line and reads through the closing line, so its caller resumes after the block. PixelShader and
 * Scene are top-level blocks, Scene holds Node blocks and Node holds Mesh blocks; each block must
 * close before the stream ends.
 */
package app.effect;

import android.content.Context;
import android.content.res.Resources;

import app.editor.EditorEngine;
import app.filter.FxScene;
import log.Logger;

import java.io.IOException;
import java.io.InputStream;

public class FxLoader {

    public static String TAG = "FxLoader";

    /**
     * For example, "Fx version 100" gives 100; fewer than three tokens give -1, and a non-numeric
     * third token throws NumberFormatException.
     */
    public int parseVersion(String s) {
        String[] parts =  s.split("\\s+");
        if (parts.length < 3) return -1;
        return Integer.parseInt(parts[2]);
    }

    /**
     * Each byte is cast straight to char, so multi-byte characters are not decoded. A line ended
     * by '\n' is trimmed, a last line without one is returned untrimmed, and null comes only when
     * the stream is already at its end.
     */
    public String readLine(InputStream stream) throws IOException {
        String s = "";
        char ch;
        int c = stream.read();
        if (c < 0) return null;
        while (c >= 0) {
            ch =  (char) c;
            if (ch == '\n') return s.trim();
            s += ch;
            c = stream.read();
        }
        return s;
    }


    public FxScene loadFx(Context context, int fxResId) {
        FxScene fx = new FxScene();
        Resources res = context.getResources();
        // Only these two exceptions are caught, and both still lead to finish and a partly filled
        // scene; a version out of range is the only null return.
        try (InputStream stream = res.openRawResource(fxResId)) {
            String s = readLine(stream);
            int version = parseVersion(s);

            if (version < 0 || version > 100) {
                Logger.RenderLog.error(EditorEngine.instance.getLogTag(), TAG, "Fx file version is not match(100).");
                return null;
            }

            // Lines outside the two known blocks, including the version line, are skipped.
            while (s != null) {
                if (s.equalsIgnoreCase("PixelShader<<<")) readPixelShader(stream, fx);
                if (s.equalsIgnoreCase("Scene<<<")) readScene(stream, fx);
                s = readLine(stream);
            }
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        fx.finish();
        return fx;
    }

    /**
     * Time: and Number_Vertex: header lines set the mesh time and vertex count. In each list the
     * index restarts at 0.
     */
    public VertexBuffer readMesh(InputStream stream) throws IOException {
        String s;
        VertexBuffer mesh = new VertexBuffer();
        new TrackData();

        s = readLine(stream);

        int index = 0;
        while (!s.equalsIgnoreCase(">>>Mesh")) {
            String[] parts =  s.split("\\s+");

            if (parts.length >= 2) {
                if (parts[0].equalsIgnoreCase("Time:")) mesh.time = Float.parseFloat(parts[1]);
                if (parts[0].equalsIgnoreCase("Number_Vertex:")) mesh.allocate(Integer.parseInt(parts[1]));
            }

            if (s.equalsIgnoreCase("Vertex_List<<<")) {
                s = readLine(stream);
                index = 0;

                while (!s.equalsIgnoreCase(">>>Vertex_List")) {
                    parts =   s.split("\\s+");
                    if (parts.length == 3) {
                        // For example, "0.5 -1 0" fills positions 0, 1 and 2 and leaves index at
                        // 3; lines without exactly three tokens are ignored.
                        mesh.setPosition(index++, Float.parseFloat(parts[0]));
                        mesh.setPosition(index++, Float.parseFloat(parts[1]));
                        mesh.setPosition(index++, Float.parseFloat(parts[2]));
                    }

                    s = readLine(stream);
                }
            }

            if (s.equalsIgnoreCase("UV_List<<<")) {
                s = readLine(stream);
                index = 0;
                while (!s.equalsIgnoreCase(">>>UV_List")) {
                    parts =   s.split("\\s+");

                    if (parts.length == 2) {
                        mesh.setTexCoord(index++, Float.parseFloat(parts[0]));
                        mesh.setTexCoord(index++, Float.parseFloat(parts[1]));
                    }

                    s = readLine(stream);
                }
            }

            s = readLine(stream);
        }

        return mesh;
    }

    /**
     * Name: sets the track name and ID: its selectedIndex; each Mesh block is added to track.items
     * in file order.
     */
    public TrackData readNode(InputStream stream) throws IOException {
        String s = readLine(stream);
        TrackData track = new TrackData();

        while (!s.equalsIgnoreCase(">>>Node")) {
            String[] parts =  s.split("\\s+");
            if (parts.length >= 2) {
                if (parts[0].equalsIgnoreCase("Name:")) track.name = parts[1];
                if (parts[0].equalsIgnoreCase("ID:")) track.selectedIndex = Integer.parseInt(parts[1]);
            }

            if (s.equalsIgnoreCase("Mesh<<<")) {
                VertexBuffer mesh = readMesh(stream);
                if (mesh != null) track.items.add(mesh);
            }

            s = readLine(stream);
        }

        return track;
    }

    public void readScene(InputStream stream, FxScene fx) throws IOException {
        String s = readLine(stream);

        while (!s.equalsIgnoreCase(">>>Scene")) {
            if (s.equalsIgnoreCase("Node<<<")) {
                TrackData track = readNode(stream);
                if (track != null) fx.addNode(track);
            }

            s = readLine(stream);
        }
    }

    /**
     * Joins the lines between the markers with '\n'; readLine trims each line, so indentation in
     * the shader text is lost.
     */
    public void readPixelShader(InputStream stream, FxScene fx) throws IOException {
        String shader = "", s;
        s = readLine(stream);

        while (!s.equalsIgnoreCase(">>>PixelShader")) {
            shader += s;
            shader += "\n";
            s = readLine(stream);
        }

        fx.setPixelShader(shader);
    }

}
