/*
 * Decodes an APNG file into a list of AnimationFrame objects, each holding a composed bitmap and a
 * delay in milliseconds. getFrames checks that the file exists, then either serves a scaled list
 * from the shared static frameCache (decoding and caching on a miss) or decodes a fresh full-size
 * list. decodeFrames reads each frame's bytes through readStream, composes them with one
 * FrameComposer, copies or scales the result, and sums the delays into a total that is set on
 * every frame afterwards.
 */
package apng;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.util.Log;
import android.util.LruCache;

import com.apng.ApngFrame;
import com.apng.ApngHeader;
import com.apng.ApngReader;
import com.apng.FormatNotSupportException;
import com.apng.FrameComposer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import app.editor.EditorEngine;
import bitmap.BitmapLoader;
import app.core.AppHolder;
import app.media3.FileUtil;
import animation.AnimationFrame;

public class ApngDecoder
{
	/**
	 * Screen width over ten, clamped to 40..100; for example, a width of 720 gives 72 and 1080
	 * gives 100.
	 */
	public static final float maxSize = Math.max(40, Math.min(100, EditorEngine.instance.getScreenWidth() / 10));

	/**
	 * When true, decodeFrames empties and recreates a directory per file and saves each raw and
	 * composed frame into it as PNG.
	 */
	public static boolean debugEnabled = false;
	/**
	 * Keyed by file path and filled only by decodeFrames with isCache true, so entries hold scaled
	 * frames.
	 */
	public static final LruCache<String, ArrayList<AnimationFrame>> frameCache;

	static
	{
		Context context = AppHolder.appContext;
		long maxMemory = FileUtil.getMaxMemory(context);
		// One eighth of max memory, clamped to 20..80 MiB; for example, 256 MiB gives 32 MiB.
		int cacheSize = (int)Math.max(20 * 1024 * 1024, Math.min(80 * 1024 * 1024, maxMemory / 8)); // 图片缓存数量
		frameCache = new LruCache<String, ArrayList<AnimationFrame>>(cacheSize)
		{
			// The limit is in bytes, so each entry weighs its frames' pictures.
			@Override
			protected int sizeOf(String key, ArrayList<AnimationFrame> frames)
			{
				int bytes = 0;
				for (AnimationFrame frame : frames)
					bytes += frame.bitmap.getByteCount();
				return bytes;
			}
		};
	}

	public static Bitmap scaleBitmap(Bitmap decBitmap)
	{
		// A null result makes decodeFrames skip that frame.
		if (decBitmap.isRecycled())
		{
			return null;
		}

		float width = decBitmap.getWidth();
		Bitmap bitmap = null;

		// The test uses the width, and the scale below is taken from the larger side.
		if (width < maxSize)
		{
			bitmap = Bitmap.createBitmap(decBitmap);
		}
		else
		{
			// For example, a larger side of 200 with maxSize 100 gives a scale of 0.5.
			float scale = maxSize / Math.max(width, decBitmap.getHeight());
			Matrix mat = new Matrix();
			mat.setScale(scale, scale);
			bitmap = Bitmap.createBitmap(decBitmap, 0, 0, decBitmap.getWidth(), decBitmap.getHeight(), mat, true);
		}
		return bitmap;
	}

