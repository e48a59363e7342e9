package xaero.rotatenjump.game.graphics;

import android.opengl.GLES20;
import android.opengl.Matrix;

/**
 * Model matrix stack. Every change marks it dirty, so the next send rebuilds the MVP matrix.
 */
public class ModelMatrix {

	/**
	 * Fixed depth; a deeper push or an unbalanced pop throws.
	 */
	private final float[][] stack = new float[32][16];
	private int top;
	private boolean dirty = true;
	
	public ModelMatrix() {
		Matrix.setIdentityM(stack[0], 0);
	}
	
	public void push() {
		System.arraycopy(stack[top], 0, stack[top + 1], 0, 16);
		top++;
	}
	
	public void pop() {
		top--;
		dirty = true;
	}
	
	public void translate(float x, float y, float z) {
		Matrix.translateM(stack[top], 0, x, y, z);
		dirty = true;
	}
	
	public void rotate(float angle, float x, float y, float z) {
		Matrix.rotateM(stack[top], 0, angle, x, y, z);
		dirty = true;
	}
	
	public void scale(float x, float y, float z) {
		Matrix.scaleM(stack[top], 0, x, y, z);
		dirty = true;
	}
	
	public void forceDirty() {
		dirty = true;
	}
	
	/**
	 * Sends the MVP matrix and the model matrix to the shader program.
	 */
	public void send() {
		Graphics.sendMVPMatrix(stack[top], dirty);
		GLES20.glUniformMatrix4fv(Graphics.mMatrixLocation, 1, false, stack[top], 0);
		dirty = false;
	}
}
