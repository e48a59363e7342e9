/*
 * Room entity for one setting: an integer value keyed by an integer id, read and written through
 * GameSettingRepository.
 */
package xaero.rotatenjump.game.database.entities;

import android.arch.persistence.room.Entity;
import android.arch.persistence.room.PrimaryKey;

/**
 * The table must match the one MainActivity's migration to version 2 creates.
 */
@Entity(tableName = "gameSetting")
public class GameSetting {
	@PrimaryKey
	private int settingId;
	private int settingValue;

	public GameSetting(int settingId, int settingValue) {
		this.settingId = settingId;
		this.settingValue = settingValue;
	}

	public int getSettingId() {
		return settingId;
	}

	public int getSettingValue() {
		return settingValue;
	}

	/**
	 * Only the value can change; settingId is the primary key that the REPLACE insert matches on.
	 */
	public void setSettingValue(int settingValue) {
		this.settingValue = settingValue;
	}
}
