/*
 * Shows a menu of game settings, each kept in the options vector as three consecutive elements:
 * label, array of value names, and the Integer index of the chosen value. The constructor adds the
 * settings, reconciles them with values stored as game properties, and then adds one row per
 * setting plus a BACK item. While the game is in state 7, update moves the focus or cycles the
 * focused setting, writing its new value name back as a property. Leaving the menu returns to the
 * states recorded by onEvent.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public class OptionsMenu implements Component, Paintable, GameEventListener
{



    public final InputState input;
    public final GameContext game;
    private final Vector options;

    private final MenuPanel menu;

    public byte fromState;
    public byte toState;

    private AnimatedSprite sl;
    private AnimatedSprite sr;


    public OptionsMenu(GameContext aGame, InputState input)
    {
        this.options = new Vector();
        this.input = input;
        this.game = aGame;
        this.game.addListener(this);
        final int screenWidth = this.game.getCanvas().getScreenWidth();
        final int screenHeight = this.game.getCanvas().getScreenHeight();
        this.menu = new MenuPanel(0, 0, screenWidth, screenHeight, 3, 3, false, 0, false, 0, 0, this.game.getFont(1), 0, this.game.getFont(2), 0, this.game.getFont(5));
        this.initSettings();
        this.loadSettings();
        int count = this.options.size();
        // Rows get idx as their id, which cycleSetting multiplies by 3 to find that setting's
        // triple.
        for (int idx = 0; idx < count / 3; ++idx)
        {
            final String optionName = (String) this.options.elementAt(3 * idx);
            final String[] optionValues = (String[]) this.options.elementAt(3 * idx + 1);
            int currentValue = ((Integer) this.options.elementAt(3 * idx + 2)).intValue();
            final String currentValueStr = optionValues[currentValue];
            this.menu.addRow(optionName, currentValueStr, idx);
        }
        this.menu.addItem(201, 0, "BACK");
        this.sl = this.game.getLayer(53, 0);
        this.sr = this.game.getLayer(54, 0);
        this.menu.setIcons(this.sl, this.sr);

    }

    public void initSettings()
    {
        this.addSetting("KEYS", new String[]
                {
            "SOFTER","SOFT","NORMAL","HARD","HARDER",
        }, 0);
        // STYLUS is offered only on canvases with pointer events, so the menu holds one or two
        // settings.
        if(this.game.getCanvas().hasPointerEvents()){
            this.addSetting("STYLUS", new String[]
                    {
                "SOFTER","SOFT","NORMAL","HARD","HARDER", }, 0);
        }
    }



    public boolean isVisible()
    {
        return this.game.getState() == 7;
    }


    public void draw(Graphics g)
    {
        this.menu.paintAll(g);
    }

    public void update(int tick)
    {
        if (this.isVisible())
        {
            this.sl.update(tick);
            this.sr.update(tick);
            // One key code is taken per tick: 1 and 2 select the previous row, 5 and 6 the next, 8
            // cycles the setting, and other codes are ignored.
            switch (this.input.takeKeyCode())
            {
                case 1:
                case 2:
                    this.menu.selectPrevious();
                    break;
                case 5:
                case 6:
                    this.menu.selectNext();
                    break;
                case 8:
                    this.cycleSetting();
                    break;
            }
        }
    }




    private void cycleSetting()
    {
        MenuItem value = this.menu.getFocusedValue();
        if (value != null)
        {
            int itemIndex = value.id;
            String optionName = (String) this.options.elementAt(itemIndex * 3);
            String[] optionValues = (String[]) this.options.elementAt(itemIndex * 3 + 1);
            int currentValue = ((Integer) this.options.elementAt(itemIndex * 3 + 2)).intValue();
            // Values wrap: from HARDER, index 4 of 5, the next is (4+1)%5 = 0, SOFTER. The
            // property stores the value name, not its index.
            int newValue = (currentValue + 1) % optionValues.length;
            this.options.setElementAt(new Integer(newValue), itemIndex * 3 + 2);
            String newValueStr = optionValues[newValue];
            this.menu.updateValue(value.id, newValueStr);
            this.game.setProperty(optionName, newValueStr);
        }
        else
        {
            // With no setting row focused, the menu transitions using the states onEvent saved.
            this.game.transition((byte) this.fromState, this.toState);
        }
    }



    public void addSetting(String aLabel, String[] values, int defaultValueIndex)
    {
        this.options.addElement(aLabel);
        this.options.addElement(values);
        this.options.addElement(new Integer(defaultValueIndex));
    }









    /**
     * A missing property is filled with the default value name; a stored name found in the list
     * moves the chosen index to it (NORMAL gives 2); a name not in the list is overwritten with
     * the default.
     */
    private void loadSettings()
    {
        int count = this.options.size();
        for (int idx = 0; idx < count / 3; ++idx)
        {
            String optionName = (String) this.options.elementAt(3 * idx);
            String[] values = (String[]) this.options.elementAt(3 * idx + 1);
            Integer chosenIndex = (Integer) this.options.elementAt(3 * idx + 2);
            String savedValue = this.game.getProperty(optionName);
            String currentValue = values[chosenIndex.intValue()];
            if (savedValue == null)
            {
                this.game.setProperty(optionName, currentValue);
            }
            else if (!currentValue.equals(savedValue))
            {
                boolean found = false;
                for (int j = 0; j < values.length; ++j)
                {
                    if (values[j].equals(savedValue))
                    {
                        this.options.setElementAt(new Integer(j), 3 * idx + 2);
                        found = true;
                        break;
                    }
                }
                if (!found)
                {
                    this.game.setProperty(optionName, currentValue);
                }
            }
        }
    }





    public void onMessage(String typeofmessage, String tagMessageValue, String actualMessage)
    {

    }



    public void onEvent(byte aFromState, byte anAction, byte aToState, byte aCurrentState)
    {
        // Entering from state 2 with action 7 records the event's target and current states as the
        // pair cycleSetting later transitions with.
        if (aFromState == 2 && anAction == 7)
        {
            this.fromState = aToState;
            this.toState = aCurrentState;
        }
    }


}
