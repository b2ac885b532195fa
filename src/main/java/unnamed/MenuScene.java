/*
 * Hosts the menu screens, all built around one shared InputState. Each step polls the viewport for
 * a game action and for pointer data, hands them to the InputState, updates the InputState and
 * then each screen, and flushes the viewport. reset builds the screens, advance drops them, and
 * isDone is true only while they are built.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

/**
 * The menu scene: one InputState shared by the menu screens.
 */
public class MenuScene implements Steppable{
	private final GameContext context;
	private final Viewport viewport;
	private final Scene layers;
	private final Vector updatables;
	private InputState input;
	private long startTime;
	public MenuScene(GameContext context){
		this.context=context;
		this.viewport=this.context.getCanvas();
		this.updatables=new Vector(10);
		this.layers=new Scene();
		this.startTime=System.currentTimeMillis();
	}
	public void draw(Graphics g){
		this.layers.paint(g,0,0);
	}
	public boolean isVisible(){
		return true;
	}
	public void step(long currentTime){
		// Milliseconds since the scene was constructed, narrowed to int for the components.
		int timestamp=(int)(currentTime-this.startTime);
		// Input is handed to InputState before the components update, so they react in the same
		// step.
		sendKey(this.viewport.pollGameAction(timestamp),timestamp,currentTime);
		// The key code is passed on every step, but pointer data only when the poll returns an
		// array.
		sendPointer(this.viewport.pollPointer(timestamp),timestamp,currentTime);
		for(int i=0;i<this.updatables.size();i++){
			Component updatable=(Component)this.updatables.elementAt(i);
			updatable.update(timestamp);
		}
		this.viewport.flush();
	}
	public void reset(){
		buildScene();
	}
	public void advance(){
		// The InputState field stays set after clearing; the next reset replaces it with a new
		// one.
		this.layers.clear();
		this.updatables.removeAllElements();
	}
	public boolean isDone(){
		return(this.updatables.size()>0);
	}
	private void buildScene(){
		this.layers.clear();
		this.updatables.removeAllElements();
		this.input=new InputState(this.context);
		MainMenu mainMenu=new MainMenu(this.context,this.input);
		OptionsMenu optionsMenu=new OptionsMenu(this.context,this.input);
		NavigationHint navigationHint=new NavigationHint(this.context,this.input);
		HelpScreen helpScreen=new HelpScreen(this.context,this.input);
		AboutMenu aboutMenu=new AboutMenu(this.context,this.input);
		this.layers.add(mainMenu);
		this.layers.add(optionsMenu);
		this.layers.add(navigationHint);
		this.layers.add(helpScreen);
		this.layers.add(aboutMenu);
		// InputState updates first, ahead of the screens that share it.
		this.updatables.addElement(this.input);
		this.updatables.addElement(mainMenu);
		this.updatables.addElement(optionsMenu);
		this.updatables.addElement(navigationHint);
		this.updatables.addElement(helpScreen);
		this.updatables.addElement(aboutMenu);
	}
	private void sendKey(int keyCode,int timestamp,long currentTime){
		// The poll result goes straight through, so reset must run before step to create the
		// InputState.
		this.input.setKeyCode(keyCode,timestamp,currentTime);
	}
	private void sendPointer(int[] pointerData,int timestamp,long currentTime){
		if(pointerData!=null){
			this.input.setPointerData(pointerData,timestamp,currentTime);
		}	
	}
}
