package unnamed;

import javax.microedition.lcdui.Graphics;

/**
   A LoadScreen displays progress messages when
   loading games or saving games.<br>
   It serves as a placeholder while the game
   initializes, loads, or saves data.<br>
*/
public class LoadScreen implements Component, Paintable,
				   GameEventListener, Runnable
{
    private final GameContext game;
    private final Viewport view;
    private final LevelController levelController;
    private ProgressBar progressBar;
    private int step = 2, lastStep;
    // Currently selected level / level origin index
    private byte target, stage;
    private volatile boolean done;
    // Error thrown while loading or saving, if any
    private Throwable error;

    /**
       Creates a new LoadScreen with the given
       context and task. The task performs the actual
       loading or saving.
    */
    public LoadScreen(GameContext aGame,
                         LevelController aTask)
    {
	levelController=aTask;
        game = aGame;
        view = game.getCanvas();
        game.addListener(this);

        int aWidth = game.getCanvas().getScreenWidth();
        int aHeight = game.getCanvas().getScreenHeight();
        // Create a ProgressBar to draw
        // game progress
	BitmapFont font=game.getFont(5);
	int background = 0x00ffffff;
	int textBackground=0x00000000;
	int hPadding=10;
	int vPadding=10;
	int progressHeight=font.getHeight();
	int padding = 5;
	// The bar is six font lines tall and centered vertically. With font height 10 and aHeight 200,
	// it is 60 tall with top at 70.
	int height=progressHeight*6;
	int top=(aHeight-height)/2;
	progressBar=new ProgressBar(padding, top,
		aWidth-2*padding, height,
		hPadding, vPadding, true, background, true,
		textBackground, background, font);
        // The images follow the parameter order of setImages: top, bottom, left, right, then the
        // top-left, top-right, bottom-left and bottom-right corners.
        progressBar.setImages
	   (game.getTileImage(3),
            game.getTileImage(4),
            game.getTileImage(5),
            game.getTileImage(6),
            game.getTileImage(8),
            game.getTileImage(7),
            game.getTileImage(9),
            game.getTileImage(10));
    }
    /** Returns true while the game is being saved,
	loaded, continued or started.
	*/
    public boolean isVisible()
    {
        // These are the same four states that onEvent starts work for and that run dispatches on.
        switch (game.getState())
        {
            case 109:
	    case 110:
            case 111:
            case 112:
                return true;
            default:
                return false;
        }
    }

    public void draw(Graphics g)
    {
        progressBar.paintBar(g);
    }

    /** Advances the ProgressBar and, once the work
	is finished, reports any error and moves on
	to the next state.
	*/
    public void update(int aCyles)
    {
        // The finished work is only acted on while the state is one of the visible states.
        if (isVisible())
        {
            advance(aCyles);

            if (done)
            {
                if (error!=null)
                {
                    error.printStackTrace();
                    game.logError("", error);
                }
                // The state moves to 103 whether or not an error occurred.
                game.setState((byte) 103);
            }
        }
    }

    /**
       Starts loading or saving data in a background thread
       and activates or deactivates the view.
    */
    public void onEvent(byte aCategory, byte aType, byte aTarget, byte anOrigin)
    {
        if (aCategory==4 &&
	    aType==110)
        {
            target=aTarget; stage=anOrigin;
            // Taking the absolute value makes each run start moving forward from 0.
            progressBar.setValue(0); step=Math.abs(step);
            progressBar.setLabel("LOADING");
            done = false;
            Thread thread=new Thread(this);
            // Minimum priority leaves the game loop more time while the work runs.
            thread.setPriority(Thread.MIN_PRIORITY);
            thread.start();
        }
        if (aCategory==4 &&
	    aType==109)
        {
            target=aTarget; stage=anOrigin;
            progressBar.setValue(0); step=Math.abs(step);
            progressBar.setLabel("SAVING");
            done = false;
            Thread thread=new Thread(this);
            thread.setPriority(Thread.MIN_PRIORITY);
            thread.start();
        }
	if (aCategory==4 &&
	    aType==111)
        {
            target=aTarget; stage=anOrigin;
            progressBar.setValue(0); step=Math.abs(step);
            progressBar.setLabel("LOADING");
            done = false;
            Thread thread=new Thread(this);
            thread.setPriority(Thread.MIN_PRIORITY);
            thread.start();
        }
	if (aCategory==4 &&
	    aType==112)
        {
            target=aTarget; stage=anOrigin;
            progressBar.setValue(0); step=Math.abs(step);
            progressBar.setLabel("STARTING");
            done = false;
            Thread thread=new Thread(this);
            thread.setPriority(Thread.MIN_PRIORITY);
	    thread.start();
        }
	// When a type or origin appears in both lists, the view is first activated for the type, then
	// deactivated for the origin. The missing break only falls through into default.
	if (aCategory==4)
	{
            switch (aType)
            {
	    case 104:
            case 105:
            case 107:
            case 108:
	    case 109:
	    case 110:
	    case 111:
	    case 112:
	    case 113:
	        view.setActive(true);
            default:
                break;
	    }
            switch (anOrigin)
            {
	    case 104:
            case 105:
            case 107:
            case 108:
	    case 109:
	    case 110:
            case 111:
            case 112:
            case 113:
		view.setActive(false);
            default:
                break;
            }
	}
    }

    public void onMessage(String aTitle, String aMessage, String anExtraData) {}
    // Non-public methods
    // --------------------------------------------------
    /** Moves the progress bar by one step, reversing
	direction when it reaches either end.
	*/
    private void advance(int aTimeMillis)
    {
        // The bar moves only when the argument exceeds the last step by more than 10.
        if (aTimeMillis > lastStep + 10) // DELAY
        {
            lastStep=aTimeMillis;
            int x = progressBar.getValue() + step;
            // The bar bounces between 0 and 99. At 98 with step 2, the next value 100 is out of
            // range, so step becomes -2 and the value becomes 96.
            if (x < 0 || x >= 100)
            {
                step *= -1;
                x = progressBar.getValue() + step;
            }
            progressBar.setValue(x);
        }
    }
    /** Performs the save, load, continue or new game work
	and signals when it has finished. */
    public void run()
    {
        try
        {
            // The work is chosen from the game state when the thread runs, not from the event that
            // started it.
            switch (game.getState())
	    {
	        case 109:
		    levelController.saveGame();
		break;
                case 110:
		    levelController.loadGame();
		break;
	        case 111:
		    levelController.reload();
		break;
                case 112:
		    levelController.newGame();
		break;
            }
            // error is cleared on success, so a failure from an earlier run is not reported again.
            error = null;
        }
        catch (Throwable e)
        {
            // Catching Throwable ensures done is always set, whatever the task throws.
            error = e;
        }
        // done is set last, after the outcome has been recorded.
        done = true;
    }
}
