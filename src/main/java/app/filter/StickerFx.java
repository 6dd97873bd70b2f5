/*
 * Draws one sticker, either a still image from a resource id or file path, an animated GIF or an
 * APNG, as a rotated, positioned and faded textured quad over the current frame. Settings arrive
 * as string key/value pairs through setStringParam; the "end" key runs buildBitmap, which loads
 * the image, applies opacity and mirroring, caches the result and leaves it in currentBitmap. On
 * each onUpdate, mark mode draws the inherited input layer through markProgram and a matrix built
 * by updateMatrix. Otherwise loadGifFrame or loadApngFrame swaps currentBitmap for the frame that
 * matches the elapsed time, and updateTexture uploads it to renderer while dirty is set.
 * drawProgram then draws it at the position from posX/posY or from a moveKeys keyframe. GIF and
 * APNG entries live in static maps shared by all instances, and the recycle methods free the
 * bitmaps held in the caches.
 */
package app.filter;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Path;
import android.opengl.GLES30;
import android.os.Build;
import android.text.TextUtils;

import animation.AnimationFrame;
import app.editor.EditorEngine;
import app.editor.EditorView;
import app.effect.EffectBase;
import app.effect.FrameRenderer;
import app.effect.QuadMesh;
import app.effect.RenderParams;
import app.effect.RenderSettings;
import app.effect.ShaderProgram;
import apng.ApngDecoder;
import apng.FrameInfo;
import apng.GifCacheEntry;
import apng.GifFrame;
import apng.GifLoader;
import bitmap.BitmapLoader;
import app.core.AppHolder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import log.Logger;

public class StickerFx extends EffectBase {
    public static String TAG = "StickerFx";

	/**
	 * Bitmap that updateTexture uploads. buildBitmap, loadGifFrame and loadApngFrame replace it,
	 * and it often points into one of the caches below.
	 */
	public Bitmap currentBitmap = null;
	/**
	 * Recomputed from currentBitmap in updateTexture. It picks both the blend function in onUpdate
	 * and the shader's premulTex branch, so the two always agree.
	 */
	public boolean premultiplied = true;
	
	/**
	 * Texture source sampled by drawProgram. It is also stored in the inherited layers array in
	 * the constructor, and updateTexture replaces it after a reset.
	 */
	public FrameRenderer renderer = null;
	public QuadMesh quad = null;
	public ShaderProgram drawProgram = null;

	/**
	 * Static, so every instance shares the last size given to setViewSize or to any constructor.
	 */
	public static int viewWidth;
	public static int viewHeight;
	
	public String stickerName;
	public String stickerPath;
	public int stickerResId;
	/**
	 * Set whenever a parameter changes or a GIF/APNG frame is chosen. Only updateTexture clears
	 * it, and only after renderer accepts the bitmap.
	 */
	public boolean dirty = false;
	
	public Path clipPath = null;
	public String stickerType = null;
	public float anchor = 0.5f;
	public float rotation = 0;
	public float posX = 0;
	public float posY = 0;
	public String moveStr;
    /**
     * Rows of [start, end, x, y] parsed from moveStr and searched by findKeyframe. Fields missing
     * from a key stay 0.
     */
    public float[][] moveKeys = null;
	public float width = 0;
	public float height = 0;
	/**
	 * Added to the render time before the keyframe lookup, so keyframe times are measured on the
	 * same scale as startTime.
	 */
	public float startTime = 0;
	public float endTime = 0;
	
	/**
	 * Sent to the shader as isFadeEnable. Any non-zero value fades alpha in over the first 0.5
	 * time units and out over the last 0.5.
	 */
	public int fadeShow = 0;

	public int doodleOrNot = 0; //滤镜字涂鸦
	/**
	 * Clip-space drift per unit of shader time, added to gl_Position after the pixel-to-clip
	 * mapping.
	 */
	public float speedX = 0f; //速度x
	public float speedY = 0f; //速度y
	
	/**
	 * Keyed by path plus mirrorType plus markAlpha, and shared by every instance. The put in
	 * loadGifFrame and recycleSharedGifCache both lock this map. apngCache is keyed by path alone,
	 * so mirroring and opacity are applied per frame instead.
	 */
	public static HashMap<String, GifCacheEntry> gifCache = new HashMap<String, GifCacheEntry>();
	public static HashMap<String, FrameInfo> apngCache = new HashMap<String, FrameInfo>();

	/**
	 * Still images loaded by resource id, keyed "resId_mirrorType_markAlpha". scaledCache holds
	 * file-path images keyed by path plus mirrorType plus markAlpha.
	 */
	public HashMap<String, Bitmap> pngCache = new HashMap<String, Bitmap>();
	public HashMap<String, Bitmap> scaledCache = new HashMap<String, Bitmap>();
	public HashMap<String, Bitmap> bitmapCache = new HashMap<String, Bitmap>();
	/**
	 * Per-instance GIF entries for resource ids, keyed "resId_mirrorType", so markAlpha is not
	 * part of the key.
	 */
	public HashMap<String, GifCacheEntry> gifFrameCache = new HashMap<String, GifCacheEntry>();

	
	/**
	 * Last onUpdate time. The GIF and APNG loaders multiply it by 1000 before comparing it with
	 * frame delays.
	 */
	public float elapsed = 0f;
	
	/**
	 * 0 leaves the image as is, 1 flips it horizontally, 2 flips both axes and 3 flips it
	 * vertically. Any other value leaves the flip matrix as identity.
	 */
	public int mirrorType = 0;  //镜像模式
	/**
	 * Percent opacity. 100 skips applyOpacity entirely, and mark mode sends markAlpha/100 to the
	 * shader.
	 */
	public int markAlpha = 100;
	public boolean markMode = false;
	public ShaderProgram markProgram = null;
	/**
	 * Projection times model matrix written by updateMatrix and read by renderMark.
	 */
	public float matrix[] = new float[16];
	/**
	 * Bitmap created for the current APNG frame by opacity or mirroring. loadApngFrame owns it and
	 * recycles it before it builds the next frame.
	 */
	public Bitmap mirroredBitmap = null;
	/**
	 * Checked and set by the APNG decode thread so that each instance runs one decode at a time.
	 */
	public boolean decoding = false;
	
	/**
	 * [静态方法,设置GL线程所在的屏幕View的宽高,用来进行相对尺寸的缩放]
	 * @param w [View的宽度]
	 * @param h [View的高度]
	 */
	public static void setViewSize(int w, int h)
	{
		viewWidth = w;
		viewHeight = h;
	}
	
