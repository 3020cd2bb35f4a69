/*
 * Singleton main menu screen. The items array holds label ids in display order, selected indexes
 * into it, and the cursor follows the selected row at 25 px spacing. buildItems switches between
 * the main set and a secondary set. Key and pointer input either move the selection or pass the
 * selected id to executeAction, which pushes dialogs, replaces the main screen and starts game
 * threads, or opens the platform browser. The constructor centres the logo and labels from
 * measured widths and starts the menu music.
 */
package unnamed;

import com.mg.fishphoto2.main.FishPhoto2MIDlet;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.TextBox;
import javax.microedition.lcdui.TextField;

public final class MainMenu extends GameScreen {
    private static MainMenu instance;

    public static MainMenu getInstance() {

        if (instance == null) {
            instance = new MainMenu();
        }

        // Runs on every call, including when an existing menu is reused.
        Background.getInstance().setActive(true);

        return instance;
    }

    /**
     * The argument is ignored. Clearing the static makes the next getInstance build a new menu,
     * which re-reads the full-version and saved-game flags.
     */
    public static void resetInstance(MainMenu instance) {
        MainMenu.instance = null;
    }

    /**
     * Indexed by item id: 0 new game, 1 play, 2 records, 3 input, 4 more, 5 wap, 6 more games, 7
     * options, 8 info.
     */
    private static final String[] labels;

    private int itemsX;

    private int itemsY;

    private int imageX;

    private int imageY;

    private int selected;

    private Image logo;

    private Cursor cursor;

    private boolean fullVersion;

    private boolean hasGame;

    /**
     * Item ids in display order; row i is drawn at itemsY + i * 25.
     */
    private int[] items;

