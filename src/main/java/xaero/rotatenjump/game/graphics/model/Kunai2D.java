package xaero.rotatenjump.game.graphics.model;

/**
 * Flat kunai facing +z, tip at y = 1 and ring at y = -1.
 */
public class Kunai2D extends Model {

	public Kunai2D() {
		createFlat(new float[] {
				0, 1, 0.3f, 0.05f, 0.08f, -0.15f, -0.08f, -0.15f, -0.3f, 0.05f, // blade
				0.08f, -0.8f, -0.08f, -0.8f, // handle end
				0.12f, -0.9f, 0, -1, -0.12f, -0.9f // ring
			}, new int[] {
				0, 4, 3, 0, 3, 2, 0, 2, 1,
				3, 6, 5, 5, 2, 3,
				8, 7, 5, 8, 5, 6, 8, 6, 9
			}, 0);
	}
}