	/**
	 * [构造函数,进行Fx初始化,存储设备屏幕的宽高]
	 * @param w [设备屏幕的宽]
	 * @param h [设备屏幕的高]
	 */
	public StickerFx(int w, int h)
	{
		// The view size is static, so constructing any sticker resizes every existing one too.
		setViewSize(w, h);
		
		quad = new QuadMesh(2, 2);
		// The vertex stage scales the quad by half the sticker size, rotates it in pixels, and
		// moves it to move with y measured from the top. It then maps pixels to clip space.
		// Example: view 1000x500 and move (250,100) give clip x = -0.5 and y = (400/500-0.5)*2 =
		// 0.6. speedx and speedy add a clip-space drift per unit of time. The fragment stage
		// scales alpha by the fade factor and markAlpha. In doodle mode it first replaces alpha
		// with the mean alpha of the 24 neighbours in a 5x5 window, stretched about 0.9 and
		// clamped. A mean of 0.8 becomes 0.7. For a premultiplied texture the colour is scaled
		// by the same factor as alpha.
		drawProgram = new ShaderProgram(
				"uniform float speedx;\n" +
						"uniform float speedy;\n" +
						"uniform vec2 move;\n" +
						"uniform vec2 size;\n" +
						"uniform vec2 view_size;\n" +
						"uniform float rotation;" +
						"vec2 rotate(vec2 pos,float r){\n" +
						"vec2 tuv=vec2(0,0);\n" +
						"float cs=cos(r);\n" +
						"float si=sin(r);\n" +
						"\ttuv.x=pos.x*cs-pos.y*si;\n" +
						"\ttuv.y=pos.x*si+pos.y*cs;\n" +
						"return tuv;\n" +
						"}\n" +
						"uniform int isFadeEnable;\n" +
						"varying float fadeAlpha;\n" +
						"uniform float fade_time;\n" +
						"void main(){\n" +
						"fadeAlpha = 1.0;\n" +
						"if(isFadeEnable != 0){\n" +
						"   if(time < fade_time){\n" +
						"       fadeAlpha = time / fade_time;\n" +
						"   }else if(time > duration - fade_time){\n" +
						"       fadeAlpha = (duration - time) / fade_time;\n" +
						"   }\n" +
						"}\n" +
						"vec4 pos=vec4(hlv_position.xyz,1);\n" +
						"pos.z*=0.001;\n" +
						"pos.x*=size.x*0.5;\n" +
						"pos.y*=size.y*0.5;\n" +
						"pos.xy=rotate(pos.xy,rotation);\n" +
						"pos.xy+=vec2(move.x,(view_size.y-move.y));\n" +
						"pos.x=((pos.x/view_size.x)-0.5)*2.0;\n" +
						"pos.y=((pos.y/view_size.y)-0.5)*2.0;\n" +
						"float uvx=hlv_texcoord.x;\n" +
						"float uvy=hlv_texcoord.y;\n" +
						"gl_Position=pos + vec4(speedx * time, speedy * time, 0.0, 0.0);\n" +
						"hlf_texcoord=vec2(uvx,1.0-uvy);\n" +
						"}\n",

				
				"// WaterMarkEffect;\n" +
						
						"varying float fadeAlpha;\n" +
						"uniform int doodleOrNot;\n" +
						"uniform int premulTex;\n" +
						"uniform float markAlpha;\n" +

						" \t\tfloat gauss_fuzzy(int Rank, sampler2D s1, vec2 tex, float dis_offset_x, float dis_offset_y){\n" +
						"\t\t  float resultAlpha = 0.0;\n" +
						"\n" +
						"\t\t  for(int i = -2; i <= 2; i++){\n" +
						"\t\t  \tfor(int j = -2; j <= 2; j++){\n" +
						"\t\t  \t\tif(i==0&&j==0)continue;\n" +
						"\t\t  \t\n" +
						"\t\t  \t\tvec2 texOffset;\n" +
						"\t\t  \t\ttexOffset.x = tex.x + float(i)*dis_offset_x;\n" +
						"\t\t  \t\ttexOffset.y = tex.y + float(j)*dis_offset_y;\n" +
						"\t\t  \t\t\n" +
						"\t\t  \t\tresultAlpha += texture2D(s1, texOffset).w;\n" +
						"\t\t  \t}\n" +
						"\t\t  }\n" +
						"\t\t  \n" +
						"\t\t  float R2= float((2*2+1)*(2*2+1));\n" +
						"\t\t  resultAlpha/=(R2 - 1.0);\n" +
						"\t\t  float s=0.9;\n" +
						"\t\t  resultAlpha=(resultAlpha-s)*2.0+s;\n" +
						"\t\t  if(resultAlpha>1.0)resultAlpha=1.0;\n" +
						"\t\t  if(resultAlpha<0.0)resultAlpha=0.0;\n" +
						"\n" +
						"\t\t  return resultAlpha;\n" +
						"\t\t}\n" +
						"\t\tvoid main(){\n" +
						"\t\t\tvec4 c2 = texture2D(hl_images[0], hlf_texcoord);\n" + 
						"\t\t\t\n" + 
						"\t\t\tif(doodleOrNot == 1){\n" +
						"\t\t\t\tfloat alp = gauss_fuzzy(1, hl_images[0], hlf_texcoord, 0.001, 0.001);\n" +
						"\t\t\t\tc2.w = alp;\n" +
						"\t\t\t}\n" +
						"\t\t\t\n" +
						"\t\t\tc2.w *= (fadeAlpha * markAlpha);\n" +
						"\t\t\tif(premulTex != 0) c2.rgb *= (fadeAlpha * markAlpha);\n" +
						"\t\t\tgl_FragColor = c2;\n" +
						"\t\t}\n" 
				
				);
		
		renderer = new FrameRenderer();
		// Puts the texture renderer in slot 1 of the inherited layers array. Slot 0 is what
		// renderMark samples in mark mode.
		this.layers[1] = renderer;
	}
	
	/**
	 * [getter方法,判断当前是否还在解码]
	 * @return [true - 正在解码, false - 没解码]
	 */
	public static boolean isDecoding(StickerFx fx)
	{
		// Static accessor used by the decode thread started in loadApngFrame.
		return fx.decoding;
	}
	
	/**
	 * [setter方法,设置解码状态]
	 * @param b [是否正在解码]
	 * @return [设置后的解码状态]
	 */
	public static boolean setDecoding(StickerFx fx,boolean b)
	{
		return fx.decoding = b;
	}
	
	/**
	 * [getter方法,返回当前的TAG]
	 * @return [TAG]
	 */
	public static String getTag()
	{
		return TAG;
	}
	
