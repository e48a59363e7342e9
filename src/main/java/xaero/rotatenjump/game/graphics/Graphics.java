/*
 * Holds all OpenGL ES 2.0 rendering state as static fields: the linked shader program and its
 * attribute and uniform locations, the projection and view matrices, the loaded models and
 * textures, and the offscreen framebuffers. It also caches the last lighting flag, forced-texture
 * flag, colour and bound texture, so repeated calls skip redundant GL work. preLoad compiles the
 * shaders and looks up locations, onSurfaceChanged sizes the framebuffers and builds both
 * projections, and load fills the model and texture tables. load reads frameWidth and frameHeight,
 * so it must run after onSurfaceChanged. Each frame then calls setPerspective, updateView and
 * sendMVPMatrix for every draw.
 */
package xaero.rotatenjump.game.graphics;

import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.opengl.GLES20;
import android.opengl.Matrix;
import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import xaero.rotatenjump.GameView;
import xaero.rotatenjump.R;
import xaero.rotatenjump.game.graphics.model.Cube;
import xaero.rotatenjump.game.graphics.model.FileModel;
import xaero.rotatenjump.game.graphics.model.Model;
import xaero.rotatenjump.game.graphics.model.RightPolygon;
import xaero.rotatenjump.game.graphics.model.Square;
import xaero.rotatenjump.gui.GameScreens;
import xaero.rotatenjump.gui.NonGameGui;

public class Graphics {

	/**
	 * frameWidth and frameHeight are the real surface size in pixels; width and height are virtual
	 * units, with width fixed at 1080 and height following the aspect ratio.
	 */
	public static int frameWidth, frameHeight;
	public static float width, height;
	public static int shadersProgram;
	/**
	 * Converts surface pixels to virtual units: a 720-pixel-wide surface gives 1080 / 720 = 1.5.
	 */
	public static float screenScale = 1;
	
	public static ModelMatrix modelMatrix;
	private static int mvpMatrixLocation;
	private static int mColorLocation;
	private static int useLightingLocation;
	private static int forceTextureLocation;
	private static int textureLocation;
	public static int mMatrixLocation;
	public static int toLightLocation;
	
	/**
	 * Slots are addressed by fixed index (UIRenderHelper draws slots 13 and 14), so the order of
	 * assignments in load defines what each slot means; load fills models 0-24 and textures 0-20
	 * of the 64 slots.
	 */
	public static Texture[] texturesLoadedFromFiles = new Texture[64];
	public static Model[] modelsLoadedFromFiles = new Model[64];
	
	public static int positionLocation, uvLocation, normalLocation, vertexColorLocation, texturedLocation;
	private static int vertexShader, fragmentShader;
	
	public static final Model CIRCLE = new RightPolygon(12);
	public static final Model RIGHT_POLYGON_3 = new RightPolygon(3);
	public static final Model RIGHT_POLYGON_4 = new RightPolygon(4);
	public static final Model RIGHT_POLYGON_5 = new RightPolygon(5);
	public static final Model RIGHT_POLYGON_6 = new RightPolygon(6);
	public static final Model SQUARE = new Square(false);
	public static final Model SQUARE_TEXTURED = new Square(true);
	public static final Model CUBE = new Cube();
	
	public static final float[] YELLOW = {1f, 1f, 0, 1};
	public static final float[] RED = {1f, 0f, 0, 1};
	public static final float[] BLACK = {0, 0, 0, 1};
	public static final float[] WHITE = {1, 1, 1, 1};
	public static final float[] DKGRAY = {0.266f, 0.266f, 0.266f, 1};
	public static final float[] BG_COLOUR = {0.961f, 0.957f, 0.949f, 1};
	
	/**
	 * Set to true in onSurfaceChanged while holding the GameView lock, once the projections and
	 * framebuffers exist.
	 */
	public static boolean usable = false;
	
	private static final float[] vpMatrix = new float[16];
	private static final float[] mvpMatrix = new float[16];
	/**
	 * Set by updateView so that sendMVPMatrix knows its cached mvpMatrix was built from an
	 * outdated view-projection.
	 */
	public static boolean viewMatrixDirty;
	
	private static final float[] projectionMatrixOrtho = new float[16];
	private static final float[] projectionMatrixPerspective = new float[16];
	/**
	 * Always refers to one of the two arrays above; updateView compares references to tell which
	 * mode is active.
	 */
	private static float[] projectionMatrix = new float[16];
	private static final float[] viewMatrix = new float[16];
	
