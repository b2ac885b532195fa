/*
 * Runs the in-game scene: a Level for the world, overlay screens drawn over it, and a list of
 * components stepped each frame. reset builds all of them around one LevelController, and advance
 * clears them. In states 109 to 112, step updates only the load screen and draw skips the world.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public class GameScene implements Steppable{
	private final GameContext context;
	private final Viewport viewport;
	private final Scene overlays;
	private final Vector updatables;
	private Level world;
	private long startTime;
	private LoadScreen loadScreen;
	public GameScene(GameContext context){
		this.context=context;
		this.viewport=this.context.getCanvas();
		this.overlays=new Scene();
		this.updatables=new Vector(32);
		this.startTime=System.currentTimeMillis();
	}
	/**
	 * reset must run before draw or step, since the world and the load screen are created in
	 * buildScene.
	 */
	public void draw(Graphics g){
		// in these states the world is not drawn
		switch(this.context.getState()){
			case 109:
			case 110:
			case 111:
			case 112:
			break;
			default:
				this.world.draw(g);
			break;
		}
		// The overlays are painted after the world, so they appear over it.
		this.overlays.paint(g,0,0);
	}
	public boolean isVisible(){
		return true;
	}
	public void step(long currentTime){
		// Time is counted in milliseconds from construction and narrowed to int, the unit every
		// update call receives.
		int timestamp=(int)(currentTime-this.startTime);
		switch(this.context.getState()){
			case 109:
			case 110:
			case 111:
			case 112:
				this.loadScreen.update(timestamp);
			break;
			default:
				for(int i=0,size=this.updatables.size();i<size;i++){
					Component updatable=(Component)this.updatables.elementAt(i);
					updatable.update(timestamp);
				}
			break;
		}
		// flush runs after every step, whichever branch ran.
		this.viewport.flush();
	}
	public void reset(){
		buildScene();
	}
	/**
	 * The world and lists are cleared. The load screen reference is kept until the next buildScene.
	 */
	public void advance(){
		this.world.clear();
		this.overlays.clear();
		this.updatables.removeAllElements();
	}
	public boolean isDone(){
		// True once buildScene has filled the list, and until advance empties it.
		return(this.updatables.size()>0);
	}
	private void buildScene(){
		this.world=new Level(this.context);
		this.world.setDispatcher(new CollisionList(this.world));
		this.world.clear();
		this.overlays.clear();
		this.updatables.removeAllElements();
		LevelController levelController=new LevelController(this.context,this.world);
		GameMenuScreen gameMenu=new GameMenuScreen(this.context,levelController);
		MissionResultScreen missionResult=new MissionResultScreen(this.context,levelController);
		DialogView dialog=new DialogView(this.context,levelController);
		WeaponHud hud=new WeaponHud(this.context,levelController);
		MessageScreen message=new MessageScreen(this.context,levelController);
		this.loadScreen=new LoadScreen(this.context,levelController);
		this.overlays.add(missionResult);
		this.overlays.add(hud);
		this.overlays.add(gameMenu);
		this.overlays.add(dialog);
		this.overlays.add(message);
		this.overlays.add(this.loadScreen);

		// LevelController comes first in the update order, so the screens built on it update after
		// it within a step; this order differs from the overlay order.
		this.updatables.addElement(levelController);
		this.updatables.addElement(missionResult);
		this.updatables.addElement(gameMenu);
		this.updatables.addElement(dialog);
		this.updatables.addElement(hud);
		this.updatables.addElement(message);
		this.updatables.addElement(this.loadScreen);
	}
}
