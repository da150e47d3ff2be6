/*
 * Do-nothing SubSys: every lifecycle, drawing, input and save call returns without effect, and
 * load consumes no bytes from the stream, so it fits wherever a subsystem is required but none
 * should act.
 */
package framework;

import framework.storage.DataBase;

import java.io.DataInputStream;
import java.io.IOException;

import javax.microedition.lcdui.Graphics;

public class NullSystem implements SubSys {
    @Override
    public void init() {
    }

    @Override
    public void clear() {
    }

    @Override
    public void logic() {
    }

    @Override
    public void paint(Graphics g) {
    }

    @Override
    public void pointerPressed(int x, int y, int type) {
    }

    @Override
    public void save(DataBase dataBase) {
    }

    @Override
    public void load(DataInputStream in) throws IOException {
    }
}