	/**
	 * Returns a new ARGB_8888 bitmap and leaves src untouched, so the caller still owns and must
	 * free src. The alpha byte is the bitwise AND of the scaled opacity and the old alpha, not a
	 * product. For example, opacity 50 gives 50*255/100 = 127 (0x7F), so a fully opaque pixel ends
	 * at alpha 0x7F and a fully transparent one stays 0. RGB bits are copied unchanged.
	 */
	public static Bitmap applyOpacity(Bitmap src, int opacity) {
		int[] pixels = new int[src.getWidth() * src.getHeight()];
		src.getPixels(pixels, 0, src.getWidth(), 0, 0, src.getWidth(), src.getHeight());
		// 遍历着改像素
		for(int i = 0; i < pixels.length; i++) {
			// opacity换算为0-255
			int opacityInt = opacity * 255 / 100;
			// 将opacity左移24后与原像素按位与作为alpha,再与原像素的RGB取或
			pixels[i] = opacityInt << 24 & pixels[i] | (pixels[i] & 0x00FFFFFF);
		}
		// 生成新的Bitmap
		Bitmap newBitmap = Bitmap.createBitmap(
				pixels, src.getWidth(), src.getHeight(), Bitmap.Config.ARGB_8888);

		return newBitmap;
	}

	/**
	 * Builds the shader pair used only in mark mode. setMarkMode calls it each time mark mode
	 * turns on, and renderMark needs it to have run first.
	 */
	public final void initShaders()
	{
		markProgram = new ShaderProgram();
		
		
		// Vertices go through the uniform matrix from updateMatrix with z pinned to 0.01. The
		// texture y is flipped twice, so hlf_texcoord ends as hlv_texcoord * target_fix.
		markProgram.setVertexSource(
				"#version 100\n"+
						"precision mediump float;\n"+

						"attribute vec3 hlv_position;\n" +
						"attribute vec2 hlv_texcoord;\n" +
						"uniform mat4 projectionMat;\n" +

						"uniform float time;\n"+
						"uniform float duration;\n"+
						"uniform vec2 target_fix;\n" +

						"uniform vec2 hl_target_size;\n"+

						"varying vec2 hlf_texcoord;\n" +
						"\n" +
						"//added uniform variables\n"+
						"uniform vec2 texScale;\n"+
						"uniform vec2 texRotate;\n"+
						"uniform vec2 texTrans;\n"+
						"uniform mat4 matrix;\n" +
						"\n" +
						"void main(){\n" +
						"\t\n" +
						"\tvec4 pos = vec4(hlv_position, 1.0);\n" +
						" pos=matrix*pos;\n" +
						"\tpos.z =0.01;\n" +
						"\tvec2 uv = hlv_texcoord * target_fix;\n" +
						"\tuv.y=1.0-uv.y;\n" +
						"\tgl_Position = pos;\n" +
						"\thlf_texcoord =vec2(uv.x,1.0-uv.y);\n" +
						"}\n"
				
				
				);
		
		// Alpha is replaced by markAlpha rather than multiplied, so transparent texels are drawn
		// with the same alpha as opaque ones.
		markProgram.setFragmentSource(
				"#version 100\n"+
						"precision mediump float;\n"+

						"varying vec2 hlf_texcoord;\n" +
						"uniform sampler2D hl_images[4];\n" +
						"uniform float time;\n"+
						"uniform float duration;\n"+
						"uniform vec2 hl_target_size;\n" +
						"uniform vec2 target_fix;\n" +
						"\n" +
						"//added uniform variables\n"+
						"uniform vec2 texScale;\n"+
						"uniform vec2 texRotate;\n"+
						"uniform vec2 texTrans;\n"+
						"uniform float markAlpha;\n" +
						"\n" +
						"void main(){\n" +
						"\tvec2 uv = hlf_texcoord;\n" +
						"vec4 color=texture2D(hl_images[0],uv);\n" +
						"color.w=markAlpha;\n" +
						"\tgl_FragColor = color;\n" +
						"}\n"
                        
				
				);
	}
	
	/**
	 * Draws the inherited input layer, layers[0], not renderer or currentBitmap. The blend
	 * function is whatever was last set, because this method only enables and disables blending.
	 */
	public final void renderMark(float time)
	{
		GLES30.glEnable(GLES30.GL_BLEND);
		updateMatrix(time);
		markProgram.applyUniforms();
		// Passes the inherited progress value as the shader duration.
		markProgram.setDuration(progress);
		markProgram.setTime(time);
		markProgram.setFloat2("texScale", 1.0f, 1.0f);
		markProgram.setFloat2("texTrans", 0.0f, 0.0f);
		markProgram.setMat4("matrix", matrix);
		markProgram.setFloat("markAlpha",markAlpha/100f);
		markProgram.setFxTexture(0, layers[0]);
		quad.draw();
		markProgram.unbind();
		
		GLES30.glDisable(GLES30.GL_BLEND);
	}

