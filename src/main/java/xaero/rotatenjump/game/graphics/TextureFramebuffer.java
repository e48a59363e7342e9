package xaero.rotatenjump.game.graphics;

import android.opengl.GLES20;

/**
 * Render target: a colour texture with a depth renderbuffer. A 0x0 size is allowed; GL then just
 * has an incomplete framebuffer.
 */
public class TextureFramebuffer extends Texture {

	public int glFBO;
	public int width, height;
	
	public TextureFramebuffer(int width, int height) {
		super(null, GLES20.GL_LINEAR, GLES20.GL_LINEAR);
		this.width = width;
		this.height = height;
	}
	
	/**
	 * Needs the GL context. Leaves the default framebuffer bound.
	 */
	public void create() {
		upload();
		int[] ids = new int[1];
		GLES20.glGenRenderbuffers(1, ids, 0);
		GLES20.glBindRenderbuffer(GLES20.GL_RENDERBUFFER, ids[0]);
		GLES20.glRenderbufferStorage(GLES20.GL_RENDERBUFFER, GLES20.GL_DEPTH_COMPONENT16, width, height);
		int depthBuffer = ids[0];
		GLES20.glGenFramebuffers(1, ids, 0);
		glFBO = ids[0];
		GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, glFBO);
		GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0, GLES20.GL_TEXTURE_2D, glTexture, 0);
		GLES20.glFramebufferRenderbuffer(GLES20.GL_FRAMEBUFFER, GLES20.GL_DEPTH_ATTACHMENT, GLES20.GL_RENDERBUFFER, depthBuffer);
		GLES20.glBindRenderbuffer(GLES20.GL_RENDERBUFFER, 0);
		GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
	}
	
	@Override
	protected void texImage() {
		GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_RGBA, width, height, 0, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, null);
	}
}
