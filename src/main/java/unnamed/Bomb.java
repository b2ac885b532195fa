/*
 * A pooled bomb that, once its sprite reports finished in game state 103, removes itself and
 * spawns flame effects at its own tile and at neighboring cells. Each effect is an Actor placed on
 * the level with a Flame attached, and the Flame is added to the same container, so the flames
 * update alongside other objects.
 */
package unnamed;

public class Bomb extends LevelObject{
	private int frames;
	private static int typeId=1;
	public static Bomb create(GameContext game,Level level,Container container, int frames){
		// Reuses a released Bomb of this type id from the pool when one exists; init then resets
		// it with the new arguments.
		Bomb result=(Bomb)takeFromPool(Bomb.typeId);
		if(result==null){
			result=new Bomb();
		}
		result.init(game,level,container,frames);
		return result;
	}
	public int getKind(){
		return typeId;
	}
	public void init(GameContext game,Level level,Container container,int frames){
		super.init(game,level,container,3,0,0);
		this.frames=frames;
	}
	/**
	 * The effects must spawn before position.release(), because scanNeighbors reads the stage
	 * position.
	 */
	public void update(int timestamp){
		switch(this.game.getState()){
			case 103:
				if(this.position.isFinished()){
					this.level.removeEntity((LevelSprite)this.position);
					scanNeighbors();
					this.position.release();
					this.container.remove(this);
				}
			break;
		}
	}
	private void scanNeighbors(){
		int layerIndex=1;
		boolean success=false;
		TileMap level=this.level.getMap();
		// Pixel position divided by tile size gives the bomb's cell: x=40 with 16px tiles is
		// column 2.
		int tilex=this.position.getX()/this.game.getTileWidth();
		int tiley=this.position.getY()/this.game.getTileHeight();
		spawnEffect(13,tilex,tiley,0,this.frames);
		// each of the four directions is scanned on its own
		for(int i=1;i<=1&&!success;i++){
			int nx=tilex+i;
			if(level.getTile(layerIndex,nx,tiley)!=0){
				break;
			}
			success=checkCell(level,nx,tiley,Math.abs(i));
		}
		success=false;
		for(int i=-1;i>=-1&&!success;i--){
			int nx=tilex+i;
			if(level.getTile(layerIndex,nx,tiley)!=0){
				break;
			}
			success=checkCell(level,nx,tiley,Math.abs(i));
		}
		success=false;
		for(int i=1;i<=1&&!success;i++){
			int ny=tiley+i;
			if(level.getTile(layerIndex,tilex,ny)!=0){
				break;
			}
			success=checkCell(level,tilex,ny,Math.abs(i));
		}
		success=false;
		for(int i=-1;i>=-1&&!success;i--){
			int ny=tiley+i;
			if(level.getTile(layerIndex,tilex,ny)!=0){
				break;
			}
			success=checkCell(level,tilex,ny,Math.abs(i));
		}
	}
	/**
	 * Reads layer 2 at the cell: tiles 21 and 22 get effects 14 and 15 and return true, which ends
	 * that direction's loop; any other tile gets effect 13.
	 */
	private boolean checkCell(TileMap level,int tilex,int tiley,int neighbor){
		boolean result=false;
		int modeLayer=2;
		switch(level.getTile(modeLayer,tilex,tiley)){
			case 21:
				spawnEffect(14,tilex,tiley,neighbor,this.frames);
				result=true;
			break;
			case 22:
				spawnEffect(15,tilex,tiley,neighbor,this.frames);
				result=true;
			break;
			default:
				spawnEffect(13,tilex,tiley,neighbor,this.frames);
			break;
		}
		return result;
	}
	private void spawnEffect(int type,int tilex,int tiley,int neighbor,int frames){
		Actor actor=Actor.create(this.game,tilex,tiley,type);
		Flame flame=Flame.create(this.game,this.level,this.container,neighbor,frames);
		actor.setParticipant(flame);
		this.container.add(flame);
		this.level.addEntity(actor,7);
	}
}