	/**
	 * Only runs for stickerType "apng" with a path. The first call for a path starts a background
	 * decode and waits for it. Later calls pick the frame for elapsed and apply opacity and
	 * mirroring to a copy. It sets dirty in both cases, so the texture is uploaded again on every
	 * update.
	 */
	public final void loadApngFrame(final RenderParams settings)
	{
		if(stickerPath != null && stickerType != null)
		{
			if(stickerType.equals("apng"))
			{
				if(apngCache != null)
				{
					// The cache key is the path alone, so every instance using the same file
					// shares one decoded frame list.
					final String stickerKey = stickerPath;
					if(!apngCache.containsKey(stickerKey))
					{
						Logger.RenderLog.debug(EditorEngine.instance.name(), TAG, "Handle Apng Sticker-renderApngSticker no tmp,stickerKey:" + stickerKey);
						final FrameInfo tmp = new FrameInfo();
						// The entry's totalDuration and frameDelay fields are used here to carry
						// mirrorType and markAlpha.
						tmp.totalDuration = this.mirrorType;
						tmp.frameDelay = this.markAlpha;
						tmp.frames = new ArrayList<AnimationFrame>();
						new Thread(
								new Runnable() {
									@Override
									public void run() {

										// Blocks until no other decode runs on this instance,
										// polling every 100 ms.
										while(StickerFx.isDecoding(StickerFx.this))
										{
											try {
												Thread.sleep(100);
											}catch (Exception e)
											{
												e.printStackTrace();
											}
										}
										Logger.RenderLog.debug(EditorEngine.instance.name(), getTag(), "Handle Apng Sticker-renderApngSticker begin decoding...");

										StickerFx.setDecoding(StickerFx.this, true);

										// The whole list is assigned in one step, so the waiting
										// loop below sees either no frames or the full result.
										tmp.frames = ApngDecoder.loadFrames(stickerPath);

										if (tmp.frames.size() > 0)
										{
											// The last frame's getDuration is stored in width,
											// which later serves as the loop length for the modulo
											// in the frame lookup.
											tmp.width = tmp.frames.get(tmp.frames.size() - 1).getDuration();
										}

										// Setting looping marks the decode as finished. The
										// waiting loop below exits on it even when no frames came
										// out.
										tmp.looping = true;
										Logger.RenderLog.debug(EditorEngine.instance.name(), getTag(), "Handle Apng Sticker-renderApngSticker end decoding... duration:" +
												tmp.width + " size:" + tmp.frames.size());

										StickerFx.setDecoding(StickerFx.this, false);
									}
								}

						).start();

						// 最多等待3秒,直到解码出第一帧或解码结束
						long startTicks = System.currentTimeMillis();
						long runTicks = 3000;
						// Waits at most about 3 s in 10 ms steps and stops early when rendering is
						// cancelled. If no frame arrived while decoding still runs, the entry is
						// cached anyway, so the next call does not start another decode.
						while(tmp.frames.size() == 0 && !tmp.looping)
						{
							if(runTicks > 10) {
								try
								{
									Thread.sleep(10);
								}
								catch (Exception e)
								{
									e.printStackTrace();
									if (e instanceof InterruptedException) {
										Thread.currentThread().interrupt();
										break;
									}
								}
							}
							else {
								break;
							}

							runTicks = 3000 - (System.currentTimeMillis() - startTicks);
							if (settings.cancelled) {
								break;
							}
						}

						if (tmp.frames.size() > 0)
						{
							// The entry is cached once frames exist. A decode that finished with
							// no frames is not cached, so the next call decodes the file again.
							apngCache.put(stickerKey, tmp);

							// First-frame values replace what the thread stored. Which value width
							// keeps depends on which thread writes last.
							tmp.width = tmp.frames.get(0).getDuration();
							tmp.height = tmp.frames.get(0).getFrameCount();
							Logger.RenderLog.debug(EditorEngine.instance.name(), TAG, "Handle Apng Sticker-renderApngSticker has decode at most one frame, duration:" +
									tmp.width + " frameCount:" + tmp.height);
							this.currentBitmap = tmp.frames.get(0).bitmap;
						}
						else if (!tmp.looping)
						{
							apngCache.put(stickerKey, tmp);
						}

					}
					else
					{
						final FrameInfo tmp = apngCache.get(stickerKey);
						if(tmp != null)
						{
							tmp.totalDuration = this.mirrorType;
							tmp.frameDelay = this.markAlpha;

							// 根据播放时间选取当前帧
							ArrayList<AnimationFrame> listFrames = tmp.frames;
							int playItem = 0;
                            // Example: frame delays of 100, 100 and 100 with width 300 and elapsed
                            // 1.25 give time 1250 % 300 = 50. The cumulative sum 100 is already
                            // above 50, so frame 0 is drawn. When no sum exceeds time, the last
                            // frame is used.
                            int time = (int)(elapsed * 1000);
							if(tmp.width != 0 ) time = time % tmp.width;

							int animTime = 0;
							for (int i = 0, frameCount = listFrames.size(); i < frameCount; i++)
                            {
                            	animTime += listFrames.get(i).getDelay();
								if (animTime > time)
								{
									playItem = i;
									break;
								}
								playItem = i;
                            }

							if (tmp.frames.size() > 0)
							{
								Bitmap bitmap = tmp.frames.get(playItem).bitmap;
								if(bitmap != null){
									Logger.RenderLog.debug(EditorEngine.instance.name(), null, "stickerFX tmp is not null~");
									Logger.RenderLog.debug(EditorEngine.instance.name(), TAG, "ADDRESS bitmap1:" + currentBitmap);
									currentBitmap = bitmap;
									Logger.RenderLog.debug(EditorEngine.instance.name(), TAG, "ADDRESS bitmap2:" + currentBitmap);
								}else{
									Logger.RenderLog.debug(EditorEngine.instance.name(),null, "stickerFX tmp is null~");
								}

								// Frees the copy made on the previous call. The cached frame
								// bitmaps themselves are never recycled here.
								if (mirroredBitmap != null && !mirroredBitmap.isRecycled())	{
									mirroredBitmap.recycle();
									mirroredBitmap = null;
								}
								/* modify alpha */
								if (this.markAlpha != 100)
								{
									// The opacity copy is stored in mirroredBitmap so that the
									// next call, or the mirroring step below, can recycle it.
									currentBitmap = mirroredBitmap = this.applyOpacity(currentBitmap, this.markAlpha);
								}

								if(this.mirrorType > 0)
								{
									Matrix m = new Matrix();

									switch(this.mirrorType)
									{
										case 1: m.postScale(-1, 1); break;
										case 2: m.postScale(-1, -1); break;
										case 3: m.postScale(1, -1); break;
									}

									try
									{
										Logger.RenderLog.debug(EditorEngine.instance.name(), TAG, "ADDRESS bitmap3:" + currentBitmap);

										// With mirrorType above 3 the matrix stays identity, and
										// createBitmap can return its source. The identity check
										// keeps the bitmap being drawn from being recycled.
										Bitmap opacityBitmap = mirroredBitmap;
										mirroredBitmap = Bitmap.createBitmap(
												currentBitmap, 0, 0, currentBitmap.getWidth(), currentBitmap.getHeight(), m, false);
										if (opacityBitmap != null && opacityBitmap != mirroredBitmap && !opacityBitmap.isRecycled()) {
											opacityBitmap.recycle();
										}
										Logger.RenderLog.debug(EditorEngine.instance.name(), TAG, "ADDRESS bitmap4:" + mirroredBitmap);
										currentBitmap = mirroredBitmap;
									}
									catch (Exception e)
									{
										e.printStackTrace();
									}
								}

							}
						}
					}
				}
				dirty = true;
			}
		}
		
	}
	
