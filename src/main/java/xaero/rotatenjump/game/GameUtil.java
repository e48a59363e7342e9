package xaero.rotatenjump.game;

public class GameUtil {

	/**
	 * A third of the maximum score earns a star, so a level finished with all coins copper gets 1
	 * and all gold gets 3.
	 */
	public static int getStarNumber(int score, int maxScore){
		if(maxScore <= 0)
			return 0;
		return Math.max(0, Math.min(3, score * 3 / maxScore));
	}
}
