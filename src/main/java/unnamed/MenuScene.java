package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

/**
 * The menu scene: one InputState shared by the menu screens.
 */
public class MenuScene implements Steppable{
	private final GameContext context;
	private final Viewport timeline;
	private final Scene layers;
	private final Vector updatables;
	private InputState effects;
	private long startTime;
	public MenuScene(GameContext context){
		this.context=context;
		this.timeline=this.context.getCanvas();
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
		// Time is measured from the creation of the scene.
		int timestamp=(int)(currentTime-this.startTime);
		// Input is handed to InputState before the components update, so they react in the same
		// step.
		emitAt(this.timeline.pollGameAction(timestamp),timestamp,currentTime);
		emitIndexed(this.timeline.pollPointer(timestamp),timestamp,currentTime);
		for(int i=0;i<this.updatables.size();i++){
			Component updatable=(Component)this.updatables.elementAt(i);
			updatable.update(timestamp);
		}
		// Input is flushed after updates, so each event is seen by one step only.
		this.timeline.flush();
	}
	public void reset(){
		buildScene();
	}
	public void advance(){
		this.layers.clear();
		this.updatables.removeAllElements();
	}
	/**
	 * True while components are registered, that is, after reset and before advance.
	 */
	public boolean isDone(){
		return(this.updatables.size()>0);
	}
	private void buildScene(){
		this.layers.clear();
		this.updatables.removeAllElements();
		this.effects=new InputState(this.context);
		MainMenu option=new MainMenu(this.context,this.effects);
		OptionsMenu colorMenu=new OptionsMenu(this.context,this.effects);
		NavigationHint selectValueLabel=new NavigationHint(this.context,this.effects);
		HelpScreen helpText=new HelpScreen(this.context,this.effects);
		AboutMenu aboutText=new AboutMenu(this.context,this.effects);
		this.layers.add(option);
		this.layers.add(colorMenu);
		this.layers.add(selectValueLabel);
		this.layers.add(helpText);
		this.layers.add(aboutText);
		// InputState updates first, ahead of the screens that share it.
		this.updatables.addElement(this.effects);
		this.updatables.addElement(option);
		this.updatables.addElement(colorMenu);
		this.updatables.addElement(selectValueLabel);
		this.updatables.addElement(helpText);
		this.updatables.addElement(aboutText);
	}
	private void emitAt(int keyCode,int timestamp,long currentTime){
		this.effects.setKeyCode(keyCode,timestamp,currentTime);
	}
	private void emitIndexed(int[] pointerData,int timestamp,long currentTime){
		// Without pointer data nothing is passed on.
		if(pointerData!=null){
			this.effects.setPointerData(pointerData,timestamp,currentTime);
		}	
	}
}
