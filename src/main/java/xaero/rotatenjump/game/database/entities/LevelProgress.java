/*
 * Room entity for a level's best score, keyed by levelId; it has no setters, so Game.finish stores
 * a new instance instead.
 */
package xaero.rotatenjump.game.database.entities;

import android.arch.persistence.room.Entity;
import android.arch.persistence.room.PrimaryKey;

@Entity(tableName = "levelProgress")
public class LevelProgress {
	@PrimaryKey
	private int levelId;
	private int highscore;

	public LevelProgress(int levelId, int highscore) {
		this.levelId = levelId;
		this.highscore = highscore;
	}

	public int getLevelId() {
		return levelId;
	}

	public int getHighscore() {
		return highscore;
	}
}
