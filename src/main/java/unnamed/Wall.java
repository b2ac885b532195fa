package unnamed;

import javax.microedition.lcdui.game.TiledLayer;

/** Draws one layer of the level's `TileMap` as a `TiledLayer` covering the
    visible area, and clears the tile a player's shot lands on. */
public class Wall extends LevelSprite implements Refreshable, TileMap.Listener
{
    /** Reference to the game context. */
    private GameContext game;
    /** The map layer that this wall displays. */
    private int tileId;
    /** The TiledLayer being used for rendering. */
    private TiledLayer tiledLayer;
    /**
     * -1 differs from any start tile of a non-negative view, so the first refresh always builds
     * the layer.
     */
    private int lastX;
    private int lastY;

    /** Constructs a new wall entity.
        @param game     the game context
        @param id       the map layer to display
    */
    public Wall(final GameContext game, final int id)
    {
        super(3, 1);
        this.game = game;
        this.tileId = id;
        lastX = -1;
        lastY = -1;
        moving = false;
    }

    public boolean isVisible()
    {
        switch(game.getState())
        {
            case 103:
            case 106:
            case 107:
                return true;
        }
        return false;
    }

    /**
     * Needs level to be set; detachLevel likewise must run while level is still set.
     */
    public void snapToTile()
    {
        level.getMap().addListener(this);
    }
    
    public void detachLevel()
    {
        level.getMap().removeListener(this);
    }

    /**
     * Only a type 2 sprite in state 4 clears a tile: the one under its top-left corner. E.g. left
     * 37 and top 20 with 16-pixel tiles give tile (2, 1).
     */
    public void onCollide(final LevelSprite data)
    {
        switch(data.getTypeCode())
        {
            case 2:
                switch(data.getPlayState())
                {
                    case 4:
                    {
                        final int w = game.getTileWidth();
                        final int h = game.getTileHeight();
                        final Positioned p = (Positioned)data;
                        final int tileX = p.getX() / w;
                        final int tileY = p.getY() / h;
                        final TileMap map = level.getMap();
                        final int index = tileId;
                        // Empty tiles are not written again.
                        if (map.getTile(index, tileX, tileY) != 0)
                        {
                            final byte b = (byte) 0;
                            map.setTile(index, tileX, tileY, b);
                        }
                        break;
                    }
                }
                break;
        }
    }

    public int getTileIndex()
    {
        return tileId;
    }

    public void refresh()
    {
        rebuild(false);
    }

    public void onLayerChanged(final int id)
    {
        // Forced, since a tile change leaves the start column and row as they were.
        if (id == tileId)
            rebuild(true);
    }

    /** Rebuilds the wall's tile display based on current view position.
        @param forceRebuild  if `true`, rebuild even if position hasn't changed
    */
    private void rebuild(final boolean forceRebuild)
    {
        final int startColumn = level.getStartColumn();
        final int startRow = level.getStartRow();
        // Skips the work while the view stays within the same start tile.
        if (startColumn != lastX || startRow != lastY || forceRebuild)
        {
            final TileMap map = level.getMap();
            final int w = level.getViewWidth();
            final int h = level.getViewHeight();
            final int numColumns = level.getEndColumn();
            final int numRows = level.getEndRow();
            // Recreated only when the visible grid size changes; otherwise its cells are
            // overwritten.
            if (tiledLayer == null || tiledLayer.getColumns() != numColumns || tiledLayer.getRows() != numRows)
                tiledLayer = new TiledLayer(numColumns, numRows, game.getTileSet(), game.getTileWidth(), game.getTileHeight());
            // layerY runs over columns and layerX over rows, matching setCell(column, row).
            for (int layerY = 0; layerY < numColumns; ++layerY)
                for (int layerX = 0; layerX < numRows; ++layerX)
                    tiledLayer.setCell(layerY, layerX, map.getTile(tileId, startColumn + layerY, startRow + layerX));
            // World pixel position of the first visible tile; e.g. column 3 with 16-pixel tiles
            // gives x 48.
            tiledLayer.setPosition(startColumn * game.getTileWidth(), startRow * game.getTileHeight());
            lastX = startColumn;
            lastY = startRow;
            setLayer(tiledLayer);
        }
    }

    public String toString()
    {
        return "Participant:Wall";
    }
}
