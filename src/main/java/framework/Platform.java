/*
 * Lets a game request a repaint, flush pending repaints and exit without knowing the platform
 * class.
 */
package framework;

/**
 * What a game asks of the platform that shows it: drawing a frame and ending the game loop.
 */
public interface Platform {
	public void exit();

	public void repaint();

	public void serviceRepaints();
}
