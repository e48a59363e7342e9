/*
 * Connects Repository to the levelProgress DAO: queryAll and insert pass straight through, and
 * Repository runs them on its single database thread and reports the outcome through callbacks.
 */
package xaero.rotatenjump.game.database.repositories;

import java.util.List;

import xaero.rotatenjump.game.database.AppDatabase;
import xaero.rotatenjump.game.database.dao.LevelProgressDao;
import xaero.rotatenjump.game.database.entities.LevelProgress;

public class LevelProgressRepository extends Repository<LevelProgress> {
	private final LevelProgressDao dao;

	public LevelProgressRepository(AppDatabase database) {
		dao = database.levelProgressDao();
	}

	@Override
	protected List<LevelProgress> queryAll() {
		return dao.getAll();
	}

	@Override
	protected void insert(LevelProgress[] progress) {
		dao.insertAll(progress);
	}
}
