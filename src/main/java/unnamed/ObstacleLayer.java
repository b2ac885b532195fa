/*
 * Presents one map layer as a non-moving level sprite backed by a TiledLayer, visible in game
 * states 103, 106 and 107. refresh copies the tiles of the level's current window from the map
 * into the tiled layer. It skips the work while the start column and row are unchanged.
 */
package unnamed;

import javax.microedition.lcdui.game.TiledLayer;

public class ObstacleLayer extends LevelSprite implements Refreshable {
  private GameContext game;
  private int layerIndex;
  private TiledLayer tileLayer;

  private int lastX;
  private int lastY;

  public ObstacleLayer(GameContext game, int layerIndex) {
    super(3, 1);

    this.game = game;
    this.layerIndex = layerIndex;
    // -1 marks that nothing has been drawn yet, forcing a build on the first refresh when the
    // level starts at column and row 0 or more.
    this.lastX = -1;
    this.lastY = -1;

    super.moving = false;
  }

  public boolean isVisible() {
    switch (this.game.getState()) {
      case 103:
      case 106:
      case 107:
        return true;
    }

    return false;
  }

  public boolean isBlockedBy(LevelSprite participant) {
    return false;
  }

  public int getTileIndex() {
    return this.layerIndex;
  }

  public void refresh() {
    redraw();
  }

  /**
   * Rebuilds the tiled layer from the map when the visible area has moved.
   */
  private void redraw() {
    int startX = this.level.getStartColumn();
    int startY = this.level.getStartRow();

    if (startX == this.lastX && startY == this.lastY) {
      return;
    }

    TileMap map = this.level.getMap();

    // These end values are used as the column and row counts of the window.
    int colCount = this.level.getEndColumn();
    int rowCount = this.level.getEndRow();

    // A new TiledLayer is created only when the window size changes; otherwise the existing one is
    // overwritten cell by cell.
    if (this.tileLayer == null ||
        this.tileLayer.getColumns() != colCount ||
        this.tileLayer.getRows() != rowCount) {
      this.tileLayer = new TiledLayer(colCount, rowCount,
                                      this.game.getTileSet(),
                                      this.game.getTileWidth(),
                                      this.game.getTileHeight());
    }

    for (int i = 0; i < colCount; i++) {
      for (int j = 0; j < rowCount; j++) {
        int idx = map.getTile(this.layerIndex, startX + i, startY + j);

        this.tileLayer.setCell(i, j, idx);
      }
    }

    // With start column 5 and 16-pixel tiles the layer is placed at x 80, so cell (0, 0) lies over
    // map column 5.
    this.tileLayer.setPosition(startX * this.game.getTileWidth(),
                               startY * this.game.getTileHeight());

    this.lastX = startX;
    this.lastY = startY;

    // Hands the layer over only after its cells and position are set.
    setLayer(this.tileLayer);
  }

  public String toString() {
    return "Participant:Obstacle";
  }
}