    private void executeAction(int itemId) {
        switch (itemId) {
        case 0:
    
            // Dropping the singleton before the game thread starts means that coming back to the
            // menu builds a fresh one.
            instance = null;
            MainMenuScreen.getInstance().reset();
            FishGameCanvas.replaceMainScreen(MainMenuScreen.getInstance(), false);
            new NewGameThread(this).start();
            break;
        case 1:
            if (hasGame) {
                // With a saved game, the story dialog is shown instead. Each '@' in the text
                // becomes a separate paragraph through Registration.createDialog.
                MenuCommand continueCommand = new MenuCommand(Texts.continueLabel[0], new StoryContinueAction(this));
                TextDialog newDialog =
                        Registration.createDialog(
                                "C\u1ed1t truy\u1ec7n",
                                "Cu\u1ed1i th\u1ebf k\u1ef7 16, sau khi v\u00e9t s\u1ea1ch v\u00e0ng b\u1ea1c ch\u00e2u b\u00e1u \u1edf b\u1edd bi\u1ec3n Trung Qu\u1ed1c, B\u1ea1ch T\u1ea7n ch\u1ec9 huy h\u1ea3i t\u1eb7c Nh\u1eadt B\u1ea3n tr\u00e0n v\u00e0o C\u1eeda Vi\u1ec7t ti\u1ebfp t\u1ee5c reo r\u1eafc n\u1ed7i kinh ho\u00e0ng cho c\u00e1c th\u01b0\u01a1ng thuy\u1ec1n trong v\u00f9ng.@Ho\u00e0ng t\u1eed Ph\u01b0\u1edbc Nguy\u00ean, con th\u1ee9 s\u00e1u c\u1ee7a Ch\u00faa Nguy\u1ec5n Ho\u00e0ng \u0111\u00e3 \u0111i\u1ec1u binh \u0111\u00e1nh ch\u00ecm chi\u1ebfn t\u00e0u c\u1ee7a b\u1ecdn h\u1ea3i t\u1eb7c. Tr\u01b0\u1edbc khi b\u1ecb b\u1eaft, B\u1ea1ch T\u1ea7n lao m\u00ecnh xu\u1ed1ng bi\u1ec3n s\u00e2u mang theo b\u00ed \u1ea9n v\u1ec1 to\u00e0n b\u1ed9 kho b\u00e1u c\u1ee7a m\u00ecnh c\u01b0\u1edbp \u0111\u01b0\u1ee3c trong h\u00e0ng ch\u1ee5c n\u0103m tung ho\u00e0nh. Th\u1ee7y qu\u00e2n Ch\u00faa Nguy\u1ec5n ng\u00e0y \u0111\u00eam t\u00ecm ki\u1ebfm x\u00e1c c\u1ee7a B\u1ea1ch T\u1ea7n nh\u01b0ng kh\u00f4ng c\u00f3 k\u1ebft qu\u1ea3.@H\u01a1n 5 th\u1ebf k\u1ef7 sau, h\u00e0ng ng\u00e0n cu\u1ed9c t\u00ecm ki\u1ebfm kho b\u00e1u v\u00f4 v\u1ecdng di\u1ec5n ra, h\u1ecd \u0111\u00e3 g\u1ea7n nh\u01b0 b\u1edbi tung c\u1ea3 v\u00f9ng bi\u1ec3n C\u1eeda Vi\u1ec7t nh\u01b0ng d\u1ea5u v\u1ebft kho b\u00e1u c\u1ee7a B\u1ea1ch T\u1ea7n v\u1eabn c\u00f2n l\u00e0 1 b\u00ed \u1ea9n l\u1edbn.@Trong m\u1ed9t l\u1ea7n \u0111i s\u0103n \u1ea3nh, b\u1ea1n c\u1ee9u \u0111\u01b0\u1ee3c ng\u01b0\u1eddi s\u0103n kho b\u00e1u gi\u00e0, \u00f4ng l\u00e3o \u0111\u00e3 cho b\u1ea1n bi\u1ebft b\u00ed m\u1eadt v\u1ec1 kho b\u00e1u c\u1ee7a B\u1ea1ch T\u1ea7n.@V\u1edbi t\u00e0i n\u0103ng c\u1ee7a m\u00ecnh, b\u1ea1n nh\u1eadn l\u1eddi gi\u00fap \u00f4ng ta \u0111i gi\u1ea3i \u0111\u00e1p b\u00ed \u1ea9n c\u1ee7a kho b\u00e1u...",
                                null, null, continueCommand, null);
                FishGameCanvas.getInstance().pushScreen(newDialog);
                break;
            }

            if (!fullVersion) {

                FishGameCanvas.showChoiceDialog(Texts.unlockTitle[0], Texts.unlockMessage[0], Texts.unlockYes[0], new UnlockAction(this), Texts.unlockNo[0],
                		new CloseDialogListener(), 1);
                break;
            }

            // Full version with no saved game: the current screen is popped and a continue thread
            // starts behind the reset MainMenuScreen.
            FishGameCanvas.popScreen();
            MainMenuScreen.getInstance().reset();
            FishGameCanvas.replaceMainScreen(MainMenuScreen.getInstance(), false);

            instance = null;
            
            new ContinueGameThread(this).start();
            break;
        case 2:
            // Each record shows a placeholder when its value is 0, otherwise the value and its
            // formatted date. The last item is the best photo when one exists, otherwise an empty
            // text item.
            TextDialog highscoreScreen = new TextDialog("K\u1ef7 l\u1ee5c", new ContentItem[] {new TextItem(new String[] {"\u0110i\u1ec3m l\u1eb7n cao nh\u1ea5t:",  Records.getInstance().bestScore[0] == 0 ? "  ch\u01b0a c\u00f3" : "  " + Records.getInstance().bestScore[0],
                Records.getInstance().bestScore[0] == 0 ? "" : "  l\u00fac " + TimeFormat.format(Records.getInstance().bestScoreDate[0])}, true, 0),  new TextItem(new String[] {"Th\u1eddi gian l\u1eb7n l\u00e2u nh\u1ea5t:",   Records.getInstance().longestDive[0] == 0 ? "  ch\u01b0a c\u00f3" : "  " + Records.getInstance().longestDive[0],
                Records.getInstance().longestDive[0] == 0 ? "" : "  l\u00fac " + TimeFormat.format(Records.getInstance().longestDiveDate[0])}, true, 0),  new TextItem(new String[] {"\u1ea2nh cao \u0111i\u1ec3m nh\u1ea5t:",    Records.getInstance().bestPhoto[0] == 0 ? "  ch\u01b0a c\u00f3" : "  l\u00fac " + TimeFormat.format(Records.getInstance().bestPhotoDate[0])}, true, 0), GameData.getBestPhoto() != null ? new PictureItem(
                        GameData.getBestPhoto()) : new TextItem("", 0)});
			highscoreScreen.centerCommand = new MenuCommand("\u0110\u00f3ng", new CloseDialogListener());
            FishGameCanvas.getInstance().pushScreen(highscoreScreen);
            break;
        case 3:
			// A native TextBox of at most 20 phone-number characters is shown directly on the
			// display, outside the game canvas. InputListener receives its commands.
			TextBox inputBox = new TextBox(Texts.inputTitle[0], "", 20, TextField.PHONENUMBER);
			inputBox
                    .addCommand(new Command("Gui", Command.OK, 1));
			inputBox
                    .addCommand(new Command("\u0110ong", Command.EXIT, 1));
			inputBox
                    .setCommandListener(new InputListener(this, inputBox));
            FishPhoto2MIDlet.display.setCurrent(inputBox);
            break;
        case 4:
        	// Stays on this menu and switches to the secondary item set 5 to 8.
        	buildItems(1);
            break;
        case 5:
            TextDialog chooseAppropriateDialog =
                    Registration.createDialog(Texts.wapTitle[0], Texts.wapMessage[0], null, null,
                            new MenuCommand(Texts.wapYes[0], new OpenWapSiteAction(this)), new MenuCommand(Texts.wapNo[0], new CloseDialogListener()));
            FishGameCanvas.getInstance().pushScreen(chooseAppropriateDialog);
            break;
        case 6:
            try {
                // Waits one second after the browser request before ending the app. On any
                // exception the trace is printed and the app stays open.
                FishPhoto2MIDlet.instance.platformRequest("http://game.publisher.example");
                Thread.sleep(1000L);
                FishPhoto2MIDlet.instance.notifyDestroyed();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            break;
        case 7:
            FishGameCanvas.getInstance().pushScreen(new OptionsScreen(this));
            break;
        case 8:
            TextItem[] infoItems = new TextItem[Texts.infoLines.length];
            for (int i = 0; i < infoItems.length; i++) {
                infoItems[i] = new TextItem(Texts.infoLines[i], true, 1);
            }

            TextDialog infoScreen =
                    new TextDialog(Texts.moreLabel[0], infoItems);
			infoScreen.centerCommand = new MenuCommand("\u0110\u00f3ng", new CloseDialogListener());
            FishGameCanvas.getInstance().pushScreen(infoScreen);
            break;
        default:
            break;
        }
    }

    /**
     * Always resets the selection to row 0. Set 0 omits item 0 in the full version, giving 4 rows,
     * and shows 5 rows otherwise, with an exit command. Set 1 shows ids 5 to 8 with a Back command
     * and leaves leftCommand as it was. Any other value keeps the current items. The cursor is
     * null during the first call from the constructor.
     */
    private void buildItems(int what) {
        selected = 0;

        if (cursor != null) {
            cursor.moveTo(itemsX, itemsY + selected * 25);
        }

        switch (what) {
        case 0:

            if (fullVersion) {
                items = new int[] {1, 2, 3, 4};
            } else {
                items = new int[] {0, 1, 2, 3, 4};
            }
            rightCommand = new MenuCommand(Texts.exitLabel[0], new ExitConfirmAction(this));
            leftCommand = null;
            break;
        case 1:

            items = new int[] {5, 6, 7, 8};
            rightCommand =
                    new MenuCommand(Texts.backLabel[0], new BackAction(this));
            break;
        default:
            break;
        }
    }

    protected MainMenu() {
        fullVersion = GameData.isFullVersion();
        hasGame = GameData.hasGame();

        FishGameCanvas.challengeStarted = false;
        FishGameCanvas.menuShown = true;

        try {
            logo = MainMenuScreen.getInstance().titleImage;
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        buildItems(0);

        // Centres the logo with a 13 px shift: a 240 px screen and a 200 px logo give imageX 33.
        imageX = (screenWidth - logo.getWidth()) / 2 + 13;

        int space = 30;
        imageY = 0;
        // Short screens use a 15 px gap and lift the logo 25 px. A 100 px logo then gives itemsY
        // 90, instead of 130 on taller screens.
        if (screenHeight < 320) {
            space = 15;
            imageY -= 25;
        }

        itemsY = imageY + logo.getHeight() + space;

        int maxItemWidth = 0;
        int width = 0;
        // Widths are measured with the highlight font and only over the main item set built just
        // above.
        for (int i = 0; i < items.length; i++) {
            width = Fonts.highlight.stringWidth(labels[items[i]]);
            if (width > maxItemWidth) {
                maxItemWidth = width;
            }
        }

        // Centres the widest label, then shifts it 10 px right.
        itemsX = (screenWidth - maxItemWidth) / 2 + 10;
        cursor = new Cursor(itemsX, itemsY + selected * 25);

        showScreen();

        instance = this;
    }

    public final void showScreen() {
        // Restarts the menu track from scratch on each call.
        MusicPlayer.getInstance().stop();
        MusicPlayer.getInstance().prepare("menu", -1);
        MusicPlayer.getInstance().play();
    }

    /**
     * Advances the background and cursor animations on each call.
     */
    protected final void onLeave() {
        Background.getInstance().update();
        cursor.update();
    }

    protected final void renderOverlay(Graphics g) {
        Background.getInstance().paint(g);
    }

    protected final void paintContent(Graphics g) {
        // The front background layer is drawn over the logo but under the labels and cursor.
        g.drawImage(logo, imageX, imageY, Graphics.TOP | Graphics.LEFT);
        Background.getInstance().paintFront(g);
        // Only the selected row uses the highlight font.
        for (int i = 0; i < items.length; i++) {
            if (i != selected) {
                Fonts.regular.drawString(g, labels[items[i]], itemsX,
                        itemsY + i * 25, 0);
            } else {
                Fonts.highlight.drawString(g, labels[items[i]], itemsX,
                        itemsY + i * 25, 0);
            }
        }
        cursor.paint(g);
    }

    public final void onKeyPressed(int keyCode) {
        super.onKeyPressed(keyCode);
        switch (keyCode) {
        case 12:
        case 14:
            // Moves up with wrap-around: with 4 items and row 0 selected, (0 - 1 + 4) % 4 selects
            // row 3.
            selected = (selected - 1 + items.length) % items.length;
            break;
        case 13:
        case 15:
            selected = (selected + 1) % items.length;
            break;
        case 16:
            executeAction(items[selected]);
            // Keys are cleared after an action so the same press does not act on the screen that
            // replaces this one.
            FishGameCanvas.resetKeys();
            break;
        }
        // Runs after any key, handled or not, keeping the cursor on the selected row.
        cursor.moveTo(itemsX, itemsY + selected * 25);
    }

    public final void onPointerPressed(int x, int y) {
        super.onPointerPressed(x, y);
        // Strict bounds exclude the top edge. Example: itemsY 130 and y 180 give row 2. The first
        // tap on a row selects it and a second tap runs its action.
        if (y > itemsY && y < itemsY + items.length * 25) {
            int i = (y - itemsY) / 25;
            if (i != selected) {
                selected = i;
            } else {
                executeAction(items[selected]);
                FishGameCanvas.resetKeys();
            }
        }
        cursor.moveTo(itemsX, itemsY + selected * 25);
    }

    public final void update() {
        super.update();
    }

    // Always goes back to the main item set, whatever is passed in
    static void restoreMainItems(MainMenu menu, int what) {
        menu.buildItems(0);
    }

    static {
        // Takes the first entry of each Texts array, in item-id order.
        labels =
                new String[] {Texts.newGameLabel[0],
                        Texts.playLabel[0], Texts.recordsLabel[0], Texts.inputLabel[0], Texts.moreLabel[0], Texts.wapLabel[0],
                        Texts.moreGamesLabel[0], Texts.optionsLabel[0], Texts.infoLabel[0]};
    }
}
