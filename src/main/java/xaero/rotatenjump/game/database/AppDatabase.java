/*
 * Room database holding the gameSetting and levelProgress tables and handing out one DAO for each,
 * which the two repositories wrap.
 */
package xaero.rotatenjump.game.database;

import android.arch.persistence.room.Database;
import android.arch.persistence.room.RoomDatabase;

import xaero.rotatenjump.game.database.dao.GameSettingDao;
import xaero.rotatenjump.game.database.dao.LevelProgressDao;
import xaero.rotatenjump.game.database.entities.GameSetting;
import xaero.rotatenjump.game.database.entities.LevelProgress;

@Database(entities = {GameSetting.class, LevelProgress.class}, version = 2, exportSchema = false)
public abstract class AppDatabase extends RoomDatabase {
	public abstract GameSettingDao gameSettingDao();
	public abstract LevelProgressDao levelProgressDao();
}
