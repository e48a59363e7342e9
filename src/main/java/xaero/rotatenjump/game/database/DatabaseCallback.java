package xaero.rotatenjump.game.database;

/**
 * Answers a repository call. It is called on the database thread, not on the caller's.
 */
public interface DatabaseCallback<T> {
	void onLoad(T data);
	void onNoDataAvailable();
}
