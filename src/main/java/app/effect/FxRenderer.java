/*
 * Drives GL rendering of a timeline on each frame and presents its output to the current target.
 * onSurfaceCreated reads GPU strings to adjust global RenderSettings and creates the shader
 * program that drawFrame uses, so it must run before any frame; onSurfaceChanged records the
 * preview size. onDrawFrame converts the frame timestamp to seconds, fills the render process's
 * RenderParams, sizes the viewport by mode, renders the timeline inside its span, then attaches
 * the frame's target and copies the timeline output there between the process's begin and end
 * callbacks. hasRendered keeps frames blank until one valid render has happened.
 */
package app.effect;

import android.opengl.GLES30;
import android.util.Log;

import app.editor.EditorEngine;
import app.video.theme.FrameTimer;
import app.video.theme.GlUtil2;
import app.core.DeviceInfo;
import hl.productor.aveditor.TimelineRenderParameter;
import log.Logger;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

@SuppressWarnings("all")
public class FxRenderer {
	public final String tag = "FxRender";

	public Timeline2 timeline = null;
	/**
	 * Shared by all instances; onSurfaceChanged resets it.
	 */
	public static FrameTimer  frameTimer =  new FrameTimer();
	public int scale = 1;
	public RenderMode mode = RenderMode.Preview;
	public int pWidth = 0;
	public int pHeight = 0;
	public int oWidth = 0;
	public int oHeight = 0;
	public static boolean	exporting = false;
	public	static	float	outputScale	= 1.0f;
	public ShaderProgram glState = null;
	public QuadMesh viewSize = new QuadMesh(2.0f, 2.0f);
	public RenderProcess renderProcess = null;
	/**
	 * Latches true after the first valid timeline render and is cleared by onSurfaceCreated; until
	 * then drawFrame only clears.
	 */
	public boolean    hasRendered = false;
	
	public static FrameTimer getFrameTimer()
	{
		return		frameTimer;
	}

	/**
	 * Copies the timeline output through glState onto the full-view quad with zero rotation.
	 */
	public void drawFrame() {
		if(hasRendered){
			glState.applyUniforms();
			glState.setFxTexture(0, timeline.getOutput());
			glState.setFloat("rotate", 0);
			viewSize.draw();
			glState.unbind();
		}else{
			GLES30.glClear(GLES30.GL_COLOR_BUFFER_BIT | GLES30.GL_DEPTH_BUFFER_BIT);
		}

	}

	
	public RenderMode getMode() { return mode; }
	
	public void onSurfaceChanged(GL10 gl, int width, int height)
	{
		frameTimer.reset();

		// Only preview mode takes the surface size; output mode keeps the size from setOutputSize.
		if (mode == RenderMode.Preview) {
			pWidth = width;
			pHeight = height;
			GLES30.glViewport(0, 0, width, height);
			GlInfo.checkError();
			if (renderProcess != null)
				renderProcess.onSurfaceChanged(width, height);

			if (timeline != null) {
				timeline.setViewSize(pWidth, pHeight);
			}
		}
	}


