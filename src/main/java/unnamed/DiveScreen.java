/*
 * Runs one photo dive. The constructor places the seaweed, the chests and eight fish. Each frame,
 * GameScreen.update hands key hits to onKeyPressed and then calls onLeave, which moves the
 * viewfinder from FishGameCanvas.dirStates, moves and respawns the fish, handles bites and runs
 * the timers. paintContent draws the scene in layers. The dive is also the listener of its own
 * menu soft key and of its result dialog, and execute chooses between them by the ended flag. save
 * and restore carry only the score, the timers, the camera, the poison and the chests; the fish
 * and seaweed are rebuilt at random.
 */
package unnamed;

import com.mg.fishphoto2.main.DialogListener;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Random;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * The dive. Fish swim across the water among seaweed; the camera's viewfinder moves with 2, 4, 6,
 * 8; 5 opens the chest under it or takes a photo; 0 ends the dive, and so does the end of its
 * time. The right soft key opens the in-game menu (GameCanvas).
 */
final class DiveScreen extends GameScreen implements DialogListener {
    /**
     * All timers count frames, so 60 * FPS is 1500 frames, which is 60 seconds when onLeave runs
     * once per frame.
     */
    static final int FPS = 25;

    /**
     * inFrame tests against half these sizes: 32 px across and 24 px up or down.
     */
    static final int FRAME_W = 64;

    static final int FRAME_H = 48;

    private final Random random = new Random();

    private final Hashtable sprites = new Hashtable();

    /**
     * These are parallel arrays, one entry per fish slot. fishDx is pixels per frame, and its sign
     * gives the direction.
     */
    final int[] fishId = new int[8];

    final int[] fishX = new int[8];

    final int[] fishY = new int[8];

    final int[] fishDx = new int[8];

    final int[] weedX = new int[4];

    final int[] weedTop = new int[4];

    /**
     * These are parallel chest arrays. The constructor sizes them, and restore replaces them with
     * the saved length.
     */
    int[] chestX;

    int[] chestY;

    int[] chestType;

    boolean[] chestOpen;

    int camX;

    int camY;

    int score;

    /**
     * Bites take 5 s off this value, closed chests add 15 s and photos add time. It may drop below
     * zero before end runs.
     */
    int timeLeft = 60 * FPS;

    /**
     * Frames since the dive started. Dividing by FPS gives the seconds stored in the records.
     */
    int elapsed;

    int poisonTicks;

    /**
     * 0 means no poison, 1 too fast, 2 too slow and 3 reversed, as poison sets it.
     */
    int poisonMode;

    /**
     * The best single shot of this dive. photo holds the image cut from that shot.
     */
    int photoScore;

    /**
     * Once set, onLeave stops and end does nothing more.
     */
    boolean ended;

    /**
     * While this is above zero, further bites are ignored.
     */
    private int attackCooldown;

    private Image photo;

    private String message;

    private int messageTicks;

    private int tick;

    private final String challenger;

    private SpriteImage skull;

    private final SpriteImage[] chestSprites = new SpriteImage[3];

    /**
     * A challenge dive shows the challenger's name; null for none.
     */
    DiveScreen(int chests, String challenger) {
        this.challenger = challenger;
        FishGameCanvas.swapDirections(true);
        rightCommand = new MenuCommand(Texts.menuLabel[0], this);
        camX = screenWidth / 2;
        camY = screenHeight / 2;
        for (int i = 0; i < weedX.length; i++) {
            // The four plants sit at the centres of four equal columns, jittered by -10..10 px. On
            // a 240 px screen the centres are 30, 90, 150 and 210.
            weedX[i] = (2 * i + 1) * screenWidth / (2 * weedX.length) + random(21) - 10;
            // Each plant's top is 50 to 89 px above the bottom edge.
            weedTop[i] = screenHeight - 50 - random(40);
        }
        chestX = new int[chests];
        chestY = new int[chests];
        chestType = new int[chests];
        chestOpen = new boolean[chests];
        for (int i = 0; i < chests; i++) {
            // Types cycle 0, 1, 2 and index the three chestSprites.
            chestType[i] = i % 3;
            // Keeps each chest at least 20 px from either side.
            chestX[i] = 20 + random(screenWidth - 40);
            chestY[i] = screenHeight - 30;
        }
        for (int i = 0; i < fishId.length; i++) {
            // The initial fish are spread across the whole screen instead of entering from the
            // edges.
            spawn(i, true);
        }
        try {
            skull = new SpriteImage("/graphics/bicon.png", 7, 0);
            for (int k = 0; k < chestSprites.length; k++) {
                chestSprites[k] = new SpriteImage("/graphics/map/" + (900 + k) + ".png", 2, 0);
            }
        } catch (IOException e) {
            Log.write(e);
        }
    }

