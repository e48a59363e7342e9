/*
 * Room DAO for levelProgress: getAll reads every saved row, and insertAll replaces any row with
 * the same levelId, so a new highscore overwrites the old one.
 */
package xaero.rotatenjump.game.database.dao;

import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.OnConflictStrategy;
import android.arch.persistence.room.Query;

import java.util.List;

import xaero.rotatenjump.game.database.entities.LevelProgress;

@Dao
public interface LevelProgressDao {
	@Query("SELECT * FROM levelProgress")
	List<LevelProgress> getAll();

	@Insert(onConflict = OnConflictStrategy.REPLACE)
	void insertAll(LevelProgress... progress);
}
