/*
 * Static overlap tests between tile grids and sprites. One compares two TiledLayers cell by cell;
 * the other two test a sprite's four corner pixels against either a TileMap layer or a single
 * cell.
 */
package unnamed;

import javax.microedition.lcdui.game.Layer;
import javax.microedition.lcdui.game.Sprite;
import javax.microedition.lcdui.game.TiledLayer;

public class CollisionUtil {
	public static final boolean checkTileOverlap(TiledLayer srcTiles,TiledLayer dstTiles){
		boolean result=false;
		int cellW=srcTiles.getCellWidth();
		int cellH=srcTiles.getCellHeight();
		// Both layers' origins are converted with the source cell size, so the test assumes both
		// grids share it. A source at x=32 and a destination at x=16 with 16px cells map source
		// column 0 to destination column 1.
		int sx=srcTiles.getX()/cellW;
		int sy=srcTiles.getY()/cellH;
		int dx=dstTiles.getX()/cellW;
		int dy=dstTiles.getY()/cellH;
		int dCols=dstTiles.getColumns();
		int dRows=dstTiles.getRows();
		for(int i=0,cols=srcTiles.getColumns();i<cols;i++){
			for(int j=0,rows=srcTiles.getRows();j<rows;j++){
				int stype=srcTiles.getCell(i,j);
				if(stype!=0){
					int nx=i+sx-dx;
					int ny=j+sy-dy;
					if(nx>=0&&ny>=0&&nx<dCols&&ny<dRows){
						if(dstTiles.getCell(nx,ny)!=0){
							return true;
						}
					}
				}
			}
		}
		return result;
	}
	public static final boolean hitsBlockedCell(final Sprite script,int layerIndex,final TileMap map, int cellW, int cellH){
		boolean result=false;
		int zero=0;
		int x=script.getX();
		int y=script.getY();
		byte type=map.getTile(layerIndex,x/cellW,y/cellH);
		result=(type!=zero);
		if(!result){
			// Subtracting 1 makes the far corner the last pixel inside the sprite: at x=32 with
			// width 16 and 16px cells it lands in column 2, not 3.
			int width=script.getWidth()-1;
			int height=script.getHeight()-1;
			type=map.getTile(layerIndex,(x+width)/cellW,(y+height)/cellH);
			result=(type!=zero);
			if(!result){
				type=map.getTile(layerIndex,x/cellW,(y+height)/cellH);
				result=(type!=zero);
				if(!result){
					type=map.getTile(layerIndex,(x+width)/cellW,y/cellH);
					result=(type!=zero);
				}
			}
		}
		return result;
	}
	public static final boolean occupiesCell(final Sprite script,int tileX,int tileY, int tileWidth, int tileHeight){
		boolean result=false;
		int cornerX=0;
		int cornerY=0;
		cornerX=script.getX();
		cornerY=script.getY();
		// Returns true as soon as any corner falls in the given cell, checking top-left,
		// bottom-right, bottom-left, then top-right.
		result=(cornerX/tileWidth==tileX&&cornerY/tileHeight==tileY);
		if(!result){
			cornerX=script.getX()+script.getWidth()-1;
			cornerY=script.getY()+script.getHeight()-1;
			result=(cornerX/tileWidth==tileX&&cornerY/tileHeight==tileY);
			if(!result){
				cornerX=script.getX();
				cornerY=script.getY()+script.getHeight()-1;
				result=(cornerX/tileWidth==tileX&&cornerY/tileHeight==tileY);
				if(!result){
					cornerX=script.getX()+script.getWidth()-1;
					cornerY=script.getY();
					result=(cornerX/tileWidth==tileX&&cornerY/tileHeight==tileY);
				}
			}
		}
		return result;
	}
}