	public void onSurfaceCreated(GL10 gl, EGLConfig config) {
		if(renderProcess!=null)
			renderProcess.onSurfaceCreated();
		GlInfo.renderer = GLES30.glGetString(GLES30.GL_RENDERER);
		GlInfo.vendor = GLES30.glGetString(GLES30.GL_VENDOR);
		// Either string can be null when the query fails; then no setting is adjusted and only an
		// error is logged.
		if(GlInfo.renderer!=null&&GlInfo.vendor!=null){

			// True only for one exact hardware, renderer and vendor combination, compared after
			// trimming and ignoring case.
			RenderSettings.forceReinit = DeviceInfo.getHardware().trim().equalsIgnoreCase("XIAOMIMT6582")
					&& GlInfo.renderer.trim().equalsIgnoreCase("Mali-400 MP")
					&& GlInfo.vendor.trim().equalsIgnoreCase("ARM");

			Logger.RenderLog.print(EditorEngine.instance.getTag(), tag, "GL_RENDERER = " + GlInfo.renderer);//直接渲染器
			Logger.RenderLog.print(EditorEngine.instance.getTag(), tag, "GL_VENDOR = " + GlInfo.vendor); //厂商


			// Per-GPU overrides of global settings, matched on whole strings ignoring case: the
			// first branch disables rendering and drops preview to 480x480 with one output
			// channel, the second caps output at 640x640 and forces single-thread rendering.
			if(GlInfo.vendor.equalsIgnoreCase("Broadcom") && GlInfo.renderer.equalsIgnoreCase("VideoCore IV HW"))
			{
				RenderSettings.outputChannels = 1;
				Logger.RenderLog.print(EditorEngine.instance.getTag(), tag, "Broadcom Chip, set FxConfig.DEFAULT_PREVIEW_SCALE_VIDEO to 1");
				RenderSettings.previewWidth = 480;
				RenderSettings.previewHeight = 480;
				Logger.RenderLog.print(EditorEngine.instance.getTag(), tag, "Broadcom Chip, set FxConfig.NOSQUARE_MIN_OUTPUT_VIDEO_WIDTH_OR_HEIGHT to 480");
				RenderSettings.autoAdjust = false;
				RenderSettings.setRenderEnabled(false);
			} else if(GlInfo.vendor.equalsIgnoreCase("Imagination Technologies") && GlInfo.renderer.equalsIgnoreCase("PowerVR SGX 531"))
			{
				RenderSettings.maxHeight = 640;
				RenderSettings.maxWidth = 640;
				Logger.RenderLog.print(EditorEngine.instance.getTag(), tag, "Max output video size decrease to " + RenderSettings.maxHeight + "x" +  RenderSettings.maxWidth);
				RenderSettings.singleThreadRender = true;
			}

			// A separate chain keyed on the renderer alone, so a GPU can match one branch here as
			// well as one above; five renderers get qualityLevel 2 with preview disabled.
			if(GlInfo.renderer.equalsIgnoreCase("Adreno (TM) 203")){
				Logger.RenderLog.print(EditorEngine.instance.getTag(), tag, "Adreno (TM) 203 do not support advance profile encoding");
				RenderSettings.legacyRender = false;
			}
			else if(		GlInfo.renderer.equalsIgnoreCase("Adreno (TM) 420")
					||	GlInfo.renderer.equalsIgnoreCase("Mali-T760")){
				Logger.RenderLog.print(EditorEngine.instance.getTag(), tag, "Qualicomm 805  Adreno (TM) 420 and  Mali-T760 can not support UHD decoding and HD encoding");
				RenderSettings.highQualityScale = false;
			}
			else if(GlInfo.renderer.equalsIgnoreCase("Adreno (TM) 616" )){
				Logger.RenderLog.print(EditorEngine.instance.getTag(), tag, "Adreno (TM) 616  is better on  h264 VBR encoding");
				RenderSettings.qualityLevel = 2;
				RenderSettings.previewEnabled =  false;
			}
			else if(GlInfo.renderer.equalsIgnoreCase("Adreno (TM) 630" )){
				Logger.RenderLog.print(EditorEngine.instance.getTag(), tag, "Adreno (TM) 630  is better on  h264 VBR encoding");
				RenderSettings.qualityLevel = 2;
				RenderSettings.previewEnabled =  false;
			}
			else if(GlInfo.renderer.equalsIgnoreCase("Adreno (TM) 540" )){
				Logger.RenderLog.print(EditorEngine.instance.getTag(), tag, "Adreno (TM) 540  is better on  h264 VBR encoding");
				RenderSettings.qualityLevel = 2;
				RenderSettings.previewEnabled =  false;
			}
			else if(GlInfo.renderer.equalsIgnoreCase("Adreno (TM) 530" )){
				Logger.RenderLog.print(EditorEngine.instance.getTag(), tag, "Adreno (TM) 530  is better on  h264 VBR encoding");
				RenderSettings.qualityLevel = 2;
				RenderSettings.previewEnabled =  false;
			}
			else if(GlInfo.renderer.equalsIgnoreCase("Adreno (TM) 640" )){
				Logger.RenderLog.print(EditorEngine.instance.getTag(), tag, "Adreno (TM) 640  is better on  h264 VBR encoding");
				RenderSettings.qualityLevel = 2;
				RenderSettings.previewEnabled =  false;
			}
		}else{
			Log.e(tag," get gpuRenderer"+" and gpuVendor info error ");

		}

		// Created here, so drawFrame needs a prior onSurfaceCreated.
		glState = new ShaderProgram();
		
		GLES30.glClearColor(	ClearColor.red, ClearColor.green, ClearColor.blue, 1.0f);
		GLES30.glDisable(GLES30.GL_DEPTH_TEST);
		GLES30.glBlendFunc(GLES30.GL_SRC_ALPHA, GLES30.GL_ONE_MINUS_SRC_ALPHA);
		
		GlStateReset.reset();
		// Cleared so frames on a new surface stay blank until a valid render.
		hasRendered = false;

	}

