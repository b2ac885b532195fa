/*
 * Status overlay shown in game states 103, 106 and 107. update reads store ints 30 and 31 as bar
 * values on a 0-100 scale, string 32 as the weapon name, and table 35 for the count of each weapon
 * name. It recomputes fill widths, count text and the icon only when a value changes. draw uses
 * those cached results to paint two outlined bars near the bottom and the icon with its count at
 * the top left. draw does not check isVisible.
 */
package unnamed;

import java.util.Hashtable;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.Sprite;

/**
 * HUD showing two status bars and the active weapon with its count.
 */
public class WeaponHud implements Component, Paintable {
	private final GameContext game;
	private final Viewport viewport;
	private final LevelController levelController;
	private int screenWidth;
	private int screenHeight;
	private int marginX;
	private int barY;
	private int barWidth;
	private int barHeight;
	private int lastValue;
	private int fillWidth;
	private int iconX;
	private int labelY;
	private int secondBarWidth;
	private int secondBarHeight;
	private int lastValue2;
	private int fillWidth2;
	private int iconWidth;
	private int textX;
	private int textY;
	private String weaponName;
	private int ammoCount;
	private String ammoText;
	private Sprite icon;
	private int zeroWidth;
	private int slotIndex;
	private BitmapFont font;

	public WeaponHud(GameContext game, LevelController controller) {
		this.game = game;
		this.levelController = controller;
		this.viewport = this.game.getCanvas();
		this.screenWidth = this.game.getCanvas().getScreenWidth();
		this.screenHeight = this.game.getCanvas().getScreenHeight();
		this.marginX = 5;
		// Bars sit 20 and 10 px above the bottom edge; a height of 320 puts them at y 300 and 310.
		this.barY = this.screenHeight - 10 - 10;
		// Each bar gets 40% of the width after the margin; a width of 240 gives 235*4/10 = 94.
		this.barWidth = (this.screenWidth - this.marginX) * 4 / 10;
		this.barHeight = 5;
		this.iconX = this.marginX;
		this.labelY = this.screenHeight - 5 - 5;
		this.secondBarWidth = this.barWidth;
		this.secondBarHeight = 5;
		this.font = this.game.getFont(7);
		this.zeroWidth = this.font.getStringWidth("0000");
		this.slotIndex = this.game.getTileHeight();
		this.textX = 5;
		this.textY = 5;
	}

	public boolean isVisible() {
		switch(this.game.getState()) {
			case 103:
			case 106:
			case 107:
				return true;
		}
		return false;
	}

	public void update(int tick) {
		if(isVisible()) {
			GameStore store = this.game.getStore();
			int health = store.getInt(30);
			int stamina = store.getInt(31);
			String weapon = store.getString(32);
			Hashtable table = store.getTable(35);
			if(health != this.lastValue) {
				this.lastValue = health;
				// One pixel is reserved for the outline: a value of 50 with barWidth 94 fills
				// 93*50/100 = 46 px, and a value of 100 fills 93.
				this.fillWidth = (this.barWidth - 1) * this.lastValue / 100;
			}
			if(stamina != this.lastValue2) {
				this.lastValue2 = stamina;
				this.fillWidth2 = (this.secondBarWidth - 1) * this.lastValue2 / 100;
			}
			// Compares references, so a different String with the same text counts as a change and
			// repeats the icon lookup.
			boolean weaponChanged = weapon != this.weaponName;
			Integer itemCount = null;
			if(weapon != null) {
				itemCount = (Integer)table.get(weapon);
			}
			// For a non-null weapon, table 35 must hold an Integer under that name, since its
			// intValue is read here and below.
			if(weaponChanged || this.weaponName != null && itemCount.intValue() != this.ammoCount) {
				this.weaponName = weapon;
				if(this.weaponName != null) {
					this.ammoCount = itemCount.intValue();
					this.ammoText = String.valueOf(this.ammoCount);
					// Pads to three digits: 7 becomes "007". A count of 1000 or more is shown in
					// full.
					this.ammoText = "000".substring(Math.min(3, this.ammoText.length())) + this.ammoText;
				} else {
					this.icon = null;
					this.ammoCount = 0;
					this.ammoText = String.valueOf(this.ammoCount);
				}
				if(weaponChanged && this.weaponName != null) {
					// A negative index is reported through showFatalError before getLayer is
					// called.
					int spriteIndex = this.game.getObjectId(this.weaponName, 11);
					if(spriteIndex < 0) {
						showFatalError("Cannot locate an icon for this type of the weapon: " + this.weaponName);
					}
					this.icon = this.game.getLayer(spriteIndex, 0);
					this.iconWidth = this.icon.getWidth();
				}
			}
		}
	}

	/**
	 * Writes the message to standard output and passes it to the game's error log.
	 */
	private void showFatalError(String msg) {
		System.out.println("FATAL ERROR:" + msg);
		this.game.logError("FATAL: " + msg, null);
	}

	public void draw(Graphics g) {
		int savedColor = g.getColor();
		g.setColor(0);
		// Each translate is undone before the next one, so both bars are drawn relative to their
		// own origin: black outline, white interior, then a red or green fill.
		g.translate(this.marginX, this.barY);
		g.drawRect(0, 0, this.barWidth, this.barHeight);
		g.setColor(0xFFFFFF);
		g.fillRect(1, 1, this.barWidth - 1, this.barHeight - 1);
		g.setColor(0xFF0000);
		g.fillRect(1, 1, this.fillWidth, this.barHeight - 1);
		g.translate(-this.marginX, -this.barY);
		g.setColor(0);
		g.translate(this.iconX, this.labelY);
		g.drawRect(0, 0, this.secondBarWidth, this.secondBarHeight);
		g.setColor(0xFFFFFF);
		g.fillRect(1, 1, this.secondBarWidth - 1, this.secondBarHeight - 1);
		g.setColor(0x008000);
		g.fillRect(1, 1, this.fillWidth2, this.secondBarHeight - 1);
		g.translate(-this.iconX, -this.labelY);
		g.setColor(savedColor);
		if(this.icon != null) {
			g.translate(this.textX, this.textY);
			this.icon.paint(g);
			g.translate(this.iconWidth, 0);
			// The count text starts 3 px to the right of the icon.
			this.font.drawText(g, this.ammoText, 3, 0, 0);
			g.translate(-this.textX - this.iconWidth, -this.textY);
		}
	}
}
