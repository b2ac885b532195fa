/*
 * Paints one layer of the level's tile map through a TiledLayer, shown only in game states 103,
 * 106 and 107. refresh rebuilds the cells when the level's start column or row has moved, and
 * onLayerChanged forces a rebuild when this map layer changes. Both copy a window of tiles into
 * the TiledLayer and place it at the matching pixel offset.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.Layer;
import javax.microedition.lcdui.game.TiledLayer;

public class BackgroundLayer implements Paintable,Refreshable,TileMap.Listener{
	private final GameContext context;
	private final Level world;
	private int layerIndex;
	private TiledLayer tileLayer;
	private int cameraCol;
	private int cameraRow;
	public BackgroundLayer(GameContext context,Level world,int layerIndex){
		this.context=context;
		this.world=world;
		this.layerIndex=layerIndex;
		// The -1 start values differ from any non-negative start cell, so the first refresh fills
		// the layer.
		cameraCol=-1;
		cameraRow=-1;
	}
	public void draw(Graphics g){
		if(this.tileLayer!=null){
			this.tileLayer.paint(g);
		}
	}
	public boolean isVisible(){
		boolean result=false;
		// game states in which the background is shown
		switch(this.context.getState()){
			case 103:
			case 106:
			case 107:
				result=true;
			break;
		}
		return result;
	}
	public void refresh(){
		updateView(false);
	}
	public void onLayerChanged(int layerIndex){
		if(layerIndex==this.layerIndex){
			updateView(true);
		}
	}
	private void updateView(boolean forced){
		int startCol=this.world.getStartColumn();
		int startRow=this.world.getStartRow();
		if(startCol!=this.cameraCol||startRow!=this.cameraRow||forced){
			TileMap map=this.world.getMap();
			int cols=this.world.getEndColumn();
			int rows=this.world.getEndRow();
			// A new TiledLayer is made only on first use or when the window size changes;
			// otherwise the cells are overwritten in place.
			if(this.tileLayer==null||this.tileLayer.getColumns()!=cols||this.tileLayer.getRows()!=rows){
				this.tileLayer=new TiledLayer(cols,rows,this.context.getTileSet(),this.context.getTileWidth(),this.context.getTileHeight());
			}
			for(int i=0;i<cols;i++){
				for(int j=0;j<rows;j++){
					byte tile=map.getTile(this.layerIndex,startCol+i,startRow+j);
					this.tileLayer.setCell(i,j,tile);
				}
			}
			Layer layer=(Layer)this.tileLayer;
			// Placing the layer at the start cell's pixel position keeps cell (0,0) over world
			// tile (startCol, startRow): start column 3 with 16px tiles gives x=48.
			layer.setPosition(startCol*this.context.getTileWidth(),startRow*this.context.getTileHeight());
			this.cameraCol=startCol;
			this.cameraRow=startRow;
		}
	}
	public String toString(){
		return "Participant:Background";
	}
}