	private static final float[] toLight = {0, 5, 7};
	/**
	 * Mirror the last values written to the useLighting and forceTexture uniforms; both start
	 * false, matching the zero that GL gives uniforms at link time.
	 */
	private static boolean lighting, forceTexture;
	
	/**
	 * The texture last bound to unit 0 by bindTexture, or null; used to skip rebinding the same
	 * texture.
	 */
	private static Texture boundTexture;
	
	private static float[] modelColor = new float[4];
	
	/**
	 * World units per virtual unit at distance perspectiveDistance: with FOV 80, tan(40°) ≈ 0.839,
	 * so the visible height is 2 * 50 * 0.839 ≈ 83.9; for a virtual height of 1920 that gives
	 * about 0.0437.
	 */
	public static double perspectiveScale;
	public static float ratio;
	public static final float perspectiveDistance = 50;
	public static float FOV;
	public static float halfFOVSin;
	public static float halfFOVTan;
	public static FontRenderer fontRenderer, fontRendererReadable;
	public static TextureFramebuffer framebuffer1, framebuffer2, backgroundImageFramebuffer;
	
	/**
	 * Must run on the GL thread with a context current; it loads both fonts, then compiles and
	 * links the shaders and caches the locations of every attribute and uniform the rest of the
	 * class sends.
	 */
	public static void preLoad(Resources r, AssetManager am) {
		Log.d("Loading", "Pre-loading...");
		
		Typeface tf = Typeface.createFromAsset(am, "electroharmonix.ttf");
		fontRenderer = new FontRenderer(950, 70, tf, 20, 5);
		tf = Typeface.createFromAsset(am, "rm_almanack/rm_almanack.ttf");
		fontRendererReadable = new FontRenderer(950, 140, tf, 0, 10);
		
		vertexShader = loadShader(GLES20.GL_VERTEX_SHADER, r.openRawResource(R.raw.vertex));
		fragmentShader = loadShader(GLES20.GL_FRAGMENT_SHADER, r.openRawResource(R.raw.fragment));
		
		shadersProgram = GLES20.glCreateProgram();
		GLES20.glAttachShader(shadersProgram, vertexShader);
		GLES20.glAttachShader(shadersProgram, fragmentShader);
		GLES20.glLinkProgram(shadersProgram);
		
		// The program stays current afterwards; every glUniform call in this class relies on it
		// being the active program.
		GLES20.glUseProgram(shadersProgram);
		positionLocation = GLES20.glGetAttribLocation(shadersProgram, "in_Position");
		uvLocation = GLES20.glGetAttribLocation(shadersProgram, "in_UV");
		normalLocation = GLES20.glGetAttribLocation(shadersProgram, "in_Normal");
		vertexColorLocation = GLES20.glGetAttribLocation(shadersProgram, "in_Colour");
		texturedLocation = GLES20.glGetAttribLocation(shadersProgram, "in_Textured");
		mvpMatrixLocation = GLES20.glGetUniformLocation(shadersProgram, "mvpMatrix");
		mMatrixLocation = GLES20.glGetUniformLocation(shadersProgram, "mMatrix");
		mColorLocation = GLES20.glGetUniformLocation(shadersProgram, "mColor");
		useLightingLocation = GLES20.glGetUniformLocation(shadersProgram, "useLighting");
		forceTextureLocation = GLES20.glGetUniformLocation(shadersProgram, "forceTexture");
		textureLocation = GLES20.glGetUniformLocation(shadersProgram, "u_texture");
		toLightLocation = GLES20.glGetUniformLocation(shadersProgram, "toLight");
		
		modelMatrix = new ModelMatrix();
		Log.d("Loading", "Pre-loaded!");
	}
	
