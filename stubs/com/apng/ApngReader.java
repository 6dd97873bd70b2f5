/*
 * Parses an APNG file chunk by chunk while it is constructed. The IHDR body and the acTL frame
 * count are kept, along with any other chunks that appear before the first fcTL. After each fcTL,
 * the IDAT or fdAT data is collected, with the 4-byte sequence number of each fdAT removed. At the
 * next fcTL or at IEND, addFrame wraps that data as a standalone PNG with the frame's size in
 * IHDR, the kept chunks and fresh CRCs. nextFrame then hands the frames out in file order.
 */
package com.apng;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.zip.CRC32;

/**
 * Stand-in for the APNG reader library (not served by a registry). Reads the PNG chunks: IHDR,
 * acTL, each fcTL with its IDAT/fdAT data; every frame is handed out as a PNG of its own.
 */
public class ApngReader {
    private static final byte[] SIGNATURE = {(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'};

    private final ApngHeader header;
    private final ArrayList<ApngFrame> frames = new ArrayList<>();
    private int next;

    public ApngReader(String path) throws IOException, FormatNotSupportException {
        byte[] ihdr = null;
        ArrayList<byte[]> shared = new ArrayList<>();
        int frameCount = -1;
        int[] fctl = null;
        ByteArrayOutputStream data = null;
        try (DataInputStream in = new DataInputStream(new FileInputStream(path))) {
            byte[] sig = new byte[8];
            in.readFully(sig);
            if (!Arrays.equals(sig, SIGNATURE)) throw new FormatNotSupportException("not a PNG: " + path);
            while (true) {
                int length = in.readInt();
                byte[] typeBytes = new byte[4];
                in.readFully(typeBytes);
                String type = new String(typeBytes, "ISO-8859-1");
                byte[] body = new byte[length];
                in.readFully(body);
                in.readInt();
                if ("IHDR".equals(type)) {
                    ihdr = body;
                } else if ("acTL".equals(type)) {
                    frameCount = readInt(body, 0);
                } else if ("fcTL".equals(type)) {
                    addFrame(ihdr, shared, fctl, data);
                    fctl = new int[8];
                    for (int i = 0; i < 4; i++) fctl[i] = readInt(body, 4 + i * 4);
                    fctl[4] = ((body[20] & 0xff) << 8) | (body[21] & 0xff);
                    fctl[5] = ((body[22] & 0xff) << 8) | (body[23] & 0xff);
                    fctl[6] = body[24];
                    fctl[7] = body[25];
                    data = new ByteArrayOutputStream();
                } else if ("IDAT".equals(type) || "fdAT".equals(type)) {
                    if (data != null) data.write(body, "fdAT".equals(type) ? 4 : 0, body.length - ("fdAT".equals(type) ? 4 : 0));
                } else if ("IEND".equals(type)) {
                    addFrame(ihdr, shared, fctl, data);
                    break;
                } else if (fctl == null) {
                    shared.add(chunk(type, body));
                }
            }
        }
        if (ihdr == null || frameCount < 0) throw new FormatNotSupportException("not an animated PNG: " + path);
        header = new ApngHeader(readInt(ihdr, 0), readInt(ihdr, 4), frameCount);
    }

    private void addFrame(byte[] ihdr, ArrayList<byte[]> shared, int[] fctl, ByteArrayOutputStream data) throws IOException {
        if (fctl == null || data == null || ihdr == null) return;
        byte[] frameHeader = ihdr.clone();
        writeInt(frameHeader, 0, fctl[0]);
        writeInt(frameHeader, 4, fctl[1]);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        png.write(SIGNATURE);
        png.write(chunk("IHDR", frameHeader));
        for (byte[] c : shared) png.write(c);
        png.write(chunk("IDAT", data.toByteArray()));
        png.write(chunk("IEND", new byte[0]));
        frames.add(new ApngFrame(fctl[0], fctl[1], fctl[2], fctl[3], fctl[4], fctl[5], fctl[6], fctl[7], png.toByteArray()));
    }

    private static byte[] chunk(String type, byte[] body) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        DataOutputStream d = new DataOutputStream(out);
        d.writeInt(body.length);
        byte[] t = type.getBytes("ISO-8859-1");
        d.write(t);
        d.write(body);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(body);
        d.writeInt((int) crc.getValue());
        return out.toByteArray();
    }

    private static int readInt(byte[] b, int at) {
        return ((b[at] & 0xff) << 24) | ((b[at + 1] & 0xff) << 16) | ((b[at + 2] & 0xff) << 8) | (b[at + 3] & 0xff);
    }

    private static void writeInt(byte[] b, int at, int v) {
        b[at] = (byte) (v >>> 24);
        b[at + 1] = (byte) (v >>> 16);
        b[at + 2] = (byte) (v >>> 8);
        b[at + 3] = (byte) v;
    }

    public ApngHeader getHeader() {
        return header;
    }

    /** Null once every frame has been read. */
    public ApngFrame nextFrame() {
        return next < frames.size() ? frames.get(next++) : null;
    }
}
