package xaero.rotatenjump.misc;

/**
 * Static 2D vector helpers and text helpers for per-frame use. The vector methods read their
 * arguments before writing out, so out may hold the inputs.
 */
public class Transformations {

	/**
	 * Shared argument list for concat.
	 */
	public static Object[] toConcat = new Object[16];
	public static int numberOfItemsToConcat;
	
	private static final int CACHE_SLOTS = 16;
	private static final int[] cachedInts = new int[CACHE_SLOTS];
	private static final String[] cachedIntStrings = new String[CACHE_SLOTS];
	private static final String[] cachedConcats = new String[CACHE_SLOTS];
	private static final StringBuilder concatBuilder = new StringBuilder();
	
	/**
	 * Rotates (x, y) counter-clockwise by angle degrees.
	 */
	public static void rotate(float x, float y, float angle, float[] out) {
		double radians = Math.toRadians(angle);
		float cos = (float) Math.cos(radians);
		float sin = (float) Math.sin(radians);
		out[0] = x * cos - y * sin;
		out[1] = x * sin + y * cos;
	}
	
	public static void normalize(float x, float y, float[] out) {
		float length = (float) Math.sqrt(x * x + y * y);
		out[0] = x / length;
		out[1] = y / length;
	}
	
	/**
	 * Mirrors (x, y) about the line along (normalX, normalY), which need not be unit length, and
	 * scales the result by factor. With x, y the reversed velocity and an outward normal this
	 * gives the bounce: the normal part is flipped and the tangential part kept.
	 */
	public static void reflect(float x, float y, float normalX, float normalY, float factor, float[] out) {
		float projection = 2 * (x * normalX + y * normalY) / (normalX * normalX + normalY * normalY);
		out[0] = (projection * normalX - x) * factor;
		out[1] = (projection * normalY - y) * factor;
	}
	
	/**
	 * value wrapped into 0..max, negative values included. For example -30 with max 360 gives 330.
	 */
	public static float wrap(float value, float max) {
		float wrapped = value % max;
		return wrapped < 0 ? wrapped + max : wrapped;
	}
	
	/**
	 * Direction of (x, y) in radians, -PI..PI.
	 */
	public static double getAngle(float x, float y) {
		return Math.atan2(y, x);
	}
	
	/**
	 * Eases symmetrically along a half cosine: 0 at step 0, 0.5 at half the length and 1 at step
	 * length, clamped outside that range.
	 */
	public static float getSinAnimation(double step, double length) {
		if(step <= 0)
			return 0;
		if(step >= length)
			return 1;
		return (float) (0.5 - 0.5 * Math.cos(step / length * Math.PI));
	}
	
	/**
	 * String.valueOf(value), reused while the value in the slot (0..15) stays the same, so text
	 * drawn every frame does not allocate.
	 */
	public static String intToString(int value, int slot) {
		if(cachedIntStrings[slot] == null || cachedInts[slot] != value) {
			cachedInts[slot] = value;
			cachedIntStrings[slot] = String.valueOf(value);
		}
		return cachedIntStrings[slot];
	}
	
	/**
	 * Joins the first numberOfItemsToConcat items of toConcat. The result is reused while the
	 * text in the slot (0..15) stays the same. Slots are separate from intToString's.
	 */
	public static String concat(int slot) {
		concatBuilder.setLength(0);
		for(int i = 0; i < numberOfItemsToConcat; i++)
			concatBuilder.append(toConcat[i]);
		if(cachedConcats[slot] == null || !cachedConcats[slot].contentEquals(concatBuilder))
			cachedConcats[slot] = concatBuilder.toString();
		return cachedConcats[slot];
	}
}