	/**
	 * Model and texture slot numbers are the handles the drawing code uses, so reordering these
	 * lines changes what gets drawn.
	 */
	public static void load(Context context) {
		Log.d("Loading", "Loading models...");
		modelsLoadedFromFiles[0] = new FileModel(context.getResources().openRawResource(R.raw.ninjastar2_cut1));
		modelsLoadedFromFiles[1] = new FileModel(context.getResources().openRawResource(R.raw.ninjastar2_cut2));
		modelsLoadedFromFiles[2] = new FileModel(context.getResources().openRawResource(R.raw.coin));
		modelsLoadedFromFiles[3] = new FileModel(context.getResources().openRawResource(R.raw.coin_gui));
		modelsLoadedFromFiles[4] = new FileModel(context.getResources().openRawResource(R.raw.katana));
		modelsLoadedFromFiles[5] = new FileModel(context.getResources().openRawResource(R.raw.ninjastar2));
		modelsLoadedFromFiles[6] = new FileModel(context.getResources().openRawResource(R.raw.platform_4));
		modelsLoadedFromFiles[7] = new FileModel(context.getResources().openRawResource(R.raw.rel_platform_outside));
		modelsLoadedFromFiles[8] = new FileModel(context.getResources().openRawResource(R.raw.ico_sphere));
		modelsLoadedFromFiles[9] = new FileModel(context.getResources().openRawResource(R.raw.acc_ring));
		modelsLoadedFromFiles[10] = new FileModel(context.getResources().openRawResource(R.raw.kunai_new));
		modelsLoadedFromFiles[11] = new FileModel(context.getResources().openRawResource(R.raw.platform_5));
		modelsLoadedFromFiles[12] = new FileModel(context.getResources().openRawResource(R.raw.platform_6));
		modelsLoadedFromFiles[13] = new FileModel(context.getResources().openRawResource(R.raw.gui_scroll_main));
		modelsLoadedFromFiles[14] = new FileModel(context.getResources().openRawResource(R.raw.gui_scroll_sides));
		modelsLoadedFromFiles[15] = new FileModel(context.getResources().openRawResource(R.raw.fox_mask));
		modelsLoadedFromFiles[16] = new FileModel(context.getResources().openRawResource(R.raw.dragon_mask));
		modelsLoadedFromFiles[17] = new FileModel(context.getResources().openRawResource(R.raw.bird_mask2));
		
		modelsLoadedFromFiles[18] = new FileModel(context.getResources().openRawResource(R.raw.main_menu_bg));
		modelsLoadedFromFiles[19] = new FileModel(context.getResources().openRawResource(R.raw.logo_3d));
		
		modelsLoadedFromFiles[20] = new FileModel(context.getResources().openRawResource(R.raw.fan1));
		modelsLoadedFromFiles[21] = new FileModel(context.getResources().openRawResource(R.raw.fan2));
		modelsLoadedFromFiles[22] = new FileModel(context.getResources().openRawResource(R.raw.fan3));
		modelsLoadedFromFiles[23] = new FileModel(context.getResources().openRawResource(R.raw.wall));
		modelsLoadedFromFiles[24] = new FileModel(context.getResources().openRawResource(R.raw.rrot_wall));
		
		Log.d("Loading", "Loading textures...");
		// Each texture is uploaded right after it is built, so bindTexture never has to upload
		// lazily in the middle of a frame.
		texturesLoadedFromFiles[0] = new Texture(context, R.drawable.restart_icon, GLES20.GL_LINEAR_MIPMAP_LINEAR, GLES20.GL_LINEAR);
		texturesLoadedFromFiles[0].upload();
		texturesLoadedFromFiles[1] = new Texture(context, R.drawable.menu_icon, GLES20.GL_LINEAR_MIPMAP_LINEAR, GLES20.GL_LINEAR);
		texturesLoadedFromFiles[1].upload();
		texturesLoadedFromFiles[2] = new Texture(context, R.drawable.continue_icon, GLES20.GL_LINEAR_MIPMAP_LINEAR, GLES20.GL_LINEAR);
		texturesLoadedFromFiles[2].upload();
		texturesLoadedFromFiles[3] = new Texture(context, R.drawable.sound_icon, GLES20.GL_LINEAR_MIPMAP_LINEAR, GLES20.GL_LINEAR);
		texturesLoadedFromFiles[3].upload();
		texturesLoadedFromFiles[4] = new Texture(context, R.drawable.no_sound_icon, GLES20.GL_LINEAR_MIPMAP_LINEAR, GLES20.GL_LINEAR);
		texturesLoadedFromFiles[4].upload();
		texturesLoadedFromFiles[5] = new Texture(context, R.drawable.star_icon, GLES20.GL_LINEAR_MIPMAP_LINEAR, GLES20.GL_LINEAR);
		texturesLoadedFromFiles[5].upload();
		texturesLoadedFromFiles[6] = new Texture(context, R.drawable.star_icon_gold, GLES20.GL_LINEAR_MIPMAP_LINEAR, GLES20.GL_LINEAR);
		texturesLoadedFromFiles[6].upload();
		texturesLoadedFromFiles[7] = new Texture(context, R.drawable.camera_icon, GLES20.GL_LINEAR_MIPMAP_LINEAR, GLES20.GL_LINEAR);
		texturesLoadedFromFiles[7].upload();
		texturesLoadedFromFiles[8] = new Texture(context, R.drawable.difficulty_icon, GLES20.GL_LINEAR_MIPMAP_LINEAR, GLES20.GL_LINEAR);
		texturesLoadedFromFiles[8].upload();
		texturesLoadedFromFiles[9] = new Texture(context, R.drawable.highscore_icon, GLES20.GL_LINEAR_MIPMAP_LINEAR, GLES20.GL_LINEAR);
		texturesLoadedFromFiles[9].upload();
		texturesLoadedFromFiles[10] = new Texture(context, R.drawable.coin_icon, GLES20.GL_LINEAR_MIPMAP_LINEAR, GLES20.GL_LINEAR);
		texturesLoadedFromFiles[10].upload();
		texturesLoadedFromFiles[11] = new Texture(context, R.drawable.minimize_icon, GLES20.GL_LINEAR_MIPMAP_LINEAR, GLES20.GL_LINEAR);
		texturesLoadedFromFiles[11].upload();
		texturesLoadedFromFiles[12] = new Texture(context, R.drawable.trajectory_icon, GLES20.GL_LINEAR_MIPMAP_LINEAR, GLES20.GL_LINEAR);
		texturesLoadedFromFiles[12].upload();
		texturesLoadedFromFiles[13] = new Texture(context, R.drawable.hint, GLES20.GL_LINEAR_MIPMAP_LINEAR, GLES20.GL_LINEAR);
		texturesLoadedFromFiles[13].upload();
		texturesLoadedFromFiles[14] = new Texture(context, R.drawable.magnifier_icon, GLES20.GL_LINEAR_MIPMAP_LINEAR, GLES20.GL_LINEAR);
		texturesLoadedFromFiles[14].upload();
		
		texturesLoadedFromFiles[15] = new Texture(context, R.drawable.stars1, GLES20.GL_LINEAR_MIPMAP_LINEAR, GLES20.GL_LINEAR);
		texturesLoadedFromFiles[15].upload();
		texturesLoadedFromFiles[16] = new Texture(context, R.drawable.stars2, GLES20.GL_LINEAR_MIPMAP_LINEAR, GLES20.GL_LINEAR);
		texturesLoadedFromFiles[16].upload();
		texturesLoadedFromFiles[17] = new Texture(context, R.drawable.stars3, GLES20.GL_LINEAR_MIPMAP_LINEAR, GLES20.GL_LINEAR);
		texturesLoadedFromFiles[17].upload();
		
		texturesLoadedFromFiles[18] = new Texture(context, R.drawable.lock_icon, GLES20.GL_LINEAR_MIPMAP_LINEAR, GLES20.GL_LINEAR);
		texturesLoadedFromFiles[18].upload();
		
		texturesLoadedFromFiles[19] = new Texture(context, R.drawable.star_icon_gold_2, GLES20.GL_LINEAR_MIPMAP_LINEAR, GLES20.GL_LINEAR);
		texturesLoadedFromFiles[19].upload();
		texturesLoadedFromFiles[20] = new Texture(context, R.drawable.logo_full, GLES20.GL_LINEAR_MIPMAP_LINEAR, GLES20.GL_LINEAR);
		texturesLoadedFromFiles[20].upload();
		
		// The menu background is rendered once, with lighting on, into a framebuffer the size of
		// the surface, so later frames can reuse that image instead of redrawing the model.
		backgroundImageFramebuffer = new TextureFramebuffer(frameWidth, frameHeight);
		backgroundImageFramebuffer.create();
		bindFramebuffer(backgroundImageFramebuffer);
		enableLighting();
		NonGameGui.renderBackgroundModel();
		disableLighting();
		// Restores the main render target; without this, later drawing would overwrite the stored
		// background image.
		bindFramebuffer(GameView.instance.gameRender.framebufferRender);
		
		Log.d("Loading", "Loaded!");
	}
	
