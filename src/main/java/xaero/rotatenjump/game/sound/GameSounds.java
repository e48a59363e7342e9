package xaero.rotatenjump.game.sound;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.SoundPool;

import xaero.rotatenjump.R;

public class GameSounds {
	/**
	 * Indexed by the sound index callers pass to GameProcess.requestTickSound. Indices 0 and 23
	 * have no sound.
	 */
	private static final int[] SOUND_RESOURCES = {
			0, R.raw.sound_clang, R.raw.sound_coin, R.raw.sound_relativity_2, R.raw.sound_electricity,
			R.raw.sound_shot, R.raw.sound_switch, R.raw.sound_stuck, R.raw.sound_transition,
			R.raw.sound_jump_1, R.raw.sound_jump_2, R.raw.sound_jump_3,
			R.raw.sound_land_1, R.raw.sound_land_2, R.raw.sound_land_3,
			R.raw.sound_sword_1, R.raw.sound_sword_2, R.raw.sound_sword_3,
			R.raw.sound_reflect, R.raw.sound_poof,
			R.raw.sound_fan_1, R.raw.sound_fan_2, R.raw.sound_fan_3,
			0, R.raw.sound_gong_1, R.raw.sound_gong_2,
			R.raw.sound_star_1, R.raw.sound_star_2, R.raw.sound_star_3,
			R.raw.sound_tick
	};

	private final SoundEffectRequestPool requestPool = new SoundEffectRequestPool();
	/**
	 * SoundPool sound ids by sound index, 0 until loaded.
	 */
	private final int[] soundIds = new int[SOUND_RESOURCES.length];
	private SoundPool soundPool;
	private SoundEffectPlayer player;

	public void init() {
		AudioAttributes attributes = new AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_GAME).build();
		soundPool = new SoundPool.Builder().setMaxStreams(10).setAudioAttributes(attributes).build();
		player = new SoundEffectPlayer(soundPool);
	}

	public void load(Context context) {
		for (int i = 0; i < SOUND_RESOURCES.length; i++)
			if (SOUND_RESOURCES[i] != 0)
				soundIds[i] = soundPool.load(context, SOUND_RESOURCES[i], 1);
	}

	/**
	 * The three ints after the volumes are SoundPool.play's priority, loop (-1 forever, 0 once)
	 * and rate, in that order; GameProcess.requestTickSound calls the first two loops and
	 * schedulePriority.
	 */
	public SoundEffectRequestPool.PlayRequest getPlayRequest(int index, float volumeLeft, float volumeRight, int priority, int loop, float rate) {
		return requestPool.getPlayRequest(soundIds[index], volumeLeft, volumeRight, priority, loop, rate);
	}

	public SoundEffectRequestPool getRequestPool() {
		return requestPool;
	}

	public SoundEffectPlayer getPlayer() {
		return player;
	}
}
