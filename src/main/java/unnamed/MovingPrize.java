/*
 * The prize moves at most once every 50 ms, and only in game state 103. It is removed when it
 * collides with an object of type code 2 in play state 1, and objects of that type in play states
 * 1 and 4 to 7 block it.
 */
package unnamed;

/**
 * A prize that moves along one axis at 2px per tick and turns when blocked.
 */
public class MovingPrize extends Mover{
	private static int typeId=7;
	private int lastTickTime;
	public int getKind(){
		return typeId;
	}
	public static MovingPrize create(GameContext game,Level level,Container container,int frames,int direction){
		MovingPrize result=(MovingPrize)takeFromPool(MovingPrize.typeId);
		if(result==null){
			result=new MovingPrize();
		}
		result.init(game,level,container,frames,direction);
		return result;
	}
	public MovingPrize(){
		super();
	}
	public void init(GameContext game,Level level,Container container,int frames,int direction){
		super.init(game,level,container,2,frames,direction);
		// Starting at 0 means the first move happens once the timestamp passes 50.
		this.lastTickTime=0;
		setDirection(direction,2);
	}
	public void reset(){
		saveMove(getStep(),this.position);
	}
	public void onCollide(LevelSprite event){
		switch(event.getTypeCode()){
			case 2:
				switch(event.getPlayState()){
					case 1:
						this.level.removeEntity((LevelSprite)this.position);
						resetType(getStep());
						this.position.release();
						this.container.remove(this);
					break;
				}
			break;
		}
	}
	public boolean isBlockedBy(LevelSprite event){
		boolean result=false;
		switch(event.getTypeCode()){
			case 2:
				switch(event.getPlayState()){
					case 1:
					case 4:
					case 5:
					case 6:
					case 7:
						result=true;
					break;
				}
			break;
		}
		return result;
	}
	public void update(int timestamp){
		switch(this.game.getState()){
			case 103:
				int time=50;
				if(timestamp-this.lastTickTime>time){
					this.lastTickTime=timestamp;
					if(!this.position.tryMove(this.velocityX,this.velocityY)){
						// Halving 2 to 1 and then moving until blocked brings the prize flush
						// against the obstacle before it turns.
						this.velocityX>>=1;
						this.velocityY>>=1;
						while(this.position.tryMove(this.velocityX,this.velocityY)){
						}
						// The new direction adds a random offset, so it may stay the same. From
						// direction 1 with random 6, (1+6)%4=3 gives a leftward move of -2px.
						// Directions are 0 up, 1 right, 2 down and 3 left.
						this.direction=(this.direction+Math.abs(this.random.nextInt()))%4;
						switch(this.direction){
							case 0:
								this.velocityX=0;
								this.velocityY=-2;
							break;
							case 1:
								this.velocityX=2;
								this.velocityY=0;
							break;
							case 2:
								this.velocityX=0;
								this.velocityY=2;
							break;
							case 3:
								this.velocityX=-2;
								this.velocityY=0;
							break;
						}
					}
				}
			break;
		}
	}
}