	/**
	 * Runs on every size change and replaces both framebuffers with new ones at the new surface
	 * size.
	 */
	public static void onSurfaceChanged(int width, int height) {
		frameWidth = width;
		frameHeight = height;
		framebuffer1 = new TextureFramebuffer(frameWidth, frameHeight);
		framebuffer1.create();
		framebuffer2 = new TextureFramebuffer(frameWidth, frameHeight);
		framebuffer2.create();
		GameView.instance.gameProcess.framebuffer = framebuffer1;
		// For a 720x1280 surface: ratio = 0.5625, virtual height = 1080 / 0.5625 = 1920,
		// screenScale = 1.5.
		ratio = (float) width / (float) height;
		Graphics.width = 1080;
		Graphics.height = Graphics.width / ratio;
		screenScale = Graphics.width / width;
		
		FOV = 80;
		halfFOVTan = (float) Math.tan(Math.toRadians(FOV/2));
		halfFOVSin = (float) Math.sin(Math.toRadians(FOV/2));
		perspectiveScale = halfFOVTan * perspectiveDistance * 2D / Graphics.height;
		// Near plane 1 and far plane 100; the camera sits perspectiveDistance / zoom away, so
		// scenes at zoom 1 lie about 50 units deep.
		Matrix.perspectiveM(projectionMatrixPerspective, 0, FOV, ratio, 1, 100);
		// The ortho box is centred on the origin and spans the virtual size; updateView pushes the
		// scene to depth 3, which lies inside the 1 to 1000 range.
		Matrix.orthoM(projectionMatrixOrtho, 0, -Graphics.width/2, Graphics.width/2, -Graphics.height/2, Graphics.height/2, 1, 1000);
		
		
		// Locks on GameView so the database loader and this callback agree: the updater thread
		// starts only when the database is loaded, and initialScreen keeps it from being started a
		// second time, which Thread.start would reject.
		synchronized(GameView.instance) {
			if(GameView.instance.databaseLoaded && !GameView.instance.initialScreen){
				GameView.instance.initialScreen = true;
				GameView.instance.gameProcess.changeScreen(GameScreens.LOADING_SCREEN);
				GameView.instance.gameProcess.updaterThread.start();
				Log.d("test", "Started by graphics");
			}
			
			usable = true;
		}
	}
	
