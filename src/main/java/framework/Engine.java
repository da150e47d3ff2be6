/*
 * Callbacks a game exposes to its platform: setup through setPlatform and init, logic and paint,
 * key and pointer input, plus pause, resume and stop.
 */
package framework;

import javax.microedition.lcdui.Graphics;

public interface Engine {
    public void setPlatform(Platform platform);
	public void init();
	
	public void clear();
	
	public void logic();
	
	public void paint(Graphics g);
	
	public void keyPressed(int key);
	
	public void keyReleased(int key);
	
	public void pointerPressed(int x, int y, int type);
	
	public void pointerReleased(int x, int y, int type);
	
	public void repaint();
	
	public void pause();
	
	public void resume();
	
	 public boolean isPaused();
	
	public void stop();
	
}
