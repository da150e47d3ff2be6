/*
 * Contract for a subsystem: setup, teardown, per-frame logic, drawing and pointer input, plus
 * Saveable persistence.
 */
package framework;

import framework.storage.Saveable;

import javax.microedition.lcdui.Graphics;

public interface SubSys extends Saveable {
    void init();

    void clear();

    void logic();

    void paint(Graphics g);

    void pointerPressed(int x, int y, int type);
}