	/**
	 * Only swaps the reference; the change reaches the shader on the next updateView, because
	 * vpMatrix is rebuilt there.
	 */
	public static void setPerspective(boolean perspective) {
		projectionMatrix = perspective ? projectionMatrixPerspective : projectionMatrixOrtho;
	}
	
	/**
	 * Matrix calls post-multiply, so vertices are first shifted by (-x, -y), then scaled, then
	 * rotated (perspective only), then pushed back along z; the zoom changes the camera distance,
	 * so zoom 2 gives 50 / 2 = 25.
	 */
	public static void updateView(float x, float y, float zoom, float rotX, float rotZ) {
		Matrix.setIdentityM(viewMatrix, 0);
		Matrix.translateM(viewMatrix, 0, viewMatrix, 0, 0, 0, (projectionMatrix == projectionMatrixPerspective) ? -(perspectiveDistance/zoom) : -3);
		if(projectionMatrix == projectionMatrixPerspective) {
			Matrix.rotateM(viewMatrix, 0, rotX, 1, 0, 0);
			Matrix.rotateM(viewMatrix, 0, rotZ, 0, 0, 1);
		}
		if(projectionMatrix == projectionMatrixPerspective) Matrix.scaleM(viewMatrix, 0, viewMatrix, 0, (float)perspectiveScale, (float)perspectiveScale, (float)perspectiveScale);
		else Matrix.scaleM(viewMatrix, 0, viewMatrix, 0, 1, -1, 1);
		Matrix.translateM(viewMatrix, 0, viewMatrix, 0, -x, -y, 0);
		// Stores projection * view and marks the MVP cache stale.
		Matrix.multiplyMM(vpMatrix, 0, projectionMatrix, 0, viewMatrix, 0);
		viewMatrixDirty = true;
	}
	
	/**
	 * Returns a compiled shader handle; returns -1 after deleting the shader if reading fails, and
	 * throws with the GL info log if compilation fails.
	 */
	public static int loadShader(int type, InputStream is){
		int shader = GLES20.glCreateShader(type);
		int[] compiled = new int[1];
		StringBuilder sb = new StringBuilder();
		try (BufferedReader br = new BufferedReader(new InputStreamReader(is))) {
			String line;
			while ((line = br.readLine()) != null) {
				sb.append(line);
				// readLine strips line endings, so one is appended back to keep GLSL line comments
				// and preprocessor lines from merging into the following line.
				sb.append("\n");
			}
		} catch (IOException e) {
			GLES20.glDeleteShader(shader);
			e.printStackTrace();
			return -1;
		}
		GLES20.glShaderSource(shader, sb.toString());
		GLES20.glCompileShader(shader);
		GLES20.glGetShaderiv(shader, GLES20.GL_COMPILE_STATUS, compiled, 0);
		if (compiled[0] == 0) {
			throw new RuntimeException("Error: " + GLES20.glGetShaderInfoLog(shader));
		}
		return shader;
	}
	
