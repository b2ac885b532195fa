/*
 * Services that screens and sprites rely on: tiles and images, pooled animated layers, fonts,
 * properties, the store, event listeners, and the state byte that screens test in isVisible.
 */
package unnamed;

import javax.microedition.lcdui.Image;

public interface GameContext {
    Viewport getCanvas();

    int getTileWidth();

    int getTileHeight();

    Image getTileSet();

    Image getTileImage(int i);

    /**
     * Actor borrows layers here and gives them back through putLayer under the same index.
     */
    AnimatedSprite getLayer(int index, int defaultSequence);

    void putLayer(int index, AnimatedSprite c);

    int getObjectId(String name, int category);

    BitmapFont getFont(int i);

    void flush();

    String getProperty(String sectionName);

    void setProperty(String sectionName, String value);

    void addListener(GameEventListener listener);

    void removeListener(GameEventListener listener);

    GameStore getStore();

    void setStore(GameStore store);

    void logError(String message, Throwable t);

    byte getState();

    void transition(byte aspect, byte code);

    void setState(byte state);
}