	/**
	 * Handles stickerType "gif". Resource ids use the per-instance gifFrameCache and paths use the
	 * shared gifCache. Mirroring and opacity are not applied to bitmaps here; they are only copied
	 * onto the cache entry.
	 */
	public void loadGifFrame(RenderParams settings)
	{
		if(stickerType != null && stickerType.equals("gif"))
		{
			String stickerKey = null;
			HashMap<String, GifCacheEntry> frameCache = null;
			if(stickerResId > 0)
			{
				stickerKey = stickerResId + "_" + this.mirrorType;
				frameCache = this.gifFrameCache;
			}
			else if(stickerPath != null)
			{
				// Concatenated without separators. For example, mirrorType 2 and markAlpha 80
				// append "280" to the path.
				stickerKey = stickerPath + this.mirrorType + this.markAlpha;
				frameCache = this.gifCache;
			}
			
			// Neither an id nor a path gives a null key, and then nothing changes, including
			// dirty.
			if(stickerKey != null)
            {
            	GifCacheEntry gce = null;
            	boolean justLoaded = false;
            	if(!frameCache.containsKey(stickerKey))
            	{
            		gce = new GifCacheEntry();
            		gce.mirrorType = this.mirrorType;
            		gce.markAlpha = this.markAlpha;
            		gce.frames = new ArrayList<GifFrame>();
                	// The GifLoader fills gce.frames and gce.done; the loop below polls those
                	// fields.
                	GifLoader worker = new GifLoader(AppHolder.context, gce);
                    if(stickerResId > 0) worker.loadResource(stickerResId);
                    else worker.loadPath(stickerPath);
                    
                    synchronized(frameCache)
                    {
                    	frameCache.put(stickerKey, gce);
                    }
                    
                	// 等待至预加载完毕
                	long startTicks = System.currentTimeMillis();
                	long runTicks = 2000;
                	// Waits at most about 2 s in 10 ms steps for the first frame or completion,
                	// and stops early when rendering is cancelled. The entry is already cached, so
                	// a timeout does not start a second load.
                	while(gce.frames.size() == 0 && !gce.done)
                	{
                		if(runTicks > 10) {
							try
							{
								Thread.sleep(10);
							}
							catch (Exception e)
							{
								e.printStackTrace();
								if (e instanceof InterruptedException) {
									Thread.currentThread().interrupt();
									break;
								}
							}
                		}
                		else break;
                		
                		runTicks = 2000 - (System.currentTimeMillis() - startTicks);
                		
                		if(settings.cancelled) break;
                	}
                	
                    justLoaded = true;
            	}
            	else
            	{
            		gce = frameCache.get(stickerKey);
            	}
            		
                // On the call that started the load, only frame 0 is shown, if one exists.
                // Time-based selection starts from the next call.
                if(!justLoaded)
                {	
                	gce.mirrorType = this.mirrorType;
					gce.markAlpha = this.markAlpha;

					ArrayList<GifFrame> listFrames = gce.frames;
					int playItem = 0;
					int time = (int)(elapsed * 1000);
					// Same lookup as the APNG path, using each GifFrame.duration and the entry's
					// total duration for the modulo.
					if(gce.duration != 0) time = time % gce.duration;

					int animTime = 0;
					for (int i = 0, frameCount = listFrames.size(); i < frameCount; i++)
					{
						animTime += listFrames.get(i).duration;
						if (animTime > time)
						{
							playItem = i;
							break;
						}
						playItem = i;
					}
                    
                    if (gce.frames.size() > 0)
                    {
                    	Bitmap bitmap = gce.frames.get(playItem).bitmap;
						if(bitmap != null){
							Logger.RenderLog.debug(EditorEngine.instance.name(), null, "stickerFX tmp is not null~");
							currentBitmap = bitmap;
						}else{
							Logger.RenderLog.debug(EditorEngine.instance.name(), null, "stickerFX tmp is null~");
						}
                    }
                }
                else if (gce.frames.size() > 0)
                {
                    //需要等待解码, 使用第一帧
                    currentBitmap = gce.frames.get(0).bitmap;
                }

                dirty = true;
            }
		}
	}
	
	public void setMarkMode(boolean v)
	{
		// Only a change from off to on builds the mark shaders. Repeating the same value does
		// nothing.
		if(markMode == v) return;
		markMode = v;
		if(markMode)
		{
			initShaders();
		}
	}
	
	@Override
	public void setStringParam(String key, String value)
	{
		if("stickerName".equals(key))
		{
			if(stickerName == null || !stickerName.equals(value))
			{
				stickerName = value;
				dirty = true;
			}
		}
		else if("stickerPath".equals(key))
		{
			if(stickerPath == null || !stickerPath.equals(value))
			{
				stickerPath = value;
				dirty = true;
			}
		}
		else if("stickerResId".equals(key))
		{
			if(this.stickerResId != Integer.parseInt(value))
			{
			    this.stickerResId = Integer.parseInt(value);
				dirty = true;
			}
		}
		else if("stickerRotation".equals(key))
		{
			if(this.rotation != Float.parseFloat(value))
			{
			    this.rotation = Float.parseFloat(value);
				dirty = true;
			}
		}
		else if("stickerPosX".equals(key))
		{
			if(this.posX != Float.parseFloat(value))
			{
			    this.posX = Float.parseFloat(value);
				dirty = true;
			}
		}
		else if("stickerPosY".equals(key))
		{
			if(this.posY != Float.parseFloat(value))
			{
			    this.posY = Float.parseFloat(value);
				dirty = true;
			}
		}
		else if("stickerMoveStr".equals(key))
		{
			if(moveStr == null || !moveStr.equals(value))
			{
				moveStr = value;
				
				// Example: "0_2_100_200,2_4_300_400" becomes the rows [0,2,100,200] and
				// [2,4,300,400]. An empty string clears the keyframes, so the static posX/posY are
				// used again.
				if(TextUtils.isEmpty(value)) moveKeys = null;
				else
				{
					String sKeys[] = moveStr.split(",");
					moveKeys = new float[sKeys.length][4];
					
					for(int i = 0; i < sKeys.length; i++)
					{
						String datas[] = sKeys[i].split("_");
						float data[] = {0, 0, 0, 0};
						
						for(int j = 0; j < datas.length; j++)
						{
							data[j] = Float.parseFloat(datas[j]);
						}
						
						moveKeys[i] = data;
					}
				}
				dirty = true;
			}
		}
		else if("stickerWidth".equals(key))
		{
			if(this.width != Float.parseFloat(value))
			{
			    this.width = Float.parseFloat(value);
			    dirty = true;
			}
		}
		else if("stickerHeight".equals(key))
		{
			if(this.height != Float.parseFloat(value))
			{
			    this.height = Float.parseFloat(value);
			    dirty = true;
			}
		}
		else if("stickerStartTime".equals(key))
		{
			if(this.startTime != Float.parseFloat(value))
			{
			    this.startTime = Float.parseFloat(value);
			    dirty = true;
			}
		}
		else if("stickerEndTime".equals(key))
		{
			if(this.endTime != Float.parseFloat(value))
			{
			    this.endTime = Float.parseFloat(value);
			    dirty = true;
			}
		}
		else if("stickerType".equals(key))
		{
			if(stickerType == null || !stickerType.equals(value))
			{
				stickerType = value;
				dirty = true;
			}
		}
		else if("isFadeShow".equals(key))
		{
			if(this.fadeShow != Integer.parseInt(value))
			{
				this.fadeShow = Integer.parseInt(value);
				dirty = true;
			}
		}
		else if("doodleOrNot".equals(key))
		{
			if(this.doodleOrNot != Integer.parseInt(value))
			{
				this.doodleOrNot = Integer.parseInt(value);
				dirty = true;
			}
		}
		else if("mirrorType".equals(key))
		{
			if(this.mirrorType != Integer.parseInt(value))
			{
			    this.mirrorType = Integer.parseInt(value);
			    dirty = true;
			}
		}
		else if("markAlpha".equals(key))
		{
			if(this.markAlpha != Integer.parseInt(value))
			{
			    this.markAlpha = Integer.parseInt(value);
			    dirty = true;
			}
		}

		else if("end".equals(key))
		{
			// "end" closes a batch of settings, so the image is rebuilt once per batch. It is
			// skipped in mark mode because renderMark samples layers[0], not currentBitmap. dirty
			// stays set here for updateTexture to see.
			if(dirty && !markMode)
			{
				buildBitmap();
			}
		}
	}
	
