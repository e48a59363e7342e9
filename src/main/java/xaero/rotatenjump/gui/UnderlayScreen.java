package xaero.rotatenjump.gui;

/**
 * A screen that keeps drawing an overlay closed over it until the overlay has faded out.
 */
public interface UnderlayScreen {
	void setOverlay(OverlayScreen overlay);
}