	public boolean onDrawFrame(TimelineRenderParameter glrParam) {

		RenderParams rparam = null;

		if (renderProcess != null) {
			rparam = renderProcess.getRenderParams();
		}

		// Microseconds to seconds; if the timestamp is integral, the first division cuts it to
		// whole milliseconds, e.g. 1,234,567 µs gives 1.234 s.
		float time = (float) (glrParam.getCurrentPtsUs() / 1000 / 1000.0f);

		// Without a render process rparam stays null and the timeline is never rendered below.
		if(rparam != null){
			rparam.parameter = glrParam;
			rparam.time = time;
			rparam.valid = glrParam.isAllSourceValid();
		}
		
		GlUtil2.prepareFrame();
		GlStateReset.reset();

		GLES30.glClearDepthf(1.0f);
   		GLES30.glDepthFunc(GLES30.GL_ALWAYS);
		GLES30.glDisable(GLES30.GL_DEPTH_TEST);
		GLES30.glClear(GLES30.GL_COLOR_BUFFER_BIT | GLES30.GL_DEPTH_BUFFER_BIT);

		if (mode == RenderMode.Preview) {
			scale = RenderSettings.getScale();

			if(pHeight == 0.0){
				// 高度为0时避免除以零
				outputScale = 1.0f;
			}else{
				// Aspect ratio, e.g. 1080x1920 gives 0.5625.
				outputScale = (1.0f * pWidth) / pHeight;
			}
			if (timeline != null) {
				// Integer division: scale 2 on 1080x1920 renders the timeline at 540x960.
				timeline.setViewSize(pWidth/scale, pHeight/scale);
			}
			GLES30.glViewport(0, 0, pWidth/scale, pHeight/scale);
			GlInfo.checkError();
		}

		if(mode == RenderMode.Output){
			if (timeline != null) {
				timeline.setViewSize(oWidth, oHeight);
			}
			GLES30.glViewport(0, 0, oWidth, oHeight);
			GlInfo.checkError();
			Logger.RenderLog.print(EditorEngine.instance.getTag(),tag,"FxRender.onDrawFrame before beginRender"+" glViewport"
					+ " outWidth =" + oWidth + " outHeight = " + oHeight);
		}

		Logger.RenderLog.print(EditorEngine.instance.getTag(),tag,"FxRender.onDrawFrame render_process is " + renderProcess);
		if (renderProcess != null &&rparam.valid) {

			renderProcess.onBeginFrame(rparam);
		}

		Logger.RenderLog.print(EditorEngine.instance.getTag(),tag,"FxRender.onDrawFrame BeginRender finished~");

		GLES30.glClear(GLES30.GL_COLOR_BUFFER_BIT|GLES30.GL_DEPTH_BUFFER_BIT);
		
		// The timeline renders only inside its half-open span [startTime, endTime).
		if (timeline != null && timeline.startTime <= time
				&& timeline.endTime > time) {
			if(rparam != null && rparam.valid){
				timeline.renderAt(time, rparam);
			}
				
			// The viewport is widened back to the full preview size, not divided by scale, or to
			// the output size before presenting.
			glrParam.attachRenderTarget();
			if (mode == RenderMode.Output) {
				Logger.RenderLog		.print(EditorEngine.instance.getTag(),null,"FxRender.bkExporting:" + exporting);	
				GLES30.glViewport(0, 0, oWidth, oHeight);
				Logger.RenderLog			.print(EditorEngine.instance.getTag(),tag,"ondrawFrame after beginRender" + " glViewport"  + " outWidth =" + oWidth  + "outHeight = " + oHeight);
				GlInfo.checkError();
			} else {
				GLES30.glViewport(0, 0, pWidth, pHeight);
				GlInfo.checkError();
			}
			// Blocks until all issued GL commands, including the timeline render, have completed.
			GLES30.glFinish();

			// Latched: once a valid frame has rendered, later invalid frames still go through
			// drawFrame instead of clearing.
			if(!hasRendered){
				hasRendered = rparam != null && rparam.valid;
			}

			drawFrame();
			if(renderProcess!=null && rparam.valid){
				renderProcess.onEndFrame(rparam);
			}

			glrParam.detachRenderTarget();
		}

		return true;
	}

	/**
	 * Only stores the output size; the timeline gets the preview size here and the output size on
	 * the next output-mode frame.
	 */
	public void setOutputSize(int width, int height) {
		oWidth = width;
		oHeight = height;
		if (timeline != null) {
			timeline.setViewSize(pWidth, pHeight);
		}

	}

	public void setMode(RenderMode mode) {
		this.mode = mode;
	}

	public void setRenderProcess(RenderProcess renderProcess) {
		this.renderProcess = renderProcess ;
	}


	public void setTimeline(Timeline2 timeline) {
		this.timeline = timeline;
	}


}
