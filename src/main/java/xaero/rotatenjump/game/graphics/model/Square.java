package xaero.rotatenjump.game.graphics.model;

/**
 * Unit quad centred on the origin, facing +z. v grows with y, so with the GUI's y-down view a
 * bitmap shows upright at a positive scale, and a framebuffer at a negative y scale.
 */
public class Square extends Model {

	public Square(boolean textured) {
		createFlat(new float[] {-0.5f, -0.5f, 0.5f, -0.5f, 0.5f, 0.5f, -0.5f, 0.5f}, new int[] {0, 1, 2, 2, 3, 0}, textured ? 1 : 0);
	}
}