	/**
	 * 根据贴图资源ID或路径加载贴图,按透明度和镜像处理后缓存,
	 * 结果存于currentBitmap中
	 */
	public void buildBitmap() {
		
		// Resource GIFs return early because loadGifFrame supplies their frames. A cache hit
		// reuses the stored bitmap with no further work.
		if(stickerResId > 0)
		{
			if(stickerType != null && stickerType.equals("gif")) return;
			if(pngCache == null) return;
			String stickerKey = stickerResId + "_" + this.mirrorType + "_" + this.markAlpha;
			
			if(pngCache.containsKey(stickerKey))
			{
				currentBitmap = pngCache.get(stickerKey);
			}
			else
			{
				boolean isNewFlag = true;
				// An entry under "resId_0" is used as the source when present. isNewFlag then
				// keeps that shared source from being recycled after mirroring.
				String stickerOriginKey = stickerResId + "_0";
				if(pngCache.containsKey(stickerOriginKey)) {
					currentBitmap = pngCache.get(stickerOriginKey);
					isNewFlag = false;
				}
				else {
					currentBitmap = BitmapLoader.loadResource(stickerResId);
				}

				if (this.markAlpha != 100) {
					currentBitmap = this.applyOpacity(currentBitmap, this.markAlpha);

				}

				/* process mirror */
				if (this.mirrorType > 0) {
					Matrix m = new Matrix();

					switch (this.mirrorType) {
						case 1:
							m.postScale(-1, 1);
							break;
						case 2:
							m.postScale(-1, -1);
							break;
						case 3:
							m.postScale(1, -1);
							break;
					}

					try {

						Bitmap bitmap;
						bitmap = Bitmap.createBitmap(
								currentBitmap, 0, 0, currentBitmap.getWidth(), currentBitmap.getHeight(), m, false);

						if(isNewFlag && currentBitmap != null && !currentBitmap.isRecycled()){
						    currentBitmap.recycle();
						}
						currentBitmap = bitmap;
					} catch (Exception e) {
						e.printStackTrace();
					}
				}

				// Stored under the key that includes mirrorType and markAlpha, so a later call
				// with the same settings is a plain lookup.
				pngCache.put(stickerKey, currentBitmap);
			}

			return;
		}
		else if(stickerPath != null)
		{
			// File-path branch. A hit on the exact key uses the stored bitmap as is. A hit on the
			// key with "0" appended is used as the source for new opacity and mirroring. Otherwise
			// the file is decoded.
			if(scaledCache == null) return;
			Bitmap result = null;
			boolean isNewFlag = true;
			String stickerKey = stickerPath + this.mirrorType + this.markAlpha;

			if(scaledCache.containsKey(stickerKey)) {
				result = scaledCache.get(stickerKey);
				isNewFlag = false;
			}
			else{
				String stickerOriginKey = stickerKey + "0";
				if(scaledCache.containsKey(stickerOriginKey)){
					result=scaledCache.get(stickerOriginKey);
					isNewFlag = false;
				}
				else{
					final BitmapFactory.Options options = new BitmapFactory.Options();
					// Decoded mutable, because the edge pass below calls setPixel on the bitmap in
					// place.
					options.inMutable=true;
					result = BitmapLoader.decodeFile(stickerPath, options);
					// A failed decode returns with currentBitmap and the cache unchanged.
					if(result == null || result.isRecycled()) return;
					int w = result.getWidth();
					// An odd width is scaled down by one column. For example, 301x200 becomes
					// 300x200, and the decoded original is recycled.
					if(w % 2 != 0)
					{
						int h = result.getHeight();
						Bitmap bitmapScale = Bitmap.createScaledBitmap(result, w - 1, h, false);

						if(!result.isRecycled()) result.recycle();

						if(bitmapScale != null)
						{
							Logger.RenderLog.debug(EditorEngine.instance.name(), null, "StickerFx.DrawContent w:" + w + " h:" + h + " w2:" + bitmapScale.getWidth() + " h2:" + bitmapScale.getHeight());
						}
						
						result = bitmapScale;
					}
				}

				if(markAlpha != 100)
				{
					result = applyOpacity(result, markAlpha);
				}

				if(mirrorType > 0)
				{
					Matrix m = new Matrix();

					switch(mirrorType)
					{
						case 1: m.postScale(-1, 1); break;
						case 2: m.postScale(-1, -1); break;
						case 3: m.postScale(1, -1); break;
					}

					try
					{
						Bitmap bitmap;
						bitmap = Bitmap.createBitmap(result, 0, 0, result.getWidth(), result.getHeight(), m, false);

						// Only a freshly decoded source is recycled. A source taken from the cache
						// stays alive for its own key.
						if(isNewFlag && !result.isRecycled()){
						    result.recycle();
						}
						result = bitmap;
					}
					catch (Exception e)
					{
						e.printStackTrace();
					}
				}
				scaledCache.put(stickerKey, result);
			}

			currentBitmap = result;
			Logger.RenderLog.debug(EditorEngine.instance.name(), "", "STICKER-----BITMAP" + currentBitmap.getWidth() * currentBitmap.getHeight() * 4);

			// Runs only when the file was decoded in this call, so a bitmap from the cache is
			// never edited twice. The edit is in place, so the cached entry keeps it.
			if(isNewFlag)
			{
				int w = currentBitmap.getWidth();
				int h = currentBitmap.getHeight();

				// 对贴图进行片段过滤透明边
				try {
					for (int i = 0; i < w; i++) {
						if (currentBitmap.getPixel(i, 0) != 0) {
							currentBitmap.setPixel(i, 0, 0);
						}
						if (currentBitmap.getPixel(i, h - 1) != 0) {
							currentBitmap.setPixel(i, h - 1, 0);
						}
						int col = currentBitmap.getPixel(i, 1);
						if (col != 0) {
							currentBitmap.setPixel(i, 1, (col & 0x00FFFFFF) | 0x54000000);
						}
						col = currentBitmap.getPixel(i, h - 2);
						if (col != 0) {
							currentBitmap.setPixel(i, h - 2, 0x54000000 | (col & 0x00FFFFFF));
						}
						col = currentBitmap.getPixel(i, 2);
						if (col != 0) {
							currentBitmap.setPixel(i, 2, (col & 0x00FFFFFF) | 0xA8000000);
						}
						col = currentBitmap.getPixel(i, h - 3);
						if (col != 0) {
							currentBitmap.setPixel(i, h - 3, 0xA8000000 | (col & 0x00FFFFFF));
						}
					}

					for (int j = 1; j < h - 1; j++) {
						if (currentBitmap.getPixel(0, j) != 0) {
							currentBitmap.setPixel(0, j, 0);
						}
						if (currentBitmap.getPixel(w - 1, j) != 0) {
							currentBitmap.setPixel(w - 1, j, 0);
						}
					}

					for (int m = 2; m < h - 2; m++) {
						int col = currentBitmap.getPixel(1, m);
						if (col != 0) {
							currentBitmap.setPixel(1, m, (col & 0x00FFFFFF) | 0x54000000);
						}
						col = currentBitmap.getPixel(w - 2, m);
						if (col != 0) {
							currentBitmap.setPixel(w - 2, m, (col & 0x00FFFFFF) | 0x54000000);
						}
					}

					for (int k = 3; k < h - 3; k++) {
						int col = currentBitmap.getPixel(2, k);
						if (col != 0) {
							currentBitmap.setPixel(2, k, (col & 0x00FFFFFF) | 0xA8000000);
						}
						col = currentBitmap.getPixel(w - 3, k);
						if (col != 0) {
							currentBitmap.setPixel(w - 3, k, (col & 0x00FFFFFF) | 0xA8000000);
						}
					}
				} catch (IllegalStateException ise) {
					ise.printStackTrace();
				} catch (IllegalArgumentException iae) {
					iae.printStackTrace();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}
	
	/**
	 * 计算标记模式下贴图的投影与模型矩阵,结果存于matrix中
	 */
	public void updateMatrix(float time)
	{
		float [] projection = new float[16];
		float [] model = new float[16];
		android.opengl.Matrix.setIdentityM(projection, 0);
		android.opengl.Matrix.setIdentityM(model, 0);
		// Top is 0 and bottom is viewHeight, so model coordinates are pixels with y growing
		// downward, like posY.
		android.opengl.Matrix.orthoM(projection, 0, 0.0f, viewWidth, viewHeight, 0, -100, 100.0f);

		float x = this.posX;
		float y = this.posY;
		
		// Uses the same startTime offset as onUpdate, so mark mode follows the same keyframes.
		float keyframe[] = findKeyframe(time + this.startTime);
		if(keyframe != null)
		{
			x = keyframe[2];
			y = keyframe[3];
		}
		
		android.opengl.Matrix.translateM(model, 0, x, y, 0.0f);
		android.opengl.Matrix.rotateM(model, 0, -rotation, 0.0f, 0.0f, 1.0f);
		// Half the size, as in drawProgram, which scales the quad by size*0.5. rotateM takes
		// degrees, matching the degrees stored in rotation.
		android.opengl.Matrix.scaleM(model, 0, width / 2, height / 2, 1.0f);
		
		android.opengl.Matrix.multiplyMM(matrix, 0, projection, 0, model, 0);
	}
	
	/**
	 * Rows are [start, end, x, y] and must be ordered by time. Before the first start the first
	 * row is returned, and at or after the last end the last row. Otherwise the first row whose
	 * end is past time is returned. With rows [0,2,..] and [2,4,..], time 3 returns the second row
	 * and time 5 also does. The result is null only when there are no rows, and the returned array
	 * is the stored row itself.
	 */
	public final float[] findKeyframe(float time)
	{
		if(this.moveKeys != null && this.moveKeys.length > 0)
		{
			if(time <= this.moveKeys[0][0]) return this.moveKeys[0];

			float start = this.moveKeys[0][0];
			
			if(time >= this.moveKeys[this.moveKeys.length - 1][1])
				return this.moveKeys[this.moveKeys.length - 1];
			
			for(float [] frame : this.moveKeys)
			{
				if(time >= start && time < frame[1])
				{					
					return frame;
				}
			}
		}
		
		return null;
	}
	
	@Override
	public void onUpdate(float offsetTime, RenderParams settings)
	{
		// A null settings counts as preview. Note that settings is passed on unchecked to the GIF
		// and APNG loaders, which read its cancelled flag while waiting.
		boolean exporting = (settings != null) ? settings.exporting : false;
		elapsed = offsetTime;

		// Mark mode draws through renderMark and skips frame loading, texture upload and
		// drawProgram.
		if(markMode)
		{
			renderMark(offsetTime);
			return;
		}

		// Order matters: the loaders pick currentBitmap and set dirty, and then updateTexture
		// uploads it before the draw samples renderer.
		loadGifFrame(settings);
		loadApngFrame(settings);
		updateTexture(settings);

		// Draw texture to screen
        GLES30.glEnable(GLES30.GL_BLEND);
		drawProgram.applyUniforms();

		int w = viewWidth;
		int h = viewHeight;

		float sx = width;
		float sy = height;
		
		float x = this.posX;
		float y = this.posY;

		// A keyframe overrides posX/posY entirely. Both coordinates are in view pixels from the
		// top-left.
		float keyframe[] = findKeyframe(this.startTime + offsetTime);
		if(keyframe != null)
		{
			x = keyframe[2];
			y = keyframe[3];
		}
		
		// Export multiplies position, size and view size by the output scales. w and h are ints,
		// so the compound assignment truncates; for example, 1000 * 1.5 gives 1500.
		if(exporting)
		{
			float factor = 1.0f * EditorView.outputScaleX;
			float factorY = 1.0f * EditorView.outputScaleY;
			
			float sticker_sx = sx * factor;
			float sticker_sy = sy * factorY;
			x *= EditorView.outputScaleX;
			y *= EditorView.outputScaleY;
			
			x -= (sticker_sx - sx * EditorView.outputScaleX) / 2;
			y -= (sticker_sy - sy * EditorView.outputScaleY) / 2;
			
			sx = sticker_sx;
			sy = sticker_sy;
			
			w *= EditorView.outputScaleX;
			h *= EditorView.outputScaleY;
		}
		else
		{
			// Preview divides everything by an integer scale. For example, scale 2, position
			// (400,300), size 200x100 and view 1080x1920 become (200,150), 100x50 and 540x960,
			// which keeps the same clip-space result.
			int scale = RenderSettings.getScale();
			
			if(scale != 1)
			{
				x /= scale;
				y /= scale;
				
				sx /= scale;
				sy /= scale;
				
				w /= scale;
				h /= scale;
			}
		}
		
		drawProgram.setFloat2("move", x, y);
		drawProgram.setFloat2("view_size", w, h);
		drawProgram.setFloat2("size", sx, sy);
		// The shader rotates by radians, while rotation is stored in degrees.
		drawProgram.setFloat("rotation", (float) Math.toRadians(rotation));
		// Opacity is already applied to the bitmap itself outside mark mode.
		drawProgram.setFloat("markAlpha", 1.0f);
		drawProgram.setInt("premulTex", premultiplied ? 1 : 0);
		drawProgram.setInt("isFadeEnable", fadeShow);
		drawProgram.setFloat("fade_time", 0.5f);
		drawProgram.setTime(offsetTime);
		drawProgram.setFloat("speedx", speedX);
		drawProgram.setFloat("speedy", speedY);
		drawProgram.setInt("doodleOrNot", doodleOrNot); // 涂鸦字水印
		
		drawProgram.setFxTexture(0, renderer);
		
		if(premultiplied)
		{
			// A premultiplied texture already carries alpha in its colour, so the source factor is
			// ONE. This matches the shader scaling rgb by the fade when premulTex is set.
			GLES30.glBlendFunc(GLES30.GL_ONE, GLES30.GL_ONE_MINUS_SRC_ALPHA);
		}
		else
		{
			GLES30.glBlendFunc(GLES30.GL_SRC_ALPHA, GLES30.GL_ONE_MINUS_SRC_ALPHA);
		}
		
		quad.draw();
		drawProgram.unbind();

		// Restores straight-alpha blending before disabling, so later effects start from the usual
		// setting.
		GLES30.glBlendFunc(GLES30.GL_SRC_ALPHA, GLES30.GL_ONE_MINUS_SRC_ALPHA);
		GLES30.glDisable(GLES30.GL_BLEND);
	}
	
	@Override
	public void onProgress(float progress)
	{

	}
	
	@Override
	public void setFloatParam(String name, float value)
	{

	}

	/**
	 * Does nothing unless dirty is set. When renderer.setBitmap returns false, dirty stays set and
	 * the upload is tried again on the next update.
	 */
	public void updateTexture(RenderParams settings)
	{
		if(dirty)
		{
			// isPremultiplied needs API 19.
			if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
			{
				// isPremultiplied needs API 19. A null bitmap or an older device counts as not
				// premultiplied, which selects the straight-alpha blend in onUpdate.
				premultiplied = currentBitmap != null ? currentBitmap.isPremultiplied() : false;
			}
			else
			{
				premultiplied = false;
			}


			if(settings != null && settings.reset)
			{
				// 重置后的第一帧重新创建纹理渲染器
				if (firstFrame > 0) {
					firstFrame = 0;
					renderer = new FrameRenderer();
					renderer.redraw();

					renderer.setBitmap(currentBitmap, false);
					dirty = true;
				} else {
					dirty = !renderer.setBitmap(currentBitmap, false);
				}
			} else {
				firstFrame = 1;
				dirty = !renderer.setBitmap(currentBitmap, false);
			}
		}
	}

	/**
	 * 1 means the next update with settings.reset will recreate renderer. Every non-reset upload
	 * sets it back to 1.
	 */
	public int firstFrame = 1;
	/**
	 * Frees the four bitmap caches. gifCache is static, so this also empties it for every other
	 * instance, and currentBitmap may point at one of the recycled bitmaps.
	 */
	public void releaseAll()
	{
		recyclePngBitmaps();
		recycleScaledBitmaps();
		recycleGifFrames();
		recycleSharedGifCache();
	}

	public final void recycleGifFrames()
    {
        if(this.gifFrameCache != null && this.gifFrameCache.size() > 0)
        {
            Iterator<Map.Entry<String, GifCacheEntry>> it = this.gifFrameCache.entrySet().iterator();
            while(it.hasNext())
            {
                GifCacheEntry frameInfo = it.next().getValue();
				if(frameInfo != null && frameInfo.frames != null)
				{
					int frameSize = frameInfo.frames.size();
					// Only the first min(size, limit) frames are recycled. The entry is removed
					// from the map either way.
					for(int i = 0; i < frameSize && i < frameInfo.limit; i++)
					{
						Bitmap b = frameInfo.frames.get(i).bitmap;
						if(b != null && !b.isRecycled()) b.recycle();
					}
				}
				it.remove();
			}
        }
    }
    public final void recycleSharedGifCache()
    {
        // Locks the same map as the put in loadGifFrame, so entries are not added while they are
        // being recycled and removed.
        synchronized (StickerFx.gifCache)
        {
			if(StickerFx.gifCache != null && StickerFx.gifCache.size() > 0)
			{
				Iterator<Map.Entry<String, GifCacheEntry>> it = StickerFx.gifCache.entrySet().iterator();

				while(it.hasNext())
				{
					GifCacheEntry frameInfo = it.next().getValue();
					if(frameInfo != null && frameInfo.frames != null)
					{
						int frameSize = frameInfo.frames.size();

						for(int i = 0; i < frameSize && i < frameInfo.limit; i++)
						{
							Bitmap b = frameInfo.frames.get(i).bitmap;
							if(b != null && !b.isRecycled()) b.recycle();
						}
					}

					it.remove();
				}
			}
		}
    }
	/**
	 * Every cached still image is recycled and removed. currentBitmap is not cleared, so it may
	 * hold a recycled bitmap until buildBitmap runs again.
	 */
	public final void recyclePngBitmaps()
    {
        if(this.pngCache != null && this.pngCache.size() > 0)
        {
            Iterator<Map.Entry<String, Bitmap>> it = this.pngCache.entrySet().iterator();
            while(it.hasNext())
            {
				Bitmap bitmap = it.next().getValue();
                if(bitmap != null && !bitmap.isRecycled())
                {
                    bitmap.recycle();
                }
				it.remove();
            }
        }
    }

    public final void recycleScaledBitmaps()
    {
        if(this.scaledCache != null && this.scaledCache.size() > 0)
        {
            Iterator<Map.Entry<String, Bitmap>> it = this.scaledCache.entrySet().iterator();
            while(it.hasNext())
            {
				Bitmap b = it.next().getValue();
                if(b != null && !b.isRecycled())
				{
					b.recycle();
                }
				it.remove();
            }
        }
    }
}
