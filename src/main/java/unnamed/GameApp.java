/*
 * Drives the application from a worker thread that runs a state machine. State 0 loads: it shows
 * the canvas, initialises the context and scenes, and sends event 4. State 1 steps the game or
 * menu scene according to the context aspect. State 2 shuts down and notifies the MIDlet. State 4
 * ends the thread. State 5 restores the state saved at pause. draw paints according to the same
 * state. onEvent turns context events into further events or into stop. Each loop iteration holds
 * the object's monitor, and wait(5) releases it between iterations.
 */
package unnamed;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;
import javax.microedition.midlet.MIDlet;

public class GameApp implements Runnable, GameEventListener, Paintable, Lifecycle {
	private final MIDlet midlet;
	private final GameContextImpl gameContext;
	private final GameCanvasView gameCanvas;
	private final Display display;
	private final Steppable gameScene;
	private final Steppable menuScene;
	private Thread thread;
	private SceneLifecycle scene;

	// 0 loading, 1 running, 2 exiting, 3 exited, 4 paused, 5 resuming
	private int state;
	/**
	 * Saved when pausing and restored by state 5 once a new thread resumes.
	 */
	private int previousState;

	/**
	 * Starts in state 0; the worker thread is created only by setPaused.
	 */
	public GameApp(MIDlet midlet) throws Exception {
		this.midlet = midlet;
		this.display = Display.getDisplay(this.midlet);
		this.gameCanvas = new GameCanvasView(this, this.display, this);
		this.gameCanvas.setFullScreenMode(true);
		this.gameContext = new GameContextImpl(this.midlet, this.gameCanvas, (byte)2, (byte)1);
		this.scene = new NullListener(this.gameContext);
		this.gameContext.setScene(this.scene);
		this.gameScene = new GameScene(this.gameContext);
		this.menuScene = new MenuScene(this.gameContext);
		this.state = 0;
	}

	public void setPaused(boolean paused) {
		// Pausing from state 4 or 5 also takes this branch, so a second pause request resumes
		// instead of pausing again. A pause from any other state saves the current state and sets
		// 4, and the running thread then exits.
		if(!paused || this.state == 4 || this.state == 5) {
			if(this.state == 4) {
				this.state = 5;
			}
			// Checked again under the lock so that concurrent calls start only one worker. While
			// the old thread has not yet reached case 4, it stays non-null, no new thread is
			// started, and the old thread goes on to handle state 5.
			if(this.thread == null) {
				synchronized (this) {
					if(this.thread == null) {
						this.thread = new Thread(this);
						this.thread.start();
					}
				}
			}
		} else {
			this.previousState = this.state;
			this.state = 4;
		}
	}

	public void start() {
		try {
			setPaused(false);
		} catch(Throwable e) {
			e.printStackTrace();
		}
	}

	public void pause() {
		setPaused(true);
	}

	public void stop() {
		// Only marks the state; the worker thread performs the shutdown on its next iteration.
		this.state = 2;
	}