    private int random(int n) {
        // Returns 0..n-1, so n must be positive.
        return Math.abs(random.nextInt() % n);
    }

    /**
     * A new fish at an edge (or anywhere); a fish of rarity r is kept one time in r + 1.
     */
    private void spawn(int i, boolean anywhere) {
        int id;
        do {
            id = random(FishData.fishPoints.length);
        } while (random(FishData.fishRarity[id] + 1) != 0);
        fishId[i] = id;
        // Speed is 1 to 3 px per frame, in a random direction.
        fishDx[i] = (1 + random(3)) * (random(2) == 0 ? 1 : -1);
        // An edge spawn starts 20 px outside the side it swims in from. That stays inside
        // onLeave's 30 px limit, so the fish is not respawned again at once.
        fishX[i] = anywhere ? random(screenWidth) : fishDx[i] > 0 ? -20 : screenWidth + 20;
        // y runs from 20 to screenHeight - 71, above the seaweed and sand. The max keeps random's
        // argument positive on short screens.
        fishY[i] = 20 + random(Math.max(1, screenHeight - 90));
    }

    private static boolean isDangerous(int id) {
        return id == FishData.dangerousFishIds[0] || id == FishData.dangerousFishIds[1];
    }

    private SpriteImage sprite(int id) {
        // Sprites are loaded on first use and cached by id. A failed load is not cached, so it is
        // tried again on the next call.
        SpriteImage sprite = (SpriteImage) sprites.get(new Integer(id));
        if (sprite == null) {
            try {
                sprite = new SpriteImage("/graphics/fish/" + id + ".png", FishData.fishFrameCounts[id], 0);
                sprites.put(new Integer(id), sprite);
            } catch (IOException e) {
                Log.write(e);
            }
        }
        return sprite;
    }

    private void show(String text) {
        message = text;
        // The message stays for two seconds.
        messageTicks = 2 * FPS;
    }

    public void onKeyPressed(int slot) {
        // super runs the soft key commands. Only rightCommand is set here, so slot 16 (the 5 key)
        // takes a photo.
        super.onKeyPressed(slot);
        if (slot == 16) {
            shoot();
        } else if (slot == 0) {
            end();
        }
    }

