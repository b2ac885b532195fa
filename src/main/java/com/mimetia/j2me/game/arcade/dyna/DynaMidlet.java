/*
 * MIDlet entry point that hands every lifecycle callback to one GameApp built in the constructor:
 * startApp starts it, pauseApp pauses it, and destroyApp stops it and drops the reference.
 */
package com.mimetia.j2me.game.arcade.dyna;

import javax.microedition.midlet.MIDlet;
import javax.microedition.midlet.MIDletStateChangeException;

import unnamed.GameApp;

public class DynaMidlet
        extends MIDlet {
    private GameApp engine;

    public DynaMidlet() throws Exception {
        engine = new GameApp(this);
    }

    public void startApp() throws MIDletStateChangeException {
        engine.start();
    }

    public void pauseApp() {
        engine.pause();
    }

    public void destroyApp(boolean unconditional) throws MIDletStateChangeException {
        engine.stop();
        engine = null;
    }
}
