package xaero.rotatenjump.game.sound;

import xaero.rotatenjump.GameView;
import xaero.rotatenjump.game.Game;

public class GameSoundsHelper {
	/**
	 * 15 at the camera, falling linearly to 0 at maxDistance and beyond.
	 */
	public static float getPositionalSoundVolume(Game game, float x, float y, float maxDistance) {
		float diffX = x - game.cameraX;
		float diffY = y - game.cameraY;
		float distance = (float) Math.sqrt(diffX * diffX + diffY * diffY);
		if (distance >= maxDistance)
			return 0;
		return 15 * (1 - distance / maxDistance);
	}

	/**
	 * Sets the volume of sound id to maxVolume scaled by its positional level, sending a request
	 * only when the level differs from prevVolume. Returns the level for the caller to keep as
	 * prevVolume.
	 */
	public static int updatePositionalSound(Game game, float x, float y, int id, float maxVolume, float maxDistance, int prevVolume) {
		// With no sound nothing is sent, so prevVolume stays and a sound started later still gets
		// its first volume request.
		if (id == -1)
			return prevVolume;
		int volume = (int) getPositionalSoundVolume(game, x, y, maxDistance);
		if (volume != prevVolume) {
			float streamVolume = maxVolume * volume / 15;
			game.gameProcess.addTickSoundRequest(GameView.instance.getGameSounds().getRequestPool().getVolumeRequest(id, streamVolume, streamVolume));
		}
		return volume;
	}
}
