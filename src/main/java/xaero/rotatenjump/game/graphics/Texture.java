/*
 * Wraps a bitmap as an OpenGL ES 2 texture. The constructor only stores the bitmap and the
 * filters. upload, run later with the GL context, creates the texture, sets the filters and edge
 * clamping, fills it through texImage, and builds mipmaps when needed. Subclasses override
 * texImage to supply other pixel data.
 */
package xaero.rotatenjump.game.graphics;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.opengl.GLES20;
import android.opengl.GLUtils;

public class Texture {

	/**
	 * Stays 0 until upload assigns the generated id.
	 */
	public int glTexture;
	public boolean uploaded;
	private final Bitmap bitmap;
	private final int minFilter, magFilter;
	
	public Texture(Context context, int drawableId, int minFilter, int magFilter) {
		this(BitmapFactory.decodeResource(context.getResources(), drawableId, unscaled()), minFilter, magFilter);
	}
	
	public Texture(Bitmap bitmap, int minFilter, int magFilter) {
		this.bitmap = bitmap;
		this.minFilter = minFilter;
		this.magFilter = magFilter;
	}
	
	/**
	 * Setting inScaled to false keeps the resource at its pixel size instead of scaling it for
	 * screen density.
	 */
	private static BitmapFactory.Options unscaled() {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inScaled = false;
		return options;
	}
	
	/**
	 * Needs the GL context. The previous binding is restored because Graphics.bindTexture caches
	 * which texture it last bound.
	 */
	public void upload() {
		int[] ids = new int[1];
		GLES20.glGetIntegerv(GLES20.GL_TEXTURE_BINDING_2D, ids, 0);
		int previous = ids[0];
		GLES20.glGenTextures(1, ids, 0);
		glTexture = ids[0];
		GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, glTexture);
		GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, minFilter);
		GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, magFilter);
		GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
		GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
		texImage();
		// Only the mipmap min filters need a mipmap chain; NEAREST and LINEAR skip it.
		if(minFilter != GLES20.GL_NEAREST && minFilter != GLES20.GL_LINEAR)
			GLES20.glGenerateMipmap(GLES20.GL_TEXTURE_2D);
		GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, previous);
		uploaded = true;
	}
	
	protected void texImage() {
		GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, bitmap, 0);
	}
}
