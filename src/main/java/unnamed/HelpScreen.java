/*
 * Scrollable help text shown while the context state is 9. The constructor registers the screen as
 * a listener and builds a full-screen TextPanel holding a BACK item, the text and two animated
 * scroll icons. onEvent records a return target when an aspect 2 event with code 9 arrives. update
 * then reads one key per tick and either scrolls or, on key 8, fires that transition.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public class HelpScreen implements Component, Paintable, GameEventListener {

    private final InputState input;
    private final GameContext context;

    private final TextPanel text;

    /**
     * Set only by onEvent; until such an event arrives both stay 0, and key 8 then transitions
     * with those zeros.
     */
    private byte pendingCode;
    private byte pendingArg;
    private AnimatedSprite scrollUp;
    private AnimatedSprite scrollDown;

    public HelpScreen(GameContext context, InputState input) {
        this.input = input;
        this.context = context;

        // Registered at construction, so onEvent stores the return target whether or not the
        // screen is showing.
        this.context.addListener(this);

        int width = this.context.getCanvas().getScreenWidth();
        int height = this.context.getCanvas().getScreenHeight();

        text = new TextPanel(0, 0, width, height, 0, 3, false, 0, false, 0, 0, this.context.getFont(1), 0xffffff, this.context.getFont(5));
        text.addItem(201, 0, "BACK");

        text.setText(

                "HOW TO PLAY: \n" +
                "YOU CONTROL A BOY CALLED SAM, THE WALKER, - THE HERO. " +
                "SAM MUST FIND THE RING OF GRISELDA. " +
                "THE RING POSSESSES MAGIC POWERS SO THE COUNCIL NEEDS IT TO KEEP AWAY APPROACHING ARMY OF DARKNESS. \n\n" +
                "THE GAME CONSISTS OF SEVERAL FLOORS OF UNDERGROUND DUNGEONS, EACH WITH MULTIPLE ROOMS. YOU HAVE TO LOCATE THE RING AND MANAGE TO ESCAPE WITH IT FROM THE DUNGEONS. \n\n"
                +
                "YOU HAVE TO GO AROUND UNDERGROUND DUNGEONS WHILE TALKING TO SORCERERS, CARRYING OUT TASKS AND FINDING WEAPONS AND ARTIFACTS TO AID YOU ALONG YOUR QUEST. "
                +
                " YOU WILL GET TO FACE THE FEARSOME DEMONS AND MONSTERS THAT GUARD PARTS OF THE DUNGEONS. HOWEVER, THE RUDE FORCE MAY NOT ALWAYS GET YOU IN. "
                +
                "SOME MONSTERS ARE TOO STRONG AND TOO SMART AND YOU WILL NOT BE ABLE TO DESTROY THEM UNTIL YOU HAVE ENOUGH POINTS OF EXPERIENCE. "
                +
                "TWO ATTRIBUTES - HEALTH AND EXPERIENCE - ARE THE MAJOR CHARACTERISTICS OF THE HERO AT ANY MOMENT OF TIME. "
                +
                "IF \"HEALTH\" DROPS TO ZERO, THE HERO DIES. " +
                "SAVING THE GAME FROM TIME TO TIME PREVENTS YOU FROM STARTING THE GAME FROM THE BEGINNING. YOU WILL LEARN MORE ABOUT YOUR SURROUNDINGS BY PICKING UP VARIOUS ITEMS. \n\n"
                +
                " CONTROLS:\n\n" +
                "LEFT, RIGHT, UP AND DOWN KEY - MOVES THE HERO \n\n"
                +
                "FIRE - USE THE SELECTED WEAPON IN THE DIRECTION THE HERO FACES\n\n"
                +
                "7 - SWITCH TO ANOTHER WEAPON\n\n"
                +
                " 9 - CHECK THE INVENTORY OF THE HERO. INVENTORY LIST ALL ARTIFACTS AND ITEMS YOU GATHERED SO FAR.");

        // Layers 53 and 54 are borrowed from the context and animated in update; the panel only
        // receives them as icons.
        scrollUp = this.context.getLayer(53, 0);
        scrollDown = this.context.getLayer(54, 0);
        text.setIcons(scrollUp, scrollDown);
    }

    public boolean isVisible() {
        return context.getState() == 9;
    }

    public void draw(Graphics g) {
        text.paintAll(g);
    }

    public void update(int currentTime) {
        // Outside state 9 no key is read and the icons do not animate.
        if (!isVisible()) {
            return;
        }

        scrollUp.update(currentTime);
        scrollDown.update(currentTime);

        // One key code is read per visible tick: 1 and 2 scroll up, 5 and 6 scroll down, and any
        // other code does nothing here.
        switch ((input.takeKeyCode())) {
            case 1:
            case 2:
                text.scrollUp();
                return;

            case 5:
            case 6:
                text.scrollDown();
                return;

            case 8:
                context.transition(pendingCode, pendingArg);
                return;
        }
    }

    public void onEvent(byte aspect, byte code, byte arg0, byte arg1) {

        if (aspect == 2) {

            if (code == 9) {
                pendingCode = arg0;
                pendingArg = arg1;
            }
        }
    }

    public void onMessage(String to, String event, String data) {
    }
}