	public void run() {
		try {
			while(this.thread != null) {
				synchronized (this) {
					long now = System.currentTimeMillis();
					switch(this.state) {
						case 0: {
							this.display.setCurrent(this.gameCanvas);
							this.gameCanvas.flush();
							this.scene.start();
							this.gameContext.init();
							this.gameContext.setListener(this);
							this.gameScene.reset();
							this.menuScene.reset();
							// The sleep happens inside the synchronized block, so a setPaused call
							// that needs the lock waits until this iteration ends.
							Thread.sleep(500L);
							// The event goes out before the state becomes 1, so listeners receive
							// it before any scene is stepped.
							this.gameContext.sendEvent((byte)4, (byte)0);
							this.state = 1;
							break;
						}
						case 1: {
							// Aspect 4 steps the game scene and 2 the menu scene; other aspects
							// only wait.
							int type = this.gameContext.getAspect();
							switch(type) {
								case 4: {
									this.gameScene.step(now);
									break;
								}
								case 2: {
									this.menuScene.step(now);
								}
							}
							break;
						}
						case 4: {
							// Pausing ends this thread; setPaused later starts a new one, which
							// enters state 5 and restores previousState.
							this.thread = null;
							return;
						}
						// If shutdown throws, the state stays 2 and the whole sequence is retried
						// on the next iteration.
						case 2: {
							try {
								this.scene.stop();
								if(this.gameScene.isDone()) {
									this.gameScene.advance();
								}
								if(this.menuScene.isDone()) {
									this.menuScene.advance();
								}
								this.gameContext.shutdown();
								this.thread = null;
								this.midlet.notifyDestroyed();
								this.state = 3;
								return;
							} catch(Throwable e) {
								e.printStackTrace();
							}
							break;
						}
						// The restored state takes effect on the next iteration.
						case 5: {
							this.state = this.previousState;
						}
					}
					try {
						// Paces the loop at about 5 ms per iteration and lets setPaused and
						// onMessage acquire the monitor.
						wait(5L);
					} catch(InterruptedException ex) {
					}
				}
			}
		} catch(Throwable exc) {
			exc.printStackTrace();
			// Any error escaping the loop is shown as an alert naming the exception class and
			// message, and the thread stays alive for 10 s before run returns.
			Alert alert = new Alert("Error", "Exception: " + exc.getClass().getName() + " Message: " + exc.getMessage(), null, AlertType.ERROR);
			this.gameCanvas.show(alert);
			try {
				Thread.sleep(10000L);
			} catch(Throwable ex) {
			}
		}
	}

	/**
	 * Nothing is drawn in states 4 and 5, or for aspects 0, 1 and 3; "LOADING..." appears only
	 * once the canvas is the current displayable.
	 */
	public void draw(Graphics g) {
		switch(this.state) {
			case 0: {
				if(this.display.getCurrent() == this.gameCanvas) {
					drawLabel(g, "LOADING...");
				}
				break;
			}
			case 1: {
				int type = this.gameContext.getAspect();
				switch(type) {
					case 0:
					case 1:
					case 3:
						break;
					case 4: {
						this.gameScene.draw(g);
						break;
					}
					case 2: {
						this.menuScene.draw(g);
					}
				}
				break;
			}
			case 2:
			case 3: {
				drawLabel(g, "EXITING...");
			}
		}
	}

	public boolean isVisible() {
		return true;
	}

	public void onEvent(byte from, byte type, byte arg1, byte arg2) {
		// The checks below are independent, so one event can both stop the app and send further
		// events.
		switch(type) {
			case 0:
			case 1: {
				break;
			}
			case 10: {
				stop();
			}
		}
		// From source 2, type 2 with arg2 of 1 or 99 sends event 5.
		if(from == 2 && (arg2 == 1 || arg2 == 99)) {
			if(type == 2) {
				this.gameContext.sendEvent((byte)5, (byte)0);
			}
		}
		if(from == 4) {
			// Types 103 and 106 from source 4 send event 6.
			if(type == 103 || type == 106) {
				this.gameContext.sendEvent((byte)6, (byte)0);
			}
		}
		if(from == 2 && arg1 == 4) {
			this.gameContext.sendEvent((byte)7, (byte)0);
		}
	}

	public synchronized void onMessage(String type, String target, String message) {
	}

	/**
	 * Both branches draw the same way: font 5, centred horizontally, with the baseline area 3 px
	 * above the clip bottom. For example, clip width 240 and text width 60 give x = 90.
	 */
	private void drawLabel(Graphics g, String message) {
		int w = g.getClipWidth();
		int h = g.getClipHeight();
		if(message.equals("LOADING...")) {
			String loadText = "LOADING...";
			BitmapFont loadFont = this.gameContext.getFont(5);
			loadFont.drawText(g, loadText, (w - loadFont.getStringWidth(loadText)) / 2, h - loadFont.getHeight() - 3, Graphics.TOP | Graphics.LEFT);
		} else {
			BitmapFont labelFont = this.gameContext.getFont(5);
			labelFont.drawText(g, message, (w - labelFont.getStringWidth(message)) / 2, h - labelFont.getHeight() - 3, Graphics.TOP | Graphics.LEFT);
		}
	}
}
