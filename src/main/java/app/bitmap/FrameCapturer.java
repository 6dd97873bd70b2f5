/*
 * Captures the currently bound GL framebuffer into a Bitmap for frame preview. A single static
 * direct buffer is created on first use, sized from the larger of the render maximum area and the
 * square of the maximum export size, and then reused by later captures. captureBitmap reads RGBA
 * bytes into that buffer, copies them into an ARGB_8888 bitmap and returns a vertically flipped
 * copy, because glReadPixels returns rows starting from the bottom. Calls must run on a thread
 * where the GL context being read is current.
 */
package app.bitmap;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.opengl.GLES30;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import app.editor.EditorEngine;
import app.effect.RenderSettings;
import log.Logger;

// 帧图像预览
public class FrameCapturer {
	public static String tag = "FrameCapturer";
	public static ByteBuffer buffer;
	public static int[] scratch = new int[4];

	public static void clearBuffer() {
		if (buffer != null) {
			buffer.clear();
		}
	}

	public static void readPixels(int width, int height, ByteBuffer dst) {
		// Rewinds the buffer so glReadPixels writes from its first byte, whatever the previous
		// capture left behind.
		dst.position(0);
		GLES30.glReadPixels(0, 0, width, height, GLES30.GL_RGBA,
				GLES30.GL_UNSIGNED_BYTE, dst);
	}
	
	public static Bitmap captureBitmap(int width, int height) {
		// Rounds both sizes down to even numbers, for example 1081 becomes 1080.
		int w = (width / 2) * 2;
		int h = (height / 2) * 2;

		Logger.instance.log(EditorEngine.instance.isLogEnabled(), tag, "captureFrameToBitmap w:" + w + " h:" + h);

		ByteBuffer dst = getBuffer();
		readPixels(w, h, dst);

		if (dst != null) {
			Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);

			if (bitmap != null && !bitmap.isRecycled()) {
				bitmap.copyPixelsFromBuffer(dst);

				// Mirroring horizontally and then rotating 180 degrees gives a pure vertical flip,
				// turning GL's bottom-up rows into top-down bitmap rows.
				Matrix matrix = new Matrix();
				matrix.postScale(-1, 1); // 镜像水平翻转
				matrix.postRotate(180);

				Bitmap mirroBitmap = Bitmap.createBitmap(bitmap, 0, 0, w, h, matrix, true);

				if (!bitmap.isRecycled()) {
					bitmap.recycle();
				}

				// Only resets the buffer's position and limit for the next capture; the pixel
				// bytes and the allocation are kept.
				clearBuffer();
				return mirroBitmap;
			}
		}
		
		return null;
	}

	public static ByteBuffer getBuffer() {
		if (buffer == null) {
			allocateBuffer();
		}
		return buffer;
	}

	/**
	 * Allocates once at 4 bytes per pixel plus 128 spare bytes; for a maximum export size of 1920,
	 * larger than the render maximum area, this is 1920 * 1920 * 4 + 128 = 14,745,728 bytes.
	 */
	public static void allocateBuffer() {
		if (buffer == null) {
			EditorEngine engine = EditorEngine.instance;

			// 按导出尺寸与最大尺寸中较大者申请buffer
			if (engine.getMaxExportSize() * engine.getMaxExportSize() <= RenderSettings.maxWidth * RenderSettings.maxHeight) {
				int size = RenderSettings.maxWidth * RenderSettings.maxHeight * 4;
				buffer = ByteBuffer.allocateDirect(size + 128).order(ByteOrder.nativeOrder());
				Logger.instance.log(engine.isLogEnabled(), tag, "outbuf is allocated size " + RenderSettings.maxWidth + " x " + RenderSettings.maxHeight + "32bit");
			} else {
				int size = engine.getMaxExportSize() * engine.getMaxExportSize() * 4;
				buffer = ByteBuffer.allocateDirect(size + 128).order(ByteOrder.nativeOrder());
				Logger.instance.log(engine.isLogEnabled(), tag, "outbuf is allocated size " + engine.getMaxExportSize() + " x " + engine.getMaxExportSize() + "32bit");
			}
		}
	}
}
