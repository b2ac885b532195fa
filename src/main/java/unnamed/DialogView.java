/*
 * When the game state is 107, shows a text panel as a modal dialog, set up by onEvent and driven
 * by update. onEvent reacts to an event from 4 of type 107: it saves the reply code and data,
 * reads the text and type from store table 36, sizes and centres the panel, and adds either an OK
 * item or YES and NO items. update maps polled actions to scrolling, paging, selection and
 * confirm. On confirm it clears table 36 and calls game.transition with the saved reply values, so
 * onEvent must have run before any confirm.
 */
package unnamed;

import java.util.Hashtable;

import javax.microedition.lcdui.Graphics;

/**
 * Modal dialog overlay.
 */
public class DialogView implements Component, Paintable, GameEventListener {

	/**
	 * Keys read by pollGameAction to turn a key into an action code; the same object as
	 * game.getCanvas().
	 */
	private final GameContext game;
	private final Viewport viewport;
	private final LevelController controller;
	private TextPanel panel;
	private byte replyCode;
	private byte replyData;
	private int screenWidth;
	private int screenHeight;
	private int padding = 5;
	private final BitmapFont font;
	private AnimatedSprite leftKey;
	private AnimatedSprite rightKey;

	public DialogView(GameContext game, LevelController controller) {
		this.game = game;
		this.controller = controller;
		this.viewport = this.game.getCanvas();
		this.game.addListener(this);
		this.screenWidth = this.game.getCanvas().getScreenWidth();
		this.screenHeight = this.game.getCanvas().getScreenHeight();
		// Screens narrower than 150 px use font 5, wider ones font 4.
		int fontIndex = this.screenWidth < 150 ? 5 : 4;
		this.font = this.game.getFont(fontIndex);
		// The panel starts out filling the whole screen; onEvent resizes it for each dialog.
		this.panel = new TextPanel(0, 0, this.screenWidth, this.screenHeight, 10, 10, true, 0xFFFFFF, true, 0, 0, this.game.getFont(2), 0xFFFFFF, this.font);
		this.panel.setImages(this.game.getTileImage(3), this.game.getTileImage(4), this.game.getTileImage(5), this.game.getTileImage(6), this.game.getTileImage(8), this.game.getTileImage(7), this.game.getTileImage(9), this.game.getTileImage(10));
		this.leftKey = this.game.getLayer(53, 0);
		this.rightKey = this.game.getLayer(54, 0);
		this.panel.setIcons(this.leftKey, this.rightKey);
		this.panel.setText(" ");
	}

	public boolean isVisible() {
		return this.game.getState() == 107;
	}

	public void draw(Graphics graphics) {
		this.panel.paintAll(graphics);
	}

	public void update(int k) {
		if(isVisible()) {
			this.leftKey.update(k);
			this.rightKey.update(k);
			// Action 1 scrolls up, 2 pages up, 5 selects the next item, 6 scrolls down and 8
			// confirms; any other action is ignored.
			int action = this.viewport.pollGameAction(k);
			switch(action) {
				case 1: {
					this.panel.scrollUp();
					break;
				}
				case 2: {
					this.panel.pageUp();
					break;
				}
				case 5: {
					this.panel.selectNext();
					break;
				}
				case 6: {
					this.panel.scrollDown();
					break;
				}
				case 8: {
					// Table 36 carries the TEXT and TYPE read in onEvent and, for confirm dialogs,
					// the callback under "CB".
					Hashtable table = this.game.getStore().getTable(36);
					MenuItem selected = this.panel.getSelected();
					switch(selected.id) {
						case 201: {
							this.panel.removeItem(201);
							table.clear();
							this.game.transition(this.replyCode, this.replyData);
							break;
						}
						case 202:
						case 203: {
							// YES (202) reports true to the callback and NO (203) reports false.
							boolean checked = selected.id == 202;
							ConfirmCallback cb = (ConfirmCallback)table.get("CB");
							cb.onConfirm(checked);
							table.clear();
							// Both items are removed because the "C" branch of onEvent adds YES
							// and NO without clearing the panel first.
							this.panel.removeItem(202);
							this.panel.removeItem(203);
							this.game.transition(this.replyCode, this.replyData);
							break;
						}
						default:
							break;
					}
					break;
				}
			}
		}
	}

	public void onMessage(String target, String attr, String value) {
	}

	public void onEvent(byte from, byte type, byte replyCode, byte replyData) {
		if(from == 4) {
			// Events from other sources or of other types leave the dialog unchanged.
			if(type == 107) {
				this.replyCode = replyCode;
				this.replyData = replyData;
				Hashtable table = this.game.getStore().getTable(36);
				String text = (String)table.get("TEXT");
				text = text.toUpperCase();
				String dialogType = (String)table.get("TYPE");
				// The value counts sixths of the screen height: 5/6 below 150 px, else 4/6. For
				// example, a height of 320 gives 320*4/6 = 213 and dialogY = (320-213)/2 = 53.
				int sizePercent = this.screenHeight < 150 ? 5 : 4;
				int dialogHeight = this.screenHeight * sizePercent / 6;
				// Narrow screens use the full width (dialogX 0); wider ones lose 2 px, so dialogX
				// is 1.
				int dialogWidth = this.screenWidth < 150 ? this.screenWidth : this.screenWidth - 2;
				int dialogX = (this.screenWidth - dialogWidth) / 2;
				int dialogY = (this.screenHeight - dialogHeight) / 2;
				this.panel.setBounds(dialogX, dialogY, dialogWidth, dialogHeight);
				this.panel.setText(text);
				// "M" clears the items and adds only OK; "C" adds YES and NO and preselects NO;
				// any other type keeps the current items.
				if(dialogType.equals("M")) {
					this.panel.clearItems();
					this.panel.addItem(201, 0, "OK");
					this.panel.selectById(201);
				} else if(dialogType.equals("C")) {
					this.panel.addItem(202, 0, "YES");
					this.panel.addItem(203, 0, "NO");
					this.panel.selectById(203);
				}
				// Runs after the bounds, text and items have been set.
				this.panel.wrapLines();
			}
		}
	}
}