	/**
	 * If the reader yields fewer frames than the header counts, this returns null. If anything is
	 * thrown, it returns the frames gathered so far, without their total delay and without caching
	 * them.
	 */
	public static ArrayList<AnimationFrame> decodeFrames(String filePath, boolean isCache)
	{
		ArrayList<AnimationFrame> frames = new ArrayList<>();

		try
		{
			ApngReader apngReader = new ApngReader(filePath);
			ApngHeader apngHeader = apngReader.getHeader();

			int imageCount = apngHeader.getFrameCount();

			int totalDelay = 0;
			String recordDir = null;

			if (debugEnabled)
			{
				recordDir = BitmapLoader.getDirPath("anpg") + FileUtil.getNameWithoutExtension(FileUtil.getFileName(filePath)) + File.separator;
				FileUtil.delete(recordDir);
				FileUtil.mkdirs(recordDir);
			}

			FrameComposer fc = null;
			for (int i = 0; i < imageCount; i++)
			{
				ApngFrame frame = apngReader.nextFrame();
				if (frame == null)
				{
					return null;
				}

				InputStream is = frame.getImageStream();
				byte[] b = readStream(is);
				if (b != null)
				{
					Bitmap tmpBitmap = BitmapFactory.decodeByteArray(b, 0, b.length);
					// One composer serves every frame of this file and is sized from the first
					// frame.
					if (fc == null)
					{
						fc = new FrameComposer();
						fc.init(frame.getWidth(), frame.getHeight());
					}

					Bitmap bitmap = fc.compose(frame, tmpBitmap);

					if (debugEnabled)
						FileUtil.saveBitmap(tmpBitmap, recordDir + i + "_pre.png", 100, 0);

					// Recycling comes after compose and after the debug save, because both still
					// read the raw bitmap.
					if (!tmpBitmap.isRecycled())
						tmpBitmap.recycle();

					if (isCache)
					{
						bitmap = scaleBitmap(bitmap);
					}
					else
					{
						// A composed bitmap that is already recycled yields no frame here, and the
						// frame is skipped below.
						if (!bitmap.isRecycled())
							bitmap = Bitmap.createBitmap(bitmap);
						else
							bitmap = null;
					}

					if (bitmap != null)
					{
						// Delay in whole milliseconds. For example, 1/10 gives 100. A zero
						// denominator means hundredths.
						int delayDen = frame.getDelayDen() == 0 ? 100 : frame.getDelayDen();
						// Integer division truncates; for example, 1/3 gives 333.
						int delay = frame.getDelayNum() * 1000 / delayDen;
						totalDelay += delay;
						AnimationFrame frameInfo = new AnimationFrame(bitmap, delay);
						frameInfo.setIndex(i);
						frameInfo.setFrameCount(imageCount);
						if (debugEnabled)
							FileUtil.saveBitmap(bitmap, recordDir + i + ".png", 100, 0);

						frames.add(frameInfo);
					}
				}
			}

			// The total is only known once every frame has been decoded, so it is set in this
			// second pass.
			int size = frames.size();
			for (int i = 0; i < size; i++)
			{
				AnimationFrame frameInfo = frames.get(i);
				frameInfo.setTotalDelay(totalDelay);
			}

			if (isCache)
			{
				// The put replaces any earlier entry for the same path.
				frameCache.put(filePath, frames);
			}
		}
		catch (IOException e)
		{
			e.printStackTrace();
			Log.e("ApngdroidInterfaceUtil", "decodeApngAllBitmaps path = " + filePath + " " + e.getLocalizedMessage());
		}
		catch (FormatNotSupportException e)
		{
			e.printStackTrace();
			Log.e("ApngdroidInterfaceUtil", "decodeApngAllBitmaps path = " + filePath + " " + e.getLocalizedMessage());
		}
		catch (OutOfMemoryError e)
		{
			e.printStackTrace();
			Log.e("ApngdroidInterfaceUtil", "decodeApngAllBitmaps path = " + filePath + ", OutOfMemoryError");
		}
		catch (Throwable e)
		{
			e.printStackTrace();
			Log.e("ApngdroidInterfaceUtil", "decodeApngAllBitmaps path = " + filePath + " " + e.getLocalizedMessage());
		}

		return frames;
	}

	/**
	 * Always decodes full-size frames and never touches the cache.
	 */
	public static ArrayList<AnimationFrame> loadFrames(String filePath)
	{
		return getFrames(filePath, false);
	}

	/**
	 * A missing file gives an empty list. With isAnim set, a cache miss decodes, scales and caches
	 * the frames; without it, every call decodes afresh.
	 */
	public static ArrayList<AnimationFrame> getFrames(String filePath, boolean isAnim)
	{
		if (!FileUtil.exists(filePath))
		{
			return new ArrayList<>();
		}

		if (isAnim)
		{
			ArrayList<AnimationFrame> frames = frameCache.get(filePath);
			return frames == null ? decodeFrames(filePath, true) : frames;
		}
		else
		{
			return decodeFrames(filePath, false);
		}
	}

	/**
	 * Reads 1 KiB chunks until end of stream and returns all bytes read. Both streams are closed
	 * here, so the caller must not reuse inStream.
	 */
	public static byte[] readStream(InputStream inStream) throws IOException
	{
		ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
		byte[] buffer = new byte[1024];
		int length = 0;
		int timePass = 0;
		while ((length = inStream.read(buffer)) != -1)
		{
			outputStream.write(buffer, 0, length);
			// 连续读到 0 字节三次后停止
			if (length == 0)
			{
				// timePass is never reset, so three zero-length reads in total end the loop.
				timePass++;
				if (timePass >= 3)
					break;
			}
		}
		outputStream.close();
		inStream.close();
		return outputStream.toByteArray();
	}
}