    protected void onLeave() {
        if (ended) {
            return;
        }
        tick++;
        // The camera moves 4 px per frame, 9 in mode 1 and 1 in mode 2. Mode 3 keeps speed 4.
        int speed = poisonMode == 1 ? 9 : poisonMode == 2 ? 1 : 4;
        boolean[] dir = FishGameCanvas.dirStates;
        // dirStates 1 and 0 move right and left. x is clamped to [32, width - 32] so the whole
        // frame stays on screen.
        camX = Math.max(FRAME_W / 2, Math.min(screenWidth - FRAME_W / 2, camX + (dir[1] ? speed : 0) - (dir[0] ? speed : 0)));
        // dirStates 3 and 2 move down and up. y is clamped to leave 12 px above the frame and 20
        // px below it.
        camY = Math.max(FRAME_H / 2 + 12, Math.min(screenHeight - FRAME_H / 2 - 20, camY + (dir[3] ? speed : 0) - (dir[2] ? speed : 0)));
        for (int i = 0; i < fishId.length; i++) {
            fishX[i] += fishDx[i];
            // A fish more than 30 px past either side is replaced by a new one entering from an
            // edge.
            if (fishX[i] < -30 || fishX[i] > screenWidth + 30) {
                spawn(i, false);
            } else if (isDangerous(fishId[i]) && Math.abs(fishX[i] - camX) < 28 && Math.abs(fishY[i] - camY) < 28) {
                attack(i);
            }
        }
        // Sprite animations step every fifth frame, five times a second.
        if (tick % 5 == 0) {
            for (Enumeration e = sprites.elements(); e.hasMoreElements();) {
                ((SpriteImage) e.nextElement()).update();
            }
            if (skull != null) {
                skull.update();
            }
        }
        if (attackCooldown > 0) {
            attackCooldown--;
        }
        if (messageTicks > 0) {
            messageTicks--;
        }
        // The counter only decrements while positive. When it reaches zero, the poison ends.
        if (poisonTicks > 0 && --poisonTicks == 0) {
            FishGameCanvas.swapDirections(true);
            poisonMode = 0;
        }
        elapsed++;
        // Checked with <= because bites can push the time below zero.
        if (--timeLeft <= 0) {
            end();
        }
    }

    /**
     * A dangerous fish bites: the phone vibrates, five seconds are lost, and the fish turns away.
     */
    private void attack(int i) {
        if (attackCooldown > 0) {
            return;
        }
        // The two-second cooldown stops a fish that is still overlapping the frame from biting
        // again on each frame.
        attackCooldown = 2 * FPS;
        timeLeft -= 5 * FPS;
        // Reversing its direction makes the fish swim away.
        fishDx[i] = -fishDx[i];
        FishGameCanvas.vibrate(1000);
        show(Texts.attackMessage[0]);
    }

    private boolean inFrame(int x, int y) {
        return Math.abs(x - camX) < FRAME_W / 2 && Math.abs(y - camY) < FRAME_H / 2;
    }

    /**
     * Opens the closed chest in the viewfinder, or else takes a photo. A photo is worth the points
     * of its fish (a rare fish counts 1 + rarity times), times the number of species, plus half
     * with seaweed in the frame; its score adds to the dive's time.
     */
    void shoot() {
        // Only the first closed chest inside the frame opens, and that press takes no photo.
        for (int i = 0; i < chestX.length; i++) {
            if (!chestOpen[i] && inFrame(chestX[i], chestY[i])) {
                chestOpen[i] = true;
                // One chest in three is poisoned, with mode 1, 2 or 3. The rest give 15 s.
                if (random(3) == 0) {
                    poison(1 + random(3));
                } else {
                    timeLeft += 15 * FPS;
                    show(Texts.chestTime[0]);
                }
                return;
            }
        }
        int points = 0;
        int species = 0;
        // Sized by the number of fish types, so each species is counted once.
        boolean[] seen = new boolean[FishData.fishPoints.length];
        for (int i = 0; i < fishId.length; i++) {
            if (inFrame(fishX[i], fishY[i])) {
                int id = fishId[i];
                // Example: two fish of id 2 (25 points, rarity 2, so 75 each) and one of id 1 (10
                // points) give 160 points. Two species make 320, and seaweed raises it to 480.
                points += FishData.fishPoints[id] * (1 + FishData.fishRarity[id]);
                if (!seen[id]) {
                    seen[id] = true;
                    species++;
                }
                // Photographing a dangerous fish can also trigger a bite.
                if (isDangerous(id)) {
                    attack(i);
                }
            }
        }
        // An empty frame scores 0. It never beats photoScore, so no photo is kept.
        int shot = points * species;
        for (int i = 0; i < weedX.length; i++) {
            // A plant counts when it is within 32 px horizontally and the frame's bottom edge
            // reaches below its top.
            if (Math.abs(weedX[i] - camX) < FRAME_W / 2 && camY + FRAME_H / 2 > weedTop[i]) {
                shot += shot / 2;
                break;
            }
        }
        score += shot;
        // Adds shot / 50 seconds. A 480-point shot adds 240 frames, 9.6 s.
        timeLeft += shot * FPS / 50;
        if (shot > photoScore) {
            photoScore = shot;
            // Cuts the image from the last painted frame, 1 px inside the drawn rectangle so its
            // border is left out (62 x 46).
            photo = Image.createImage(FishGameCanvas.getInstance().getBackBuffer(), camX - FRAME_W / 2 + 1, camY - FRAME_H / 2 + 1,
                    FRAME_W - 2, FRAME_H - 2, 0);
        }
        show(Texts.photoMessage[0] + " " + shot + " " + Texts.scoreLabel[0]);
    }