	/**
	 * Recomputes vp * model only when forced or when the view changed; otherwise the previous
	 * product is uploaded and matrix is ignored, so callers with a new model matrix must pass
	 * forceRecalc true.
	 */
	public static void sendMVPMatrix(float[] matrix, boolean forceRecalc){
		if(forceRecalc || viewMatrixDirty) {
			Matrix.multiplyMM(mvpMatrix, 0, vpMatrix, 0, matrix, 0);
			viewMatrixDirty = false;
		}
		GLES20.glUniformMatrix4fv(mvpMatrixLocation, 1, false, mvpMatrix, 0);
	}
	
	public static void sendLightVector() {
		GLES20.glUniform3fv(toLightLocation, 1, toLight, 0);
	}
	
	/**
	 * Sets up 2D drawing: orthographic projection, no lighting, a view centred so virtual (0, 0)
	 * is the top-left corner, and culling and depth off so draw order alone decides overlap.
	 */
	public static void setupGuiRendering() {
		setPerspective(false);
		disableLighting();
		updateView(width/2, height/2, 1, 0, 0);
		GLES20.glDisable(GLES20.GL_CULL_FACE);
		GLES20.glDepthMask(false);
		GLES20.glDisable(GLES20.GL_DEPTH_TEST);
	}
	
	/**
	 * Always uses texture unit 0; a texture not yet uploaded is uploaded on first bind, and null
	 * unbinds the 2D target.
	 */
	public static void bindTexture(Texture texture) {
		if(boundTexture != texture) {
			boundTexture = texture;
			if(texture != null) {
				if(!texture.uploaded) texture.upload();
				GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
				GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, texture.glTexture);
				GLES20.glUniform1i(textureLocation, 0);
			}else {
				GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
			}
		}
	}
	
	/**
	 * The viewport is matched to the target's size; null selects the default surface framebuffer
	 * with the surface size.
	 */
	public static void bindFramebuffer(TextureFramebuffer framebuffer) {
		if(framebuffer != null) {
			GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, framebuffer.glFBO);
			GLES20.glViewport(0, 0, framebuffer.width, framebuffer.height);
		}else {
			GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
			GLES20.glViewport(0, 0, frameWidth, frameHeight);
		}
	}
	
	public static void unbindTexture() {
		bindTexture(null);
	}
	
	/**
	 * Sends the uniform only when the cached flag changes, so calling this repeatedly costs
	 * nothing.
	 */
	public static void enableLighting(){
		if(!lighting) {
			lighting = true;
			GLES20.glUniform1f(useLightingLocation, 1);
		}
	}
	
	public static void disableLighting(){
		if(lighting) {
			lighting = false;
			GLES20.glUniform1f(useLightingLocation, 0);
		}
	}
	
	public static void enableForcedTexture() {
		if(!forceTexture) {
			forceTexture = true;
			GLES20.glUniform1f(forceTextureLocation, 1);
		}
	}
	
	public static void disableForcedTexture() {
		if(forceTexture) {
			forceTexture = false;
			GLES20.glUniform1f(forceTextureLocation, 0);
		}
	}
	
	public static void setColor(float[] color) {
		setColor(color[0],color[1],color[2],color[3]);
	}
	
	public static void setColor(int[] color) {
		setColor(color[0],color[1],color[2],color[3]);
	}
	
	/**
	 * Converts channels from 0-255 to 0-1, e.g. 128 becomes about 0.502.
	 */
	public static void setColor(int r, int g, int b, int a) {
		setColor(r / 255f, g / 255f, b / 255f, a / 255f);
	}
	
	public static void setColor(float r, float g, float b, float a) {
		modelColor[0] = r;
		modelColor[1] = g;
		modelColor[2] = b;
		modelColor[3] = a;
		GLES20.glUniform4fv(mColorLocation, 1, modelColor, 0);
	}
	
	/**
	 * Changes only the cached colour; the shader keeps the old value until confirmColor uploads
	 * it, which lets callers adjust several channels and send them once.
	 */
	public static void setColor(int index, float value) {
		modelColor[index] = value;
	}
	
	public static void confirmColor() {
		GLES20.glUniform4fv(mColorLocation, 1, modelColor, 0);
	}
	
	/**
	 * Copies the four cached channels into the caller's array, which must hold at least four
	 * elements.
	 */
	public static void getColour(float[] array) {
		System.arraycopy(modelColor, 0, array, 0, 4);
	}
}