    /**
     * Poison from a chest: for 30 seconds the camera moves too fast (1), too slow (2) or reversed (3).
     */
    void poison(int mode) {
        // A new poison replaces any current one and restarts the 30 s count.
        FishGameCanvas.swapDirections(true);
        poisonMode = mode;
        poisonTicks = 30 * FPS;
        FishGameCanvas.rotated = mode == 3;
        show(Texts.chestPoison[mode]);
    }

    /**
     * Ends the dive: the records are updated and saved, the saved dive is cleared and the result
     * is shown; its OK returns to the main menu.
     */
    void end() {
        // Ends the dive once, even when the 0 key and the timeout fall in the same frame.
        if (ended) {
            return;
        }
        ended = true;
        FishGameCanvas.swapDirections(true);
        Records records = Records.getInstance();
        long now = System.currentTimeMillis();
        int seconds = elapsed / FPS;
        // Each record is replaced only when strictly beaten, and is stamped with the current time.
        if (score > records.bestScore[0]) {
            records.bestScore[0] = score;
            records.bestScoreDate[0] = now;
        }
        if (seconds > records.longestDive[0]) {
            records.longestDive[0] = seconds;
            records.longestDiveDate[0] = now;
        }
        // photo is still null when no shot scored.
        if (photo != null && photoScore > records.bestPhoto[0]) {
            records.bestPhoto[0] = photoScore;
            records.bestPhotoDate[0] = now;
            GameData.setBestPhoto(photo);
        }
        records.save();
        // Clears the saved dive, so the main menu no longer offers to resume it.
        GameData.saveGame(null);
        // The dialog's listener is this dive, so its OK reaches execute with ended set.
        FishGameCanvas.showDialog(Texts.resultTitle[0], Texts.scoreLabel[0] + ": " + ByteUtils.format(score) + ", " + Texts.timeLabel[0] + ": "
                + seconds + " s", Texts.okLabels[0], this, 1);
    }

    /**
     * The right soft key opens the in-game menu; after the end, the result's OK opens the main menu.
     */
    public void execute() {
        if (ended) {
            FishGameCanvas.clearScreens();
            MainMenu.resetInstance(null);
            FishGameCanvas.setMainScreen(MainMenu.getInstance());
        } else {
            // The in-game menu becomes the main screen and paints this dive beneath itself.
            FishGameCanvas.replaceMainScreen(new GameCanvas(this), false);
        }
    }

    /**
     * Writes seven ints, then the chest count, then three ints and a boolean per chest. restore
     * must read them in exactly this order.
     */
    byte[] save() {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        try {
            out.writeInt(score);
            out.writeInt(timeLeft);
            out.writeInt(elapsed);
            out.writeInt(camX);
            out.writeInt(camY);
            out.writeInt(poisonTicks);
            out.writeInt(poisonMode);
            out.writeInt(chestX.length);
            for (int i = 0; i < chestX.length; i++) {
                out.writeInt(chestX[i]);
                out.writeInt(chestY[i]);
                out.writeInt(chestType[i]);
                out.writeBoolean(chestOpen[i]);
            }
        } catch (IOException e) {
            Log.write(e);
        }
        // If writing fails, this returns the bytes written up to that point.
        return bytes.toByteArray();
    }

    void restore(byte[] data) {
        try {
            DataInputStream in = new DataInputStream(new ByteArrayInputStream(data));
            score = in.readInt();
            timeLeft = in.readInt();
            elapsed = in.readInt();
            camX = in.readInt();
            camY = in.readInt();
            poisonTicks = in.readInt();
            poisonMode = in.readInt();
            // Restores the reversed controls that mode 3 sets in poison.
            FishGameCanvas.rotated = poisonMode == 3;
            int chests = in.readInt();
            chestX = new int[chests];
            chestY = new int[chests];
            chestType = new int[chests];
            chestOpen = new boolean[chests];
            for (int i = 0; i < chests; i++) {
                chestX[i] = in.readInt();
                chestY[i] = in.readInt();
                chestType[i] = in.readInt();
                chestOpen[i] = in.readBoolean();
            }
        } catch (IOException e) {
            Log.write(e);
        }
    }

    protected void paintContent(Graphics g) {
        // Layers are drawn back to front: water, seaweed, sand, chests, fish, bubbles, viewfinder,
        // text.
        Background.getInstance().paint(g);
        g.setColor(0x20A040);
        for (int i = 0; i < weedX.length; i++) {
            for (int y = weedTop[i]; y < screenHeight; y += 6) {
                // Seaweed is drawn as 6 px blocks, each shifted by -2, 0 or 2 px by its height and
                // the tick, so the plant sways.
                g.fillRect(weedX[i] - 3 + ((y + tick / 4) / 6 % 3 - 1) * 2, y, 6, 6);
            }
        }
        g.setColor(0xC8B070);
        g.fillRect(0, screenHeight - 16, screenWidth, 16);
        for (int i = 0; i < chestX.length; i++) {
            SpriteImage chest = chestSprites[chestType[i]];
            if (chest != null) {
                // Chests of one type share a sprite, so its frame (0 closed, 1 open) is set before
                // each draw.
                chest.frame = chestOpen[i] ? 1 : 0;
                chest.draw(g, chestX[i], chestY[i], Graphics.HCENTER | Graphics.VCENTER);
            }
        }
        for (int i = 0; i < fishId.length; i++) {
            SpriteImage fish = sprite(fishId[i]);
            if (fish != null) {
                fish.draw(g, fishX[i], fishY[i], Graphics.HCENTER | Graphics.VCENTER);
            }
        }
        Background.getInstance().paintFront(g);
        // The viewfinder turns red while poisoned.
        g.setColor(poisonMode > 0 ? 0xFF4040 : 0xFFFFFF);
        // The width and height are reduced by 1 so the outline covers exactly FRAME_W by FRAME_H
        // pixels.
        g.drawRect(camX - FRAME_W / 2, camY - FRAME_H / 2, FRAME_W - 1, FRAME_H - 1);
        g.drawLine(camX - 4, camY, camX + 4, camY);
        g.drawLine(camX, camY - 4, camX, camY + 4);
        if (poisonMode > 0 && skull != null) {
            skull.draw(g, camX, camY - FRAME_H / 2, Graphics.HCENTER | Graphics.BOTTOM);
        }
        Fonts.regular.drawString(g, Texts.scoreLabel[0] + ": " + ByteUtils.format(score), 2, 2, 0);
        // Shows the remaining whole seconds. A negative time is shown as 0.
        Fonts.regular.drawString(g, Texts.timeLabel[0] + ": " + Math.max(0, timeLeft) / FPS, screenWidth - 2, 2, Graphics.TOP | Graphics.RIGHT);
        if (challenger != null) {
            Fonts.highlight.drawString(g, challenger, screenWidth / 2, 20, Graphics.TOP | Graphics.HCENTER);
        }
        if (messageTicks > 0) {
            Fonts.highlight.drawString(g, message, screenWidth / 2, screenHeight / 3, Graphics.TOP | Graphics.HCENTER);
        }
    }
}
