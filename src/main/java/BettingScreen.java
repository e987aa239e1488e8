/*
 * Runs the cricket betting mini-game on a 176 by 208 canvas. paintScreen both draws each frame and
 * moves the game on, and onKeyAction changes the same static state from key presses. A session
 * starts on a title screen with rolling money digits and loads images over ten paint calls. It
 * then steps through phases 1 to 7: level intro, waiting for the delivery, a randomly chosen
 * delivery scene, bet entry, the out or not-out pick with replay and settlement, then a loss or
 * championship screen. Afterwards images are released in steps and control returns to
 * CricketGameScreen; resetRound and resetAll restore the shared static fields.
 */
import com.nokia.mid.ui.DirectGraphics;
import com.nokia.mid.ui.DirectUtils;

import java.util.Random;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Instance fields hold the loaded images, the frame tables and the random source; nearly all game
 * progress lives in static fields, so the static reset methods can reach it and it is kept across
 * instances. Most sprites are horizontal strips: a frame is shown by clipping to its on-screen
 * rectangle and drawing the whole strip shifted left by that frame's start column, so only that
 * frame's columns fall inside the clip. The anchors 20, 17, 24 and 36 passed to drawImage are the
 * MIDP combinations TOP|LEFT, TOP|HCENTER, TOP|RIGHT and BOTTOM|LEFT.
 */
public final class BettingScreen implements KeyCharMap {

    /**
     * Source for the delivery outcome drawn in randomBetween and for the decision drawn when the
     * player picks out or not out. nextInt can return negative values, which is why each use wraps
     * the result in Math.abs and a modulus.
     */
    Random rng = new Random();// Used to generate random numbers
    /**
     * Holds one digit per typed key, with -1 marking an unused slot; resetRound and a confirmed
     * bet refill it with -1. After an out or not-out pick it is overwritten with the digits of the
     * tripled bet, which the money screen draws. Typing stops when betLength reaches the digit
     * count of moneyText, so a balance of 7000 allows at most four digits.
     */
    static int[] betDigits = new int[10];// Digits of bet amount
    /**
     * Game images are loaded in chunks by loadStep in paintScreen and set back to null in chunks
     * by unloadStep; the phase drawing relies on the loading pass having reached step 10, which is
     * where that pass sets gameRunning.
     */
    Image groundBackTop, groundBackMid, groundBackBottom, catchBackground,
            catchBall, logoBar, ballSprite, pathSprite, stumpingBackground,
            loseBanner, redPanel, runOutBackground, runOutFrame1, runOutFrame2,
            winBanner, dottedLine, scorePanel, keeperSprite, stumpsSprite,
            stumpingSprite, overText, gameOverBanner, shadow1, shadow2, shadow3,
            shadow5, dollarSign, panel0, panel1, panel2, notOutSprite1,
            notOutSprite2, outSprite1, outSprite2, outSprite3, notOutSprite3,
            orSprite, outPanel, replaySprite1, replaySprite2;
    /**
     * Digit images indexed by digit value, filled at load step 8 from /numbers/0.png to
     * /numbers/9.png; used for the typed bet and for the rolling reels on the money screen.
     */
    Image[] numberImages = new Image[10];
    /**
     * X positions of the falling stump in the stumped scenes, indexed by 1, 2 or slotIndex; its
     * width and strip column come from batterWidths and batterOffsets.
     */
    int[] batterXs = new int[]{
        60, 65, 70
    };
    /**
     * X positions of the falling stump in the run-out scenes. Indexes 1 and 2 serve the first two
     * fall frames and slotIndex, which reaches 5 there, the last, so the array needs at least six
     * entries.
     */
    int[] bowlerXs = new int[]{
        145, 150, 154, 154, 154, 154, 154
    };
    /**
     * Clip width of each stumpsSprite frame; together with batterOffsets it picks the frame.
     * Example: frame 2 at x 154 clips 26 columns and draws the strip at 154 - 15 = 139, so strip
     * columns 15 to 40 appear.
     */
    int[] batterWidths = new int[]{
        3, 12, 26, 36
    };
    int[] batterOffsets = new int[]{
        0, 3, 15, 41
    };
    /**
     * Keeper frames for the stumped scenes, indexed by ballIndex 0 to 5. This array gives each
     * keeperSprite frame's width, ballXIndex its screen x, ballYs its y and ballXOffsets its start
     * column. Example: ballIndex 4 clips (3, 92, 74, 88) and draws the strip at 3 - 262 = -259.
     */
    int ballWidths[] = {
        66, 65, 65, 66, 74, 67
    };
    /**
     * These values are used directly as the x of the clip and of the draw, not as indexes into
     * another table.
     */
    int ballXIndex[] = {
        0, 0, 1, 2, 3, 3
    };
    int ballYs[] = {
        87, 90, 92, 94, 92, 92
    };
    /**
     * Start column of each keeper frame in keeperSprite; each offset adds the previous frame's
     * width, e.g. 66 + 65 = 131 for frame 2 and 262 + 74 = 336 for frame 5.
     */
    int ballXOffsets[] = {
        0, 66, 131, 196, 262, 336
    };
    /**
     * Widths of the three stumpingSprite batsman frames, indexed by slotIndex 0 to 2; catchOffsets
     * give their start columns, 0, 67 and 67 + 73 = 140.
     */
    int stumpWidths[] = new int[]{
        67, 73, 74
    };
    /**
     * Batsman x for the live stumped scene. The replay uses catchXsAlt when decision is 1 and
     * catchXsAlt2 when it is 0, so the batsman ends at x 95 or x 108 depending on the result.
     */
    int catchXs[] = new int[]{
        98, 99, 102
    };
    int catchXsAlt[] = new int[]{
        99, 98, 95
    };
    int catchXsAlt2[] = new int[]{
        99, 103, 108
    };
    /**
     * Y shared by all three batsman x tables, indexed by slotIndex; the clip below it is 88 px
     * tall.
     */
    int catchYs[] = new int[]{
        82, 86, 87
    };
    int catchOffsets[] = new int[]{
        0, 67, 140
    };
    /**
     * Runner x for each runOutFrame1 frame in the live run-out, indexed by slotIndex 0 to 5. The
     * replay uses runOutXsAlt2 for decision 0 and runOutXsAlt for decision 1; only the middle
     * frames differ, and every table ends at x 68.
     */
    int runOutXs[] = new int[]{
        0, 0, 10, 18, 15, 68
    };
    int runOutXsAlt2[] = new int[]{
        0, 0, 8, 10, 18, 68
    };
    int runOutXsAlt[] = new int[]{
        0, 0, 15, 19, 25, 68
    };
    /**
     * Y of each runner frame; the clip below it is 67 px tall and the shadow is drawn 60 px lower
     * inside the same clip.
     */
    int[] runOutYs = new int[]{
        73, 77, 78, 77, 78, 76
    };
    int runOutWidths[] = new int[]{
        96, 91, 83, 86, 95, 72
    };
    /**
     * Start columns of the runner frames in runOutFrame1; each adds the previous width, e.g. 96 +
     * 91 = 187 for frame 2 and 356 + 95 = 451 for frame 5.
     */
    int runOutOffsets[] = new int[]{
        0, 96, 187, 270, 356, 451
    };
    /**
     * Frames of runOutFrame2, indexed 0 to 6. Frame 6 at (90, 10) is drawn on every run-out tick,
     * while slotIndex picks a second figure from frames 0 to 5 that moves from y 106 up toward y
     * 52.
     */
    int keeperXs[] = new int[]{
        135, 138, 139, 136, 140, 135, 90
    };
    int keeperYs[] = new int[]{
        106, 92, 82, 69, 55, 52, 10
    };
    int keeperWidths[] = new int[]{
        42, 38, 36, 36, 33, 33, 34
    };
    int keeperOffsets[] = new int[]{
        0, 42, 80, 117, 154, 187, 219
    };
    /**
     * Catch-scene tables. Widths, heights, strip offsets and y offsets are indexed by slotIndex 0
     * to 10; they size the clip and pick the catchBall frame. shadowXs and shadowYs are indexed by
     * ballIndex 0 to 12 and place it, which is why those two arrays have 13 entries and the others
     * 11.
     */
    int shadowWidths[] = new int[]{
        24, 25, 54, 46, 66, 69, 73, 131, 120, 95, 97
    };
    int shadowHeights[] = new int[]{
        90, 90, 92, 92, 92, 93, 88, 45, 50, 48, 48
    };
    int shadowXs[] = new int[]{
        145, 142, 108, 106, 91, 85, 67, 27, 24, 16, 14, 3, 1
    };
    int shadowYs[] = new int[]{
        97, 97, 102, 99, 100, 99, 103, 113, 114, 138, 138, 138, 138
    };
    int shadowOffsets[] = new int[]{
        0, 24, 49, 103, 149, 215, 284, 449, 457, 581, 584
    };
    /**
     * Only slots 8 and 10 have a y offset: for slot 8 the image is drawn 46 px above the clip top,
     * so a lower band of catchBall falls inside the 50 px clip.
     */
    int shadowYOffsets[] = new int[]{
        0, 0, 0, 0, 0, 0, 0, 0, 46, 0, 48
    };
    /**
     * Widths and strip offsets of logoBar frames 0 to 7. In the waiting and ball-path scenes the
     * frame index is slotIndex. In the wind-up before a catch, run-out or stumping it is
     * ballIndex, while slotIndex picks the position from slotXsAlt and slotYsAlt.
     */
    int figureWidths[] = new int[]{
        44, 55, 62, 36, 46, 36, 83, 90
    };
    int[] figureOffsets = new int[]{
        0, 44, 98, 159, 195, 241, 277, 360
    };
    /**
     * Figure positions for slotIndex in the waiting and ball-path scenes; the clip is 110 px tall
     * from this y.
     */
    int slotXs[] = new int[]{
        70, 61, 53, 76, 63
    };
    int slotYs[] = new int[]{
        28, 28, 35, 41, 38
    };
    /**
     * Figure positions for the six wind-up steps, slotIndex 0 to 5, before a catch, run-out or
     * stumping.
     */
    int slotXsAlt[] = new int[]{
        65, 56, 50, 75, 30, 24
    };
    int slotYsAlt[] = new int[]{
        33, 31, 34, 22, 25, 32
    };
    /**
     * Ball positions indexed by CricketGameScreen.animFrame 0 to 6 while the ball is bowled. The
     * scenes combine these four tables differently: some clip at fielderClipXs and fielderYs and
     * draw at fielderXs, others clip and draw at fielderClipXs and fielderClipYs. For frames 3 to
     * 6 the strip is drawn 8 px left of the chosen x inside a 6 by 6 clip instead of 8 by 8.
     */
    int fielderXs[] = new int[]{
        58, 76, 89, 89, 91, 91, 80
    };
    int fielderYs[] = new int[]{
        147, 140, 147, 145, 122, 108, 100
    };
    int fielderClipXs[] = new int[]{
        60, 84, 90, 94, 82, 82, 28
    };
    int fielderClipYs[] = new int[]{
        175, 148, 135, 133, 95, 48, 24
    };
    /**
     * Ball positions in the run-out scene, indexed by CricketGameScreen.animFrame 0 to 6; x rises
     * from 17 to 172 across the screen.
     */
    int fielderXsRun[] = new int[]{
        17, 39, 71, 113, 137, 155, 172
    };
    int fielderYsRun[] = new int[]{
        91, 94, 103, 116, 121, 117, 126
    };
    /**
     * Read only once the title is gone and gameRunning is false: 0 runs the loading steps and 1
     * the unloading steps. Phases 6 and 7 set it to 1 when the player leaves.
     */
    static int screenMode;
    /**
     * Cleared by -5 on the title screen. resetAll sets it again, and so does resetRound whenever
     * level is above 1, so each later level opens on its title screen.
     */
    static boolean titleScreen = true;
    /**
     * Becomes true when loading finishes, or straight from the title screen when levelUp is set,
     * so a new level skips reloading.
     */
    static boolean gameRunning = false;
    /**
     * Decimal text of the bet. Digit keys append to it, and -5 parses it in phase 4 and then
     * clears it. An out or not-out pick replaces it with the tripled amount, and the losing branch
     * of the money screen replaces that with a third of it. Its length also sets how many digit
     * reels are drawn.
     */
    static String betText = "";
    /**
     * Text form of money, drawn in the top bar. Its length caps the number of digits a bet may
     * have, and its parsed value is the limit a bet is checked against; settlement rewrites it
     * from money.
     */
    static String moneyText = "7000";
    /**
     * Per-scene tick counter, reset to 0 when a scene starts. Phase 2 wraps it at 12, and the
     * delivery scenes end at 38, 26, 14 or 16 ticks. The bet error shows for 21 ticks and the
     * result panel for 50.
     */
    static int frameCounter = 0;
    /**
     * Frame or position selector shared by every scene, so each scene sets it before drawing; on
     * the money screen it instead cycles 0 to 11 to choose the panel image.
     */
    static int slotIndex = 0;
    /**
     * Rolling digit for the title money roll; it runs 0 to 9 and wraps, advancing animFrame each
     * time it passes 9.
     */
    static int digitIndex = 0;
    /**
     * Second frame selector for the scenes; on the money screen it counts frames instead and gates
     * settlement once it passes 5.
     */
    static int ballIndex = 0;
    /**
     * Right edge of catchBackground, which is drawn with the TOP|RIGHT anchor. It starts at the
     * screen width 176 and is pushed right during the live catch. It is restored when the result
     * panel ends and when a new bet starts.
     */
    static int panelX = 176;
    /**
     * This class's own counter, separate from CricketGameScreen.animFrame. On the title screen it
     * is the stage of the money roll, 0 to 9; in phase 5 it is the replay timeline. The bet
     * confirmation and the -6 and -7 picks set it to 0.
     */
    static int animFrame = 0;
    /**
     * Counts money-screen frames. The bet is settled before it reaches 7, and the reels are moved
     * while it is below 10. The next bet or end screen waits until it exceeds 50.
     */
    static int roundTimer = 0;
    /**
     * Number of digits typed, which is also the next free index in betDigits.
     */
    static int betLength = 0;
    /**
     * Bets remaining in the level; each settlement takes one and resetRound restores 4.
     */
    static int betsLeft = 4;
    /**
     * Stake parsed from betText in phase 4, then tripled by the out or not-out pick. A win adds
     * the tripled value, and a loss removes a third of it, which equals the original stake.
     */
    static int betAmount = 0;
    /**
     * Current cash. Settlement updates it and moneyText, and the unloading step passes it on as
     * the score when it is not zero.
     */
    static int money = 7000;
    /**
     * Money-screen reel layout. textX is the x origin of the digit stacks and textBaseX that of
     * their clip windows; textY1 and textY2 are the y of the stacks for even and odd digit
     * positions. They start at 70 and 130, move down 3 and 2 px per frame, and are set to 56 and
     * 43 early in the screen. resetRound restores the start values.
     */
    static int textX = 70;
    static int textY1 = 130;
    static int textY2 = 130;
    static int textBaseX = 70;
    /**
     * outcome is the delivery drawn in phase 3 and replayed in phase 5: 0 ball path, 1 caught, 2
     * run out, 3 stumped. decision is 0 or 1, drawn when the player picks: betOut wins with 0 and
     * betNotOut wins with 1.
     */
    static int outcome, decision;
    /**
     * Progress of the staged load and unload, 0 to 10; each drives the yellow bar at 12 px per
     * step and returns to 0 when its pass ends.
     */
    static int loadStep, unloadStep;
    /**
     * batterReady marks that phase 3 has drawn its outcome, and runOutDone, catchDone and
     * stumpDone that a scene's wind-up is over. betOut and betNotOut record the pick and showError
     * the bet-error overlay. gameOverFlag and fireAgain record the two presses that leave phases 6
     * and 7, betsDone that no bets remain, roundEnded that the money screen is showing, and
     * toggleFlag that the catch replay has already run backward once.
     */
    static boolean batterReady, runOutDone, catchDone, stumpDone, betOut, betNotOut,
            gameOverFlag, showError, fireAgain, betsDone, roundEnded,
            toggleFlag;
    /**
     * True while the catch replay plays forward, false while it runs backward; starts true so the
     * replay begins forward.
     */
    static boolean flipFlag = true;
    /**
     * showingResult switches phase 5 from the replay to the result panel. levelUp makes -5 on the
     * title screen keep gameRunning true, so a new level goes to its intro without reloading
     * images.
     */
    static boolean showingResult, levelUp;
    /**
     * Values: 1 level intro, 2 waiting for the delivery, 3 delivery scene, 4 bet entry, 5 pick,
     * replay and settlement, 6 loss screen, 7 championship won.
     */
    static int phase = 0;// Tracks which state the game is in
    /**
     * Which bet-entry error the overlay shows: 1 nothing typed, 2 more than the balance, 3 zero.
     */
    byte errorCode;
    /**
     * Current level, 1 to 5; it selects the title and intro texts and indexes levelThresholds as
     * level - 1.
     */
    static int level = 1;
    /**
     * Money needed after each level's four bets, index 0 for level 1 through index 4 for level 5.
     * Example: ending level 1 with 21000 meets 20000 and moves to level 2.
     */
    int levelThresholds[] = {
        20000, 60000, 120000, 240000, 500000
    };
    /**
     * Checked at the index of betText's last digit on the money screen to decide whether ballIndex
     * advances; resetRound and the digit lock loops set entries to 0.
     */
    static int digitFlags[] = new int[12];

    /**
     * Sets nothing; images are loaded later by paintScreen and the game state is held in static
     * fields.
     */
    public BettingScreen() {
    }

    /**
     * Called once per frame, and each call both draws and advances counters and phases, so the
     * call rate sets the game's speed. The branch depends on titleScreen, then gameRunning and
     * screenMode, then GameCanvas.paused and phase. Clips set for sprite frames carry over between
     * draws, which is why the clip is reset to the full screen before most full-size drawing.
     */
    public final void paintScreen(Graphics g) {
        // Used only to draw panelImage rotated 180 degrees as the bottom border.
        DirectGraphics dg = DirectUtils.getDirectGraphics(g);
        // Without this, a clip left by the previous frame's last sprite would hide most of this
        // frame.
        g.setClip(0, 0, 176, 208);

        if (titleScreen) {
            g.setColor(0, 0, 0);
            // Clears the screen; the loop below lays an 11 by 6 grid of 16 by 17 tiles from y 80.
            g.fillRect(0, 0, 176, 208);
            // Set Background
            for (int i = 0; i < 11; i++) {
                for (int j = 0; j < 6; j++) {
                    g.drawImage(GameCanvas.menuTileImage, i * 16, j * 17 + 80, 20);
                }
            }
            // Animate the two figures at the top
            g.drawImage(CricketGameScreen.bgImage, 6, 10, 20);
            // CricketGameScreen.animFrame serves here as a 26-tick title loop. Ticks 1 to 12 step
            // the left figure through frames 1 to 4, three ticks each, while the right figure
            // stays at frame 0; ticks 13 to 24 step the right figure. Example: tick 8 gives
            // batLeftFrame 3.
            if (CricketGameScreen.animFrame < 13) {
                CricketGameScreen.batLeftFrame = 0;
                CricketGameScreen.batRightFrame = 0;
                if (CricketGameScreen.animFrame >= 1 && CricketGameScreen.animFrame < 4) {
                    CricketGameScreen.batLeftFrame = 1;
                } else if (CricketGameScreen.animFrame >= 4 && CricketGameScreen.animFrame < 7) {
                    CricketGameScreen.batLeftFrame = 2;
                } else if (CricketGameScreen.animFrame >= 7 && CricketGameScreen.animFrame < 10) {
                    CricketGameScreen.batLeftFrame = 3;
                } else if (CricketGameScreen.animFrame >= 10 && CricketGameScreen.animFrame < 13) {
                    CricketGameScreen.batLeftFrame = 4;
                }
            } else if (CricketGameScreen.animFrame >= 13) {
                CricketGameScreen.batLeftFrame = 0;
                CricketGameScreen.batRightFrame = 0;
                if (CricketGameScreen.animFrame >= 13 && CricketGameScreen.animFrame < 16) {
                    CricketGameScreen.batRightFrame = 1;
                }
                if (CricketGameScreen.animFrame >= 16 && CricketGameScreen.animFrame < 19) {
                    CricketGameScreen.batRightFrame = 2;
                }
                if (CricketGameScreen.animFrame >= 19 && CricketGameScreen.animFrame < 22) {
                    CricketGameScreen.batRightFrame = 3;
                }
                if (CricketGameScreen.animFrame >= 22 && CricketGameScreen.animFrame < 25) {
                    // Frame -1 shifts the strip right: 22 + 26 = 48 puts the image's left edge at
                    // the clip's left edge, showing its first 26 columns.
                    CricketGameScreen.batRightFrame = -1;
                }
            }
            // The reset comes before drawing, so tick 26 draws both figures at frame 0 and the
            // increment below restarts the loop at 1.
            if (CricketGameScreen.animFrame > 25) {
                CricketGameScreen.animFrame = 0;
            }
            g.setClip(7, 11, 30, 38);
            // The strip moves 30 px per frame so the chosen frame falls inside the 30 by 38 clip;
            // frame 3 puts the strip at 7 - 90 = -83.
            g.drawImage(CricketGameScreen.comp1Image, 7 - CricketGameScreen.batLeftFrame * 30, 14, 20);
            g.setClip(48, 10, 26, 37);
            g.drawImage(CricketGameScreen.comp2Image, 22 - CricketGameScreen.batRightFrame * 26, 13, 20);
            g.setClip(0, 0, 176, 208);
            CricketGameScreen.animFrame++;

            // Add textual information
            g.setColor(0, 100, 139);
            // Blue bars are filled behind the top and bottom panels before the panel images are
            // drawn over them.
            g.fillRect(0, 68, 176, 12);
            g.drawImage(CricketGameScreen.panelImage, 0, 61, 20);
            g.fillRect(0, 181, 176, 12);
            dg.drawImage(CricketGameScreen.panelImage, 0, 187, 20, 180);

            // Heading and match text for the current level; the level 3 match line is drawn 17 px
            // lower than those of the other levels.
            if (level == 1) {
                FontRenderer.drawText(g, "Level 1", 88, 83, 100, 2);
                FontRenderer.drawText(g, "Pakistan V New Zealand", 88, 100, 100, 0);
            } else if (level == 2) {
                FontRenderer.drawText(g, "Level 2", 88, 83, 100, 2);
                FontRenderer.drawText(g, "Sri Lanka V West Indies", 88, 100, 100, 0);
            } else if (level == 3) {
                FontRenderer.drawText(g, "Semi 1", 88, 83, 100, 2);
                FontRenderer.drawText(g, "South Africa V India", 88, 100 + 17, 100, 0);
            } else if (level == 4) {
                FontRenderer.drawText(g, "Semi 2", 88, 83, 100, 2);
                FontRenderer.drawText(g, "Australia V England", 88, 100, 100, 0);
            } else if (level == 5) {
                FontRenderer.drawText(g, "Final", 88, 83, 100, 2);
                FontRenderer.drawText(g, "India V Australia", 88, 100, 100, 0);
            }
            // The two dollar signs frame the four rolling digits drawn at x 70, 80, 90 and 100.
            FontRenderer.drawText(g, "$", 50, 100 + 35, 100, 2);
            FontRenderer.drawText(g, "$", 120, 100 + 35, 100, 2);
            FontRenderer.drawText(g, "PRESS FIRE", 88, 100 + 52, 100, 2);

            // Roll the digits of the money amount until they settle
            g.setClip(0, 0, 176, 208);
            // The roll is staged by animFrame. Odd stages 1, 3, 5 and 7 show fixed runs from
            // digitChars: 0123, 1234, 2345, 3456. Other stages below 9 roll the middle digits with
            // digitIndex and the outer ones with 9 - digitIndex, e.g. digitIndex 2 shows 7, 2, 2,
            // 7. Stage 9 writes digitIndex 7 for the first digit and 0 for the rest, settling on
            // 7000.
            for (int i = 0; i < 4; i++) {
                if (animFrame == 9) {
                    if (i == 0) {
                        digitIndex = 7;
                    } else {
                        digitIndex = 0;
                    }
                    FontRenderer.drawText(g, digitChars.substring(digitIndex, digitIndex + 1), 70 + i * 10, 135, 100, 0);
                } else if (animFrame == 1) {
                    FontRenderer.drawText(g, digitChars.substring(i, i + 1), 70 + i * 10, 135, 100, 0);
                } else if (animFrame == 3) {
                    FontRenderer.drawText(g, digitChars.substring(i + 1, i + 2), 70 + i * 10, 135, 100, 0);
                } else if (animFrame == 5) {
                    FontRenderer.drawText(g, digitChars.substring(i + 2, i + 3), 70 + i * 10, 135, 100, 0);
                } else if (animFrame == 7) {
                    FontRenderer.drawText(g, digitChars.substring(i + 3, i + 4), 70 + i * 10, 135, 100, 0);
                } else if (i != 0 && i != 3) {
                    FontRenderer.drawText(g, digitChars.substring(digitIndex, digitIndex + 1), 70 + i * 10, 135, 100, 0);
                } else {
                    FontRenderer.drawText(g, digitChars.substring(Math.abs(digitIndex - 9), Math.abs(digitIndex - 9) + 1), 70 + i * 10, 135, 100, 0);
                }
            }
            // digitIndex advances every call and the stage moves on each time it passes 9, so
            // every stage lasts ten frames until stage 9, which holds from then on.
            digitIndex++;
            if (digitIndex > 9 && animFrame < 9) {
                digitIndex = 0;
                animFrame++;
                return;
            } else if (animFrame == 9) {
                animFrame = 9;
                return;
            }
        } else if (!titleScreen) {// Not on title screen
            // Not in-game
            if (!gameRunning) {
                if (screenMode == 0) {// Loading images
                    g.setColor(0, 0, 0);
                    g.fillRect(0, 0, 176, 208);
                    // Draw the opening background
                    for (int i = 0; i < 11; i++) {
                        for (int j = 0; j < 10; j++) {
                            g.drawImage(GameCanvas.menuTileImage, i * 16, j * 17 + 17, 20);
                        }
                    }
                    g.drawImage(CricketGameScreen.panelImage, 0, 10, 20);
                    dg.drawImage(CricketGameScreen.panelImage, 0, 182, 20, 180);

                    FontRenderer.drawText(g, "Loading", 88, 100 + 51, 100, 2);

                    // Draw loading progress bar
                    g.setClip(0, 0, 176, 208);
                    g.setColor(40, 40, 0);
                    // The bar track is 120 px wide, ten steps of 12 px; the loop outlines each
                    // step boundary and the fill covers 12 * loadStep, so step 10 fills it
                    // completely.
                    g.fillRect(30, 170, 120, 5);
                    g.setColor(255, 255, 0);
                    for (int i = 0; i <= 10; i++) {
                        g.drawRect(30, 170, 12 * i, 5);
                    }
                    g.fillRect(30, 170, 12 * loadStep, 5);
                } else if (screenMode == 1) {// Discarding images
                    g.setColor(0, 0, 0);
                    g.fillRect(0, 0, 176, 208);
                    // Draw the closing background
                    for (int i = 0; i < 11; i++) {
                        for (int j = 0; j < 10; j++) {
                            g.drawImage(GameCanvas.menuTileImage, i * 16, j * 17 + 17, 20);
                        }
                    }
                    g.drawImage(CricketGameScreen.panelImage, 0, 10, 20);
                    dg.drawImage(CricketGameScreen.panelImage, 0, 182, 20, 180);

                    FontRenderer.drawText(g, "Loading", 88, 100 + 51, 100, 2);

                    // Draw the unloading progress bar
                    g.setClip(0, 0, 176, 208);
                    g.setColor(40, 40, 0);
                    g.fillRect(30, 170, 120, 5);
                    g.setColor(255, 255, 0);
                    for (int i = 0; i <= 10; i++) {
                        g.drawRect(30, 170, 12 * i, 5);
                    }
                    // Same bar as loading, filled by unloadStep instead.
                    g.fillRect(30, 170, 12 * unloadStep, 5);
                }
                // Load the various game images
                if (screenMode == 0) {
                    try {
                        switch (loadStep) {
                            case 0:
                                groundBackTop = Image.createImage("/game/grnd0.png");
                                groundBackMid = Image.createImage("/game/grnd1.png");
                                groundBackBottom = Image.createImage("/game/grnd2.png");
                                ballSprite = Image.createImage("/game/balls.png");
                                break;
                            case 1:
                                catchBackground = Image.createImage("/game/catchbg.png");
                                catchBall = Image.createImage("/game/catch.png");
                                replaySprite1 = Image.createImage("/game/replay1.png");
                                replaySprite2 = Image.createImage("/game/replay2.png");
                                break;
                            case 2:
                                winBanner = Image.createImage("/game/win.png");
                                pathSprite = Image.createImage("/game/path.png");
                                dottedLine = Image.createImage("/game/dotted.png");
                                logoBar = Image.createImage("/game/lb.png");
                                break;
                            case 3:
                                scorePanel = Image.createImage("/game/panel.png");
                                loseBanner = Image.createImage("/game/lose.png");
                                outSprite1 = Image.createImage("/game/out1.png");
                                notOutSprite1 = Image.createImage("/game/notout1.png");
                                notOutSprite2 = Image.createImage("/game/notout2.png");
                                break;
                            case 4:
                                redPanel = Image.createImage("/game/redpanel.png");
                                panel0 = Image.createImage("/game/panel0.png");
                                panel1 = Image.createImage("/game/panel1.png");
                                panel2 = Image.createImage("/game/panel2.png");
                                outPanel = Image.createImage("/game/outpanal.png");
                                break;
                            case 5:
                                runOutBackground = Image.createImage("/game/runoutbg.png");
                                stumpingBackground = Image.createImage("/game/stumpingbg.png");
                                keeperSprite = Image.createImage("/game/keeper.png");
                                outSprite3 = Image.createImage("/game/out3.png");
                                break;
                            case 6:
                                runOutFrame1 = Image.createImage("/game/runout1.png");
                                runOutFrame2 = Image.createImage("/game/runout2.png");
                                pathSprite = Image.createImage("/game/path.png");
                                outSprite2 = Image.createImage("/game/out2.png");
                                orSprite = Image.createImage("/game/or2.png");
                                break;
                            case 7:
                                stumpsSprite = Image.createImage("/game/stumps.png");
                                stumpingSprite = Image.createImage("/game/stumping.png");
                                gameOverBanner = Image.createImage("/game/gameover.png");
                                overText = Image.createImage("/game/overtext.png");
                                notOutSprite3 = Image.createImage("/game/not2.png");
                                break;
                            case 8:
                                for (int i = 0; i < 10; i++) {
                                    numberImages[i] = Image.createImage("/numbers/" + i + ".png");
                                }
                                dollarSign = Image.createImage("/numbers/dollar.png");
                                break;
                            case 9:
                                shadow1 = Image.createImage("/shadow/shad1.png");
                                shadow2 = Image.createImage("/shadow/shad2.png");
                                shadow3 = Image.createImage("/shadow/shad3.png");
                                Image.createImage("/shadow/shad4.png");
                                shadow5 = Image.createImage("/shadow/shad5.png");
                                break;
                        }
                        if (loadStep < 10) {
                            loadStep++;
                        } // When loadStep = 10, no more images left to load
                        else if (loadStep == 10) {
                            gameRunning = true;
                            phase = 1;
                            GameCanvas.paused = false;
                            loadStep = 0;
                        }
                    } catch (Exception e) {
                        // The step counter is not advanced on a failure, so the same step is tried
                        // again on the next call.
                        System.out.println("Error in screenMode=0, creating = " + loadStep);
                    }
                } // Nulling images
                else if (screenMode == 1) {
                    // Unloading mirrors loading: steps 0 to 9 drop references to game images and
                    // step 10 hands control back to the menu screens.
                    try {
                        switch (unloadStep) {
                            case 0:
                                groundBackTop = null;
                                groundBackMid = null;
                                groundBackBottom = null;
                                break;
                            case 1:
                                catchBackground = null;
                                catchBall = null;
                                break;
                            case 2:
                                stumpingBackground = null;
                                stumpsSprite = null;
                                stumpingSprite = null;
                                keeperSprite = null;
                                break;
                            case 3:
                                logoBar = null;
                                ballSprite = null;
                                pathSprite = null;
                                break;
                            case 4:
                                runOutBackground = null;
                                runOutFrame1 = null;
                                runOutFrame2 = null;
                                break;
                            case 5:
                                redPanel = null;
                                dottedLine = null;
                                scorePanel = null;
                                outPanel = null;
                                break;
                            case 6:
                                outSprite1 = null;
                                notOutSprite1 = null;
                                notOutSprite2 = null;
                                break;
                            case 7:
                                overText = null;
                                gameOverBanner = null;
                                winBanner = null;
                                break;
                            case 8:
                                shadow1 = null;
                                shadow2 = null;
                                shadow3 = null;
                                shadow5 = null;
                                break;
                            case 9:
                                loseBanner = null;
                                dollarSign = null;
                                break;
                        }
                        if (unloadStep < 10) {
                            unloadStep++;
                        } // When unloadStep = 10, no more images left to null
                        else if (unloadStep == 10) {
                            GameCanvas.screenState = 0;
                            GameCanvas.gameProgress = 2;

                            // A nonzero balance becomes GameCanvas.score and leads to name entry;
                            // a zero balance goes to the menu.
                            if (money != 0) {
                                GameCanvas.score = money;
                                CricketGameScreen.screenState = CricketGameScreen.STATE_NAMEENTRY;
                            } else if (money == 0) {
                                CricketGameScreen.screenState = CricketGameScreen.STATE_MENU;
                            }
                            CricketGameScreen.menuState = CricketGameScreen.SUB_MAIN;
                            // Reset so a later unloading pass starts from its first step.
                            unloadStep = 0;
                        }
                    } catch (Exception e) {
                        System.out.println("Error in screenMode=1, nulling = " + unloadStep);
                    }
                }

            } // Running game
            else if (gameRunning) {
                // Not Paused
                if (!GameCanvas.paused) {
                    // Set to 1 on every unpaused game frame; the unloading pass sets it to 2 when
                    // it hands control back.
                    GameCanvas.gameProgress = 1;
                    // Draw appropriate UI based on current game phase
                    switch (phase) {
                        // Start betting
                        case 1:
                            // Set background
                            g.setColor(0, 0, 0);
                            // Phase 1 shows the level intro and waits for -5, which clears levelUp
                            // and moves to phase 2.
                            g.fillRect(0, 0, 176, 208);
                            for (int i = 0; i < 11; i++) {
                                for (int j = 0; j < 10; j++) {
                                    g.drawImage(GameCanvas.menuTileImage, i * 16, j * 17 + 17, 20);
                                }
                            }
                            g.drawImage(CricketGameScreen.panelImage, 0, 10, 20);
                            dg.drawImage(CricketGameScreen.panelImage, 0, 182, 20, 180);

                            // Message for level 1
                            if (level == 1) {
                                FontRenderer.drawText(g, "The Championship has begun!", 88, 37, 100, 2);
                                FontRenderer.drawText(g, "You start with", 88, 54, 100, 2);
                                FontRenderer.drawText(g, "$ 7000", 88, 71, 100, 0);
                                FontRenderer.drawText(g, "Place your bets!", 88, 88, 100, 2);
                                FontRenderer.drawText(g, "You must earn $ 20000", 88, 105, 100, 2);
                                FontRenderer.drawText(g, "to advance to the next", 88, 122, 100, 2);
                                FontRenderer.drawText(g, "round of betting.", 88, 139, 100, 2);
                            } // Messages for the later levels
                            else if (level == 2) {
                                FontRenderer.drawText(g, "Great! There's a lot", 88, 37, 100, 2);
                                FontRenderer.drawText(g, "more cash up for grabs. ", 88, 54, 100, 2);
                                FontRenderer.drawText(g, "You must earn", 88, 71, 100, 2);
                                FontRenderer.drawText(g, "$ 60,000", 88, 88, 100, 0);
                                FontRenderer.drawText(g, "to go to ", 88, 105, 100, 2);
                                FontRenderer.drawText(g, "the next round", 88, 122, 100, 2);
                                FontRenderer.drawText(g, "of betting.", 88, 139, 100, 2);
                            } else if (level == 3) {
                                FontRenderer.drawText(g, "It's time for the semi-finals!", 88 + 4, 37, 100, 2);
                                FontRenderer.drawText(g, "You've earned quite a bit!", 88, 54, 100, 2);
                                FontRenderer.drawText(g, "But there's a lot more", 88, 71, 100, 2);
                                FontRenderer.drawText(g, "cricket happening.", 88, 88, 100, 2);
                                FontRenderer.drawText(g, "You must earn $ 1,20,000", 88, 105, 100, 2);
                                FontRenderer.drawText(g, "$ 1,20,000", 88, 122, 100, 0);
                                FontRenderer.drawText(g, "to go to the next", 88, 139, 100, 2);
                                FontRenderer.drawText(g, "round of betting.", 88, 156, 100, 2);
                            } else if (level == 4) {
                                FontRenderer.drawText(g, "Lady Luck seems to like you!", 88 + 4, 37, 100, 2);
                                FontRenderer.drawText(g, "The second semi-final", 88, 54, 100, 2);
                                FontRenderer.drawText(g, "has begun!", 88, 71, 100, 2);
                                FontRenderer.drawText(g, "You must earn", 88, 88, 100, 2);
                                FontRenderer.drawText(g, "$ 2,40,000", 88, 105, 100, 0);
                                FontRenderer.drawText(g, "to go to the next", 88, 122, 100, 2);
                                FontRenderer.drawText(g, "round of betting.", 88, 139, 100, 2);
                            } else if (level == 5) {
                                FontRenderer.drawText(g, "It's the final round!", 88, 37, 100, 2);
                                FontRenderer.drawText(g, "You're doing great!", 88, 54, 100, 2);
                                FontRenderer.drawText(g, "Earn", 88, 71, 100, 2);
                                FontRenderer.drawText(g, "$ 5,00,000", 88, 88, 100, 0);
                                FontRenderer.drawText(g, "to prove that", 88, 105, 100, 2);
                                FontRenderer.drawText(g, "you're the", 88, 122, 100, 2);
                                FontRenderer.drawText(g, "king of betting!", 88, 139, 100, 2);
                            }
                            FontRenderer.drawText(g, "PRESS FIRE", 88, 100 + 73, 100, 2);
                            break;
                        // Wait for the delivery
                        case 2:
                            // Waiting scene: the pitch, the top bar with bets left and money, and
                            // the figure idling; -5 moves to phase 3 with both counters reset.
                            g.drawImage(groundBackTop, 0, 0, 20);
                            g.drawImage(redPanel, 88, -5, 17);
                            g.setColor(255, 255, 0);
                            g.fillRect(0, 179, 176, 1);
                            g.setColor(0, 0, 0);
                            g.fillRect(0, 180, 176, 28);
                            // Blink the prompt
                            if (frameCounter % 8 != 0) {
                                // frameCounter wraps at 12 in this phase, so the prompt is skipped
                                // on ticks 0 and 8 only.
                                g.drawImage(CricketGameScreen.joystickImage, 88, 190, 17);
                            }
                            FontRenderer.drawText(g, "BETS -", 40, 5, 100, 0);
                            FontRenderer.drawText(g, Integer.toString(betsLeft), 65, 5, 100, 0);
                            FontRenderer.drawText(g, "$", 100, 5, 0, 0);
                            FontRenderer.drawText(g, moneyText, 100 + 13, 5, 0, 0);
                            // Six ticks on figure frame 0, then six on frame 1.
                            if (frameCounter >= 0 && frameCounter < 6) {
                                slotIndex = 0;
                            } else if (frameCounter >= 6 && frameCounter < 12) {
                                slotIndex = 1;
                            }
                            frameCounter++;
                            if (frameCounter >= 12) {
                                frameCounter = 0;
                            }
                            // The clip is the figure's frame rectangle, 110 px tall; the shadow is
                            // drawn through the same clip, so only its part inside that rectangle
                            // shows.
                            g.setClip(slotXs[slotIndex], slotYs[slotIndex], figureWidths[slotIndex], 110);
                            g.drawImage(shadow5, 66, 128, 20);
                            g.drawImage(logoBar, slotXs[slotIndex] - figureOffsets[slotIndex], slotYs[slotIndex], 20);
                            // Clearing the scene flags here makes the next delivery scene begin
                            // with its wind-up.
                            runOutDone = false;
                            batterReady = false;
                            catchDone = false;
                            stumpDone = false;
                            break;
                        // Pick the outcome of the delivery at random, then animate it
                        case 3:
                            // The first phase 3 call only draws the outcome and paints nothing;
                            // randomBetween(0, 3) yields 0 to 3, one value per delivery scene
                            // below.
                            if (!batterReady) {
                                frameCounter = 0;
                                batterReady = true;
                                outcome = randomBetween(0, 3);
                            } else {
                                switch (outcome) {
                                    // Delivery and ball path
                                    case 0:
                                        g.drawImage(groundBackTop, 0, 0, 20);
                                        g.drawImage(redPanel, 88, -5, 17);
                                        FontRenderer.drawText(g, "BETS -", 40, 5, 100, 0);
                                        FontRenderer.drawText(g, Integer.toString(betsLeft), 65, 5, 100, 0);
                                        FontRenderer.drawText(g, "$", 100, 5, 0, 0);
                                        FontRenderer.drawText(g, moneyText, 100 + 13, 5, 0, 0);

                                        // Timeline: ticks 0 to 2 show figure frame 0 and ticks 3
                                        // to 5 frame 1. Ticks 6 to 11 show frame 3 while the ball
                                        // frame steps 2 to 6 on ticks 6 to 10, and ticks 12 to 37
                                        // show frame 4. After tick 37 the scene hands over to bet
                                        // entry.
                                        if (frameCounter >= 0 && frameCounter < 3) {
                                            slotIndex = 0;
                                            CricketGameScreen.animFrame = 0;
                                        } else if (frameCounter >= 3 && frameCounter < 6) {
                                            slotIndex = 1;
                                            CricketGameScreen.animFrame = 1;
                                        } else if (frameCounter >= 6 && frameCounter < 12) {
                                            if (frameCounter == 6) {
                                                CricketGameScreen.animFrame = 2;
                                            } else if (frameCounter == 7) {
                                                CricketGameScreen.animFrame = 3;
                                            } else if (frameCounter == 8) {
                                                CricketGameScreen.animFrame = 4;
                                            } else if (frameCounter == 9) {
                                                CricketGameScreen.animFrame = 5;
                                            } else if (frameCounter == 10) {
                                                CricketGameScreen.animFrame = 6;
                                            }
                                            slotIndex = 3;
                                        } else if (frameCounter >= 12 && frameCounter < 38) {
                                            slotIndex = 4;
                                        }
                                        if (frameCounter < 38) {
                                            g.setClip(slotXs[slotIndex], slotYs[slotIndex], figureWidths[slotIndex], 110);
                                            g.drawImage(shadow5, 66, 128, 20);
                                            g.drawImage(logoBar, slotXs[slotIndex] - figureOffsets[slotIndex], slotYs[slotIndex], 20);
                                        }

                                        g.setClip(0, 0, 176, 208);
                                        g.setColor(255, 255, 0);
                                        g.fillRect(0, 179, 176, 1);
                                        g.setColor(0, 0, 0);
                                        g.fillRect(0, 180, 176, 28);
                                        g.drawImage(CricketGameScreen.joystickImage, 88, 190, 17);

                                        frameCounter++;
                                        // Every delivery scene ends in phase 4, whatever the
                                        // outcome.
                                        if (frameCounter >= 38) {
                                            phase = 4;
                                        }

                                        // Draw the ball in flight
                                        if (frameCounter < 12) {
                                            // The check follows the increment, so the ball shows
                                            // on ticks 0 to 10. Frames 0 to 2 clip 8 by 8 at
                                            // fielderClipXs and fielderYs and draw at fielderXs;
                                            // frames 3 to 6 clip 6 by 6 and draw the strip 8 px
                                            // left.
                                            if (CricketGameScreen.animFrame >= 0 && CricketGameScreen.animFrame < 3) {
                                                g.setClip(fielderClipXs[CricketGameScreen.animFrame], fielderYs[CricketGameScreen.animFrame], 8, 8);
                                                g.drawImage(ballSprite, fielderXs[CricketGameScreen.animFrame], fielderYs[CricketGameScreen.animFrame], 20);
                                            } else if (CricketGameScreen.animFrame <= 6) {
                                                g.setClip(0, 0, 176, 208);
                                                g.setClip(fielderClipXs[CricketGameScreen.animFrame], fielderClipYs[CricketGameScreen.animFrame], 6, 6);
                                                g.drawImage(ballSprite, fielderXs[CricketGameScreen.animFrame] - 8, fielderYs[CricketGameScreen.animFrame], 20);
                                            }
                                        }
                                        break;
                                    // Caught
                                    case 1:
                                        // The catch plays in two stages: a 20-tick wind-up while
                                        // catchDone is false, then, with the counter restarted, a
                                        // 26-tick catch scene that ends in bet entry.
                                        if (catchDone) {
                                            g.drawImage(catchBackground, panelX, 0, 24);
                                            // Slide the background panel
                                            if (frameCounter > 2 && frameCounter < 20) {
                                                // Runs on ticks 3 to 19, moving the right-anchored
                                                // background 17 px right in all.
                                                panelX++;
                                            }

                                            // Two ticks per step: ballIndex runs 0 to 12 for
                                            // position and slotIndex 0 to 10 for frame size. Slots
                                            // 9 and 10 each serve two positions, on ticks 18 to 21
                                            // and 22 to 25.
                                            if (frameCounter >= 0 && frameCounter < 2) {
                                                ballIndex = 0;
                                                slotIndex = 0;
                                            } else if (frameCounter >= 2 && frameCounter < 4) {
                                                ballIndex = 1;
                                                slotIndex = 1;
                                            } else if (frameCounter >= 4 && frameCounter < 6) {
                                                ballIndex = 2;
                                                slotIndex = 2;
                                            } else if (frameCounter >= 6 && frameCounter < 8) {
                                                ballIndex = 3;
                                                slotIndex = 3;
                                            } else if (frameCounter >= 8 && frameCounter < 10) {
                                                ballIndex = 4;
                                                slotIndex = 4;
                                            } else if (frameCounter >= 10 && frameCounter < 12) {
                                                ballIndex = 5;
                                                slotIndex = 5;
                                            } else if (frameCounter >= 12 && frameCounter < 14) {
                                                ballIndex = 6;
                                                slotIndex = 6;
                                            } else if (frameCounter >= 14 && frameCounter < 16) {
                                                ballIndex = 7;
                                                slotIndex = 7;
                                            } else if (frameCounter >= 16 && frameCounter < 18) {
                                                ballIndex = 8;
                                                slotIndex = 8;
                                            } else if (frameCounter >= 18 && frameCounter < 20) {
                                                ballIndex = 9;
                                                slotIndex = 9;
                                            } else if (frameCounter >= 20 && frameCounter < 22) {
                                                slotIndex = 9;
                                                ballIndex = 10;
                                            } else if (frameCounter >= 22 && frameCounter < 24) {
                                                slotIndex = 10;
                                                ballIndex = 11;
                                            } else if (frameCounter >= 24 && frameCounter < 26) {
                                                slotIndex = 10;
                                                ballIndex = 12;
                                            }

                                            // Ticks 12 and 13 add a separate ball, drawn with its
                                            // strip 8 px left of the 6 by 6 clip.
                                            if (frameCounter >= 12 && frameCounter < 14) {
                                                g.setClip(46, 72, 6, 6);
                                                g.drawImage(ballSprite, 38, 72, 20);
                                                g.setClip(0, 0, 176, 208);
                                            }
                                            // Position comes from ballIndex and size from
                                            // slotIndex. Example tick 16: index 8 clips (24, 114,
                                            // 120, 50) and draws catchBall at (24 - 457, 114 - 46)
                                            // = (-433, 68).
                                            g.setClip(shadowXs[ballIndex], shadowYs[ballIndex], shadowWidths[slotIndex], shadowHeights[slotIndex]);

                                            // Shadow by slot: 0 and 1 shadow1, 2 shadow5, 3
                                            // shadow2, 4 to 6 shadow3, and none from slot 7 on.
                                            if (slotIndex <= 1) {
                                                g.drawImage(shadow1, shadowXs[ballIndex], shadowYs[ballIndex] + 80, 20);
                                            } else if (slotIndex == 2) {
                                                g.drawImage(shadow5, shadowXs[ballIndex], shadowYs[ballIndex] + 80, 20);
                                            } else if (slotIndex == 3) {
                                                g.drawImage(shadow2, shadowXs[ballIndex], shadowYs[ballIndex] + 80, 20);
                                            } else if (slotIndex >= 4 && slotIndex <= 6) {
                                                g.drawImage(shadow3, shadowXs[ballIndex], shadowYs[ballIndex] + 80, 20);
                                            }
                                            g.drawImage(catchBall, shadowXs[ballIndex] - shadowOffsets[slotIndex], shadowYs[ballIndex] - shadowYOffsets[slotIndex], 20);

                                            frameCounter++;
                                            if (frameCounter >= 26) {
                                                phase = 4;
                                            }
                                        } else if (!catchDone) {
                                            g.drawImage(groundBackTop, 0, 0, 20);
                                            g.drawImage(redPanel, 88, -5, 17);
                                            g.setColor(255, 255, 0);
                                            g.fillRect(0, 179, 176, 1);
                                            g.setColor(0, 0, 0);
                                            g.fillRect(0, 180, 176, 28);
                                            g.drawImage(CricketGameScreen.joystickImage, 88, 190, 17);
                                            FontRenderer.drawText(g, "BETS -", 40, 5, 100, 0);
                                            FontRenderer.drawText(g, Integer.toString(betsLeft), 65, 5, 100, 0);
                                            FontRenderer.drawText(g, "$", 100, 5, 0, 0);
                                            FontRenderer.drawText(g, moneyText, 100 + 13, 5, 0, 0);

                                            // Wind-up timeline, shared with the run-out. Ticks 0
                                            // to 7 alternate figure frames 0 and 1, with frame 0
                                            // on ticks 0 and 4, while the ball frame is tick / 2,
                                            // 0 to 3. Then three ticks each go to ball frames 4, 5
                                            // and 6 with figure frames 2, 5 and 6. Ticks 17 to 19
                                            // show frame 7 at position 5.
                                            if (frameCounter >= 0 && frameCounter < 8) {
                                                if (frameCounter % 4 == 0) {
                                                    ballIndex = 0;
                                                    slotIndex = 0;
                                                } else {
                                                    ballIndex = 1;
                                                    slotIndex = 1;
                                                }
                                                CricketGameScreen.animFrame = frameCounter / 2;
                                            } else if (frameCounter >= 8 && frameCounter < 11) {
                                                CricketGameScreen.animFrame = 4;
                                                slotIndex = 2;
                                                ballIndex = 2;
                                            } else if (frameCounter >= 11 && frameCounter < 14) {
                                                CricketGameScreen.animFrame = 5;
                                                slotIndex = 3;
                                                ballIndex = 5;
                                            } else if (frameCounter >= 14 && frameCounter < 17) {
                                                CricketGameScreen.animFrame = 6;
                                                slotIndex = 4;
                                                ballIndex = 6;
                                            } else if (frameCounter >= 17 && frameCounter < 20) {
                                                slotIndex = 5;
                                                ballIndex = 7;
                                            }

                                            // slotIndex picks the position from slotXsAlt and
                                            // slotYsAlt, while ballIndex picks the logoBar frame
                                            // width and offset.
                                            g.setClip(slotXsAlt[slotIndex], slotYsAlt[slotIndex], figureWidths[ballIndex], 110);
                                            g.drawImage(shadow3, 75, 122, 20);
                                            g.drawImage(logoBar, slotXsAlt[slotIndex] - figureOffsets[ballIndex], slotYsAlt[slotIndex], 20);
                                            frameCounter++;
                                            // After 20 ticks the counter restarts and catchDone
                                            // switches the next call to the catch scene.
                                            if (frameCounter >= 20) {
                                                frameCounter = 0;
                                                catchDone = true;
                                            }

                                            // Ball frames 0 and 1 use an 8 by 8 clip with the
                                            // image at the clip corner; later frames show only
                                            // while the counter is below 17.
                                            if (CricketGameScreen.animFrame >= 0 && CricketGameScreen.animFrame < 2) {
                                                g.setClip(fielderClipXs[CricketGameScreen.animFrame], fielderClipYs[CricketGameScreen.animFrame], 8, 8);
                                                g.drawImage(ballSprite, fielderClipXs[CricketGameScreen.animFrame], fielderClipYs[CricketGameScreen.animFrame], 20);
                                            } else if (CricketGameScreen.animFrame <= 6 && frameCounter < 17) {
                                                g.setClip(0, 0, 176, 208);
                                                g.setClip(fielderClipXs[CricketGameScreen.animFrame], fielderClipYs[CricketGameScreen.animFrame], 6, 6);
                                                g.drawImage(ballSprite, fielderClipXs[CricketGameScreen.animFrame] - 8, fielderClipYs[CricketGameScreen.animFrame], 20);
                                            }
                                        }
                                        break;
                                    // Run out
                                    case 2:
                                        // After its 20-tick wind-up the run-out scene runs 14
                                        // ticks, then bet entry follows.
                                        if (runOutDone) {
                                            for (int i = 0; i < 11; i++) {
                                                g.drawImage(groundBackMid, i * 16, 0, 20);
                                            }

                                            g.drawImage(runOutBackground, 0, 108, 20);

                                            // Ticks go in pairs: runner and figure frames 0 to 3
                                            // over ticks 0 to 7 while the ball frame climbs 0 to
                                            // 6. Ticks 8 and 9 show frame 4 and ticks 10 to 13
                                            // frame 5, with ballIndex held at 3.
                                            if (frameCounter >= 0 && frameCounter < 2) {
                                                ballIndex = 0;
                                                slotIndex = 0;
                                                CricketGameScreen.animFrame = 0;
                                            } else if (frameCounter >= 2 && frameCounter < 4) {
                                                ballIndex = 1;
                                                slotIndex = 1;
                                                CricketGameScreen.animFrame = 1;
                                            } else if (frameCounter >= 4 && frameCounter < 6) {
                                                if (frameCounter == 4) {
                                                    CricketGameScreen.animFrame = 2;
                                                } else if (frameCounter == 5) {
                                                    CricketGameScreen.animFrame = 3;
                                                }
                                                ballIndex = 2;
                                                slotIndex = 2;
                                            } else if (frameCounter >= 6 && frameCounter < 8) {
                                                if (frameCounter == 6) {
                                                    CricketGameScreen.animFrame = 4;
                                                } else if (frameCounter == 7) {
                                                    CricketGameScreen.animFrame = 5;
                                                }
                                                ballIndex = 3;
                                                slotIndex = 3;
                                            } else if (frameCounter >= 8 && frameCounter < 10) {
                                                CricketGameScreen.animFrame = 6;
                                                slotIndex = 4;
                                                ballIndex = 3;
                                            } else if (frameCounter >= 10 && frameCounter < 14) {
                                                slotIndex = 5;
                                                ballIndex = 3;
                                            }

                                            // Before tick 8 all three stumps stand. From tick 8
                                            // two stand and the third falls through stumpsSprite
                                            // frames 1 and 2, then frame 3 via ballIndex. Example
                                            // tick 12: bowlerXs[5] = 154, width 36, strip drawn at
                                            // 154 - 41 = 113.
                                            if (frameCounter >= 8) {
                                                g.setClip(147, 121, 3, 36);
                                                g.drawImage(stumpsSprite, 147, 121, 20);
                                                g.setClip(149, 123, 3, 36);
                                                g.drawImage(stumpsSprite, 149, 123, 20);
                                                g.setClip(0, 0, 176, 208);

                                                if (frameCounter >= 8 && frameCounter < 10) {
                                                    g.setClip(bowlerXs[1], 119, batterWidths[1], 36);
                                                    g.drawImage(stumpsSprite, bowlerXs[1] - batterOffsets[1], 119, 20);
                                                } else if (frameCounter >= 10 && frameCounter < 12) {
                                                    g.setClip(bowlerXs[2], 119, batterWidths[2], 36);
                                                    g.drawImage(stumpsSprite, bowlerXs[2] - batterOffsets[2], 119, 20);
                                                } else {
                                                    g.setClip(bowlerXs[slotIndex], 119, batterWidths[ballIndex], 36);
                                                    g.drawImage(stumpsSprite, bowlerXs[slotIndex] - batterOffsets[ballIndex], 119, 20);
                                                }
                                            } else {
                                                g.setClip(145, 119, 3, 36);
                                                g.drawImage(stumpsSprite, 145, 119, 20);
                                                g.setClip(147, 121, 3, 36);
                                                g.drawImage(stumpsSprite, 145 + 2, 121, 20);
                                                g.setClip(149, 123, 3, 36);
                                                g.drawImage(stumpsSprite, 145 + 2, 123, 20);
                                            }

                                            g.setClip(0, 0, 176, 208);
                                            // Frame 6 of runOutFrame2 is a fixed figure drawn
                                            // every tick; the moving runOutFrame2 figure is drawn
                                            // last, over the runner and the ball.
                                            g.setClip(keeperXs[6], keeperYs[6], keeperWidths[6], 117);
                                            g.drawImage(shadow1, keeperXs[6], keeperYs[6] + 110, 20);
                                            g.drawImage(runOutFrame2, keeperXs[6] - keeperOffsets[6], keeperYs[6], 20);

                                            g.setClip(0, 0, 176, 208);
                                            g.setClip(runOutXs[slotIndex], runOutYs[slotIndex], runOutWidths[slotIndex], 67);
                                            g.drawImage(shadow3, runOutXs[slotIndex], runOutYs[slotIndex] + 60, 20);
                                            g.drawImage(runOutFrame1, runOutXs[slotIndex] - runOutOffsets[slotIndex], runOutYs[slotIndex], 20);

                                            g.setClip(0, 0, 176, 208);
                                            // The ball follows fielderXsRun and fielderYsRun,
                                            // drawn 8 px left inside a 6 by 6 clip.
                                            g.setClip(fielderXsRun[CricketGameScreen.animFrame], fielderYsRun[CricketGameScreen.animFrame], 6, 6);
                                            g.drawImage(ballSprite, fielderXsRun[CricketGameScreen.animFrame] - 8, fielderYsRun[CricketGameScreen.animFrame], 20);

                                            g.setClip(0, 0, 176, 208);
                                            g.setClip(keeperXs[slotIndex], keeperYs[slotIndex], keeperWidths[slotIndex], 117);
                                            g.drawImage(shadow1, keeperXs[slotIndex], keeperYs[slotIndex] + 110, 20);
                                            g.drawImage(runOutFrame2, keeperXs[slotIndex] - keeperOffsets[slotIndex], keeperYs[slotIndex], 20);

                                            frameCounter++;

                                            if (frameCounter >= 14) {
                                                phase = 4;
                                            }
                                        } else if (!runOutDone) {
                                            // Same 20-tick wind-up as the catch; here the counter
                                            // advances before the figure is drawn, which leaves
                                            // the frame unchanged because the indexes are already
                                            // set.
                                            g.drawImage(groundBackTop, 0, 0, 20);
                                            g.drawImage(redPanel, 88, -5, 17);
                                            g.setColor(255, 255, 0);
                                            g.fillRect(0, 179, 176, 1);
                                            g.setColor(0, 0, 0);
                                            g.fillRect(0, 180, 176, 28);
                                            g.drawImage(CricketGameScreen.joystickImage, 88, 190, 17);
                                            FontRenderer.drawText(g, "BETS -", 40, 5, 100, 0);
                                            FontRenderer.drawText(g, Integer.toString(betsLeft), 65, 5, 100, 0);
                                            FontRenderer.drawText(g, "$", 100, 5, 0, 0);
                                            FontRenderer.drawText(g, moneyText, 100 + 13, 5, 0, 0);

                                            if (frameCounter >= 0 && frameCounter < 8) {
                                                if (frameCounter % 4 == 0) {
                                                    ballIndex = 0;
                                                    slotIndex = 0;
                                                } else {
                                                    ballIndex = 1;
                                                    slotIndex = 1;
                                                }
                                                CricketGameScreen.animFrame = frameCounter / 2;
                                            } else if (frameCounter >= 8 && frameCounter < 11) {
                                                CricketGameScreen.animFrame = 4;
                                                slotIndex = 2;
                                                ballIndex = 2;
                                            } else if (frameCounter >= 11 && frameCounter < 14) {
                                                CricketGameScreen.animFrame = 5;
                                                slotIndex = 3;
                                                ballIndex = 5;
                                            } else if (frameCounter >= 14 && frameCounter < 17) {
                                                CricketGameScreen.animFrame = 6;
                                                slotIndex = 4;
                                                ballIndex = 6;
                                            } else if (frameCounter >= 17 && frameCounter < 20) {
                                                slotIndex = 5;
                                                ballIndex = 7;
                                            }

                                            frameCounter++;
                                            g.setClip(slotXsAlt[slotIndex], slotYsAlt[slotIndex], figureWidths[ballIndex], 110);
                                            g.drawImage(shadow3, 75, 122, 20);
                                            g.drawImage(logoBar, slotXsAlt[slotIndex] - figureOffsets[ballIndex], slotYsAlt[slotIndex], 20);

                                            if (frameCounter >= 20) {
                                                frameCounter = 0;
                                                runOutDone = true;
                                            }

                                            if (CricketGameScreen.animFrame >= 0 && CricketGameScreen.animFrame < 2) {
                                                g.setClip(fielderClipXs[CricketGameScreen.animFrame], fielderClipYs[CricketGameScreen.animFrame], 8, 8);
                                                g.drawImage(ballSprite, fielderClipXs[CricketGameScreen.animFrame], fielderClipYs[CricketGameScreen.animFrame], 20);
                                            } else if (CricketGameScreen.animFrame <= 6 && frameCounter < 17) {
                                                g.setClip(0, 0, 176, 208);
                                                g.setClip(fielderClipXs[CricketGameScreen.animFrame], fielderClipYs[CricketGameScreen.animFrame], 6, 6);
                                                g.drawImage(ballSprite, fielderClipXs[CricketGameScreen.animFrame] - 8, fielderClipYs[CricketGameScreen.animFrame], 20);
                                            }
                                        }
                                        break;
                                    // Stumped
                                    case 3:
                                        // After a 12-tick wind-up the stumping runs 16 ticks, then
                                        // bet entry follows.
                                        if (stumpDone) {
                                            for (int i = 0; i < 11; i++) {
                                                g.drawImage(groundBackMid, i * 16, 0, 20);
                                            }
                                            g.drawImage(stumpingBackground, 7, 141, 20);
                                            
                                            // From tick 8 two stumps stand at x 62 and 64 and the
                                            // third falls. It shows frame 1 on ticks 8 to 10 and
                                            // frame 2 on 11 to 13, then frame 3 at
                                            // batterXs[slotIndex]. On ticks 14 and 15 that draws
                                            // the strip at 70 - 41 = 29.
                                            if (frameCounter >= 8) {
                                                g.setClip(62, 138, 3, 36);
                                                g.drawImage(stumpsSprite, 62, 138, 20);
                                                g.setClip(64, 136, 3, 36);
                                                g.drawImage(stumpsSprite, 64, 136, 20);
                                                g.setClip(0, 0, 176, 208);

                                                if (frameCounter >= 8 && frameCounter < 11) {
                                                    g.setClip(batterXs[1], 140, batterWidths[1], 36);
                                                    g.drawImage(stumpsSprite, batterXs[1] - batterOffsets[1], 140, 20);
                                                } else if (frameCounter >= 11 && frameCounter < 14) {
                                                    g.setClip(batterXs[2], 140, batterWidths[2], 36);
                                                    g.drawImage(stumpsSprite, batterXs[2] - batterOffsets[2], 140, 20);
                                                } else {
                                                    g.setClip(batterXs[slotIndex], 140, batterWidths[3], 36);
                                                    g.drawImage(stumpsSprite, batterXs[slotIndex] - batterOffsets[3], 140, 20);
                                                }
                                            } else if (frameCounter < 8) {
                                                // Before tick 8 the loop draws the standing stumps,
                                                // each 2 px right of and 2 px above the one before.
                                                for (int i = 0; i < 3; i++) {
                                                    g.setClip(60 + 2 * i, 140 - 2 * i, 3 - 2 * i, 36 + 2 * i);
                                                    g.drawImage(stumpsSprite, 60 + 2 * i, 140 - 2 * i, 20);
                                                }
                                            }
                                            // Keeper frame ballIndex steps every two ticks through
                                            // 0 to 3 on ticks 0 to 7, then 4 and 5, and stays at
                                            // 5. Batsman frame slotIndex is 0 for ticks 0 to 7, 1
                                            // for 8 to 11 and 2 for 12 to 15.
                                            if (frameCounter >= 0 && frameCounter < 8) {
                                                slotIndex = 0;
                                                if (frameCounter < 2) {
                                                    ballIndex = 0;
                                                } else if (frameCounter >= 2 && frameCounter < 4) {
                                                    ballIndex = 1;
                                                } else if (frameCounter >= 4 && frameCounter < 6) {
                                                    ballIndex = 2;
                                                } else {
                                                    ballIndex = 3;
                                                }
                                            } else if (frameCounter >= 8 && frameCounter < 12) {
                                                slotIndex = 1;
                                                if (frameCounter < 10) {
                                                    ballIndex = 4;
                                                } else {
                                                    ballIndex = 5;
                                                }
                                            } else if (frameCounter >= 12 && frameCounter < 16) {
                                                slotIndex = 2;
                                            }

                                            // Batsman from stumpingSprite, then keeper from
                                            // keeperSprite, each picking its frame by clipping and
                                            // shifting the strip.
                                            g.setClip(catchXs[slotIndex], catchYs[slotIndex], stumpWidths[slotIndex], 88);
                                            g.drawImage(shadow3, catchXs[slotIndex], catchYs[slotIndex] + 80, 20);
                                            g.drawImage(stumpingSprite, catchXs[slotIndex] - catchOffsets[slotIndex], catchYs[slotIndex], 20);

                                            g.setClip(0, 0, 176, 208);
                                            g.setClip(ballXIndex[ballIndex], ballYs[ballIndex], ballWidths[ballIndex], 88);
                                            g.drawImage(shadow1, ballXIndex[ballIndex], ballYs[ballIndex] + 82, 20);
                                            g.drawImage(keeperSprite, ballXIndex[ballIndex] - ballXOffsets[ballIndex], ballYs[ballIndex], 20);

                                            frameCounter++;
                                            if (frameCounter >= 16) {
                                                phase = 4;
                                            }
                                        } else if (!stumpDone) {
                                            g.drawImage(groundBackTop, 0, 0, 20);
                                            g.drawImage(redPanel, 88, -5, 17);
                                            g.setColor(255, 255, 0);
                                            g.fillRect(0, 179, 176, 1);
                                            g.setColor(0, 0, 0);
                                            g.fillRect(0, 180, 176, 28);
                                            g.drawImage(CricketGameScreen.joystickImage, 88, 190, 17);
                                            FontRenderer.drawText(g, "BETS -", 40, 5, 100, 0);
                                            FontRenderer.drawText(g, Integer.toString(betsLeft), 65, 5, 100, 0);
                                            FontRenderer.drawText(g, "$", 100, 5, 0, 0);
                                            FontRenderer.drawText(g, moneyText, 100 + 13, 5, 0, 0);

                                            // Stumping wind-up: figure frame 0 for ticks 0 to 4
                                            // and frame 1 for 5 to 9, with the ball frame stepping
                                            // every two ticks 0 to 4. Ticks 10 and 11 show ball
                                            // frame 5 with figure frame 2, and the counter
                                            // restarts at 12.
                                            if (frameCounter >= 0 && frameCounter < 10) {
                                                if (frameCounter >= 0 && frameCounter < 5) {
                                                    ballIndex = 0;
                                                    slotIndex = 0;
                                                } else {
                                                    ballIndex = 1;
                                                    slotIndex = 1;
                                                }

                                                if (frameCounter >= 0 && frameCounter < 2) {
                                                    CricketGameScreen.animFrame = 0;
                                                }
                                                if (frameCounter >= 2 && frameCounter < 4) {
                                                    CricketGameScreen.animFrame = 1;
                                                }
                                                if (frameCounter >= 4 && frameCounter < 6) {
                                                    CricketGameScreen.animFrame = 2;
                                                }
                                                if (frameCounter >= 6 && frameCounter < 8) {
                                                    CricketGameScreen.animFrame = 3;
                                                }
                                                if (frameCounter >= 8 && frameCounter < 10) {
                                                    CricketGameScreen.animFrame = 4;
                                                }

                                            } else if (frameCounter >= 10 && frameCounter < 12) {
                                                CricketGameScreen.animFrame = 5;
                                                ballIndex = 2;
                                                slotIndex = 2;
                                            } else if (frameCounter >= 12 && frameCounter < 16) {
                                                slotIndex = 3;
                                                ballIndex = 5;
                                            }

                                            g.setClip(slotXsAlt[slotIndex], slotYsAlt[slotIndex], figureWidths[ballIndex], 110);
                                            // shadow2 is drawn 100 px below the figure's top
                                            // inside the same clip.
                                            g.drawImage(shadow2, slotXsAlt[slotIndex], slotYsAlt[slotIndex] + 100, 20);
                                            g.drawImage(logoBar, slotXsAlt[slotIndex] - figureOffsets[ballIndex], slotYsAlt[slotIndex], 20);

                                            // On ticks 0 and 1 the ball tables are indexed by the
                                            // tick itself; later the ball shows while the tick is
                                            // at most 6.
                                            if (frameCounter >= 0 && frameCounter < 2) {
                                                g.setClip(fielderClipXs[frameCounter], fielderClipYs[frameCounter], 8, 8);
                                                g.drawImage(ballSprite, fielderClipXs[frameCounter], fielderClipYs[frameCounter], 20);
                                            } else if (CricketGameScreen.animFrame <= 6 && frameCounter <= 6) {
                                                g.setClip(0, 0, 176, 208);
                                                g.setClip(fielderClipXs[CricketGameScreen.animFrame], fielderClipYs[CricketGameScreen.animFrame], 6, 6);
                                                g.drawImage(ballSprite, fielderClipXs[CricketGameScreen.animFrame] - 8, fielderClipYs[CricketGameScreen.animFrame], 20);
                                            }

                                            frameCounter++;
                                            if (frameCounter >= 12) {
                                                frameCounter = 0;
                                                stumpDone = true;
                                            }
                                        }
                                }
                            }
                            break;
                        // Enter the betting amount
                        case 4:
                            // Draw the betting screen background
                            for (int i = 0; i < 11; i++) {
                                // Phase 4 waits for digits typed in onKeyAction and for -5, which
                                // validates the amount and either moves to phase 5 or raises the
                                // error overlay.
                                g.drawImage(groundBackMid, i * 16, 0, 20);
                            }
                            g.drawImage(redPanel, 88, 0, 17);
                            g.setColor(255, 255, 0);
                            g.fillRect(0, 179, 176, 1);
                            g.setColor(0, 0, 0);
                            g.fillRect(0, 180, 176, 28);
                            g.drawImage(CricketGameScreen.batImage2, 88, 185, 17);
                            g.setColor(0, 0, 0);
                            // Black rounded box with a two-pixel red border; the error overlay
                            // redraws the same box over it.
                            g.fillRoundRect(10, 50, 155, 50, 10, 10);
                            g.setColor(255, 0, 0);
                            g.drawRoundRect(10 - 1, 50 - 1, 155 + 1, 50 + 1, 10, 10);
                            g.drawRoundRect(10 - 2, 50 - 2, 155 + 3, 50 + 3, 10, 10);
                            FontRenderer.drawText(g, "Enter", 88, 60, 100, 0);
                            FontRenderer.drawText(g, "Betting Amount", 88, 80, 100, 0);
                            FontRenderer.drawText(g, "BETS -", 40, 5, 100, 0);
                            FontRenderer.drawText(g, Integer.toString(betsLeft), 65, 5, 100, 0);
                            FontRenderer.drawText(g, "$", 100, 5, 0, 0);
                            FontRenderer.drawText(g, moneyText, 100 + 13, 5, 0, 0);
                            g.setClip(0, 0, 176, 208);
                            g.drawImage(dollarSign, 75, 190, 20);

                            //Show the digits of the amount being bet as they are
                            // entered by the player
                            if (betDigits[0] != -1) {
                                for (int i = 0; i < betLength; i++) {
                                    // Typed digits are drawn from numberImages in a row starting
                                    // at x 85; betDigits[0] is -1 when nothing is typed, which
                                    // skips the row.
                                    g.drawImage(numberImages[betDigits[i]], 85 + numberImages[i].getWidth() * i, 190, 20);
                                }
                            }
                            if (betLength > 0) {
                                // The prompt appears once at least one digit is typed.
                                g.drawImage(CricketGameScreen.joystickImage, 88, 160, 17);
                            }

                            if (showError) {
                                // The overlay lasts until the counter passes 20, then phase 4
                                // waits for a new amount; -5 has already cleared the typed digits.
                                frameCounter++;
                                // Draw the error-message screen 
                                g.setColor(0, 0, 0);
                                g.fillRoundRect(10, 50, 155, 50, 10, 10);
                                g.setColor(255, 0, 0);
                                g.drawRoundRect(10 - 1, 50 - 1, 155 + 1, 50 + 1, 10, 10);
                                g.drawRoundRect(10 - 2, 50 - 2, 155 + 3, 50 + 3, 10, 10);
                                if (errorCode == 1) // Display type of error
                                {
                                    FontRenderer.drawText(g, "You Must Enter", 88, 60, 100, 0);
                                    FontRenderer.drawText(g, "The Amount", 88, 80, 100, 0);
                                } else if (errorCode == 2) {
                                    FontRenderer.drawText(g, "You Don't Have", 88, 60, 100, 0);
                                    FontRenderer.drawText(g, "That Much Money", 88, 80, 100, 0);
                                } else if (errorCode == 3) {
                                    FontRenderer.drawText(g, "You Can't Bet", 88, 60, 100, 0);
                                    FontRenderer.drawText(g, "Zero", 88, 80, 100, 0);
                                }
                                g.setClip(0, 0, 176, 208);
                                if (frameCounter > 20) {
                                    showError = false;
                                    frameCounter = 0;
                                    phase = 4;
                                }
                            }
                            break;
                        // Choose out or not out, replay the outcome and settle the bet
                        case 5:
                            // Until -6 sets betOut or -7 sets betNotOut, the pick screen shows
                            // both choices with a blinking sprite in each bottom corner.
                            if (!betOut && !betNotOut) {
                                frameCounter++;
                                for (int i = 0; i < 11; i++) {
                                    g.drawImage(groundBackMid, i * 16, 0, 20);
                                }
                                g.drawImage(redPanel, 88, 0, 17);
                                g.setColor(255, 255, 0);
                                g.fillRect(0, 179, 176, 1);
                                g.setColor(0, 0, 0);
                                g.fillRect(0, 180, 176, 28);
                                g.drawImage(CricketGameScreen.batImage2, 88, 185, 17);
                                g.drawImage(outSprite3, 10, 100, 20);
                                g.drawImage(orSprite, 55, 100, 20);
                                g.drawImage(notOutSprite3, 90, 100, 20);
                                g.drawImage(outSprite3, 90 + 40, 100, 20);
                                // On every eighth frame outSprite1 replaces outSprite2 in both
                                // corners; the left copy starts 29 px off-screen and the right
                                // copy at x 118.
                                if (frameCounter % 8 != 0) {
                                    g.setClip(0, 170, 176, 208);
                                    g.drawImage(outSprite2, -29, 170, 20);
                                    g.setClip(0, 0, 176, 208);
                                    g.drawImage(outSprite2, 147 - 29, 170, 20);
                                } else {
                                    g.setClip(0, 170, 176, 208);
                                    g.drawImage(outSprite1, -29, 170, 20);
                                    g.setClip(0, 0, 176, 208);
                                    g.drawImage(outSprite1, 147 - 29, 170, 20);
                                }
                                FontRenderer.drawText(g, "BETS -", 40, 5, 100, 0);
                                FontRenderer.drawText(g, Integer.toString(betsLeft), 65, 5, 100, 0);
                                FontRenderer.drawText(g, "$", 100, 5, 0, 0);
                                FontRenderer.drawText(g, moneyText, 100 + 13, 5, 0, 0);
                            }
                            // After the pick, the delivery is replayed with this class's animFrame
                            // as timeline and then the result panel shows; showingResult separates
                            // the two stages.
                            if (betOut || betNotOut) {
                                if (!showingResult) {
                                    switch (outcome) {
                                        case 0:
                                            // Incremented first, so the ball-path replay starts at
                                            // tick 1 and follows the live timeline through tick
                                            // 17. Ticks 18 to 37 return the figure to frame 0 over
                                            // the dotted line, and ticks 38 to 52 reveal the ball
                                            // path.
                                            animFrame++;

                                            g.drawImage(groundBackTop, 0, 0, 20);
                                            if (animFrame >= 0 && animFrame < 3) {
                                                slotIndex = 0;
                                                CricketGameScreen.animFrame = 0;
                                            } else if (animFrame >= 3 && animFrame < 6) {
                                                slotIndex = 1;
                                                CricketGameScreen.animFrame = 1;
                                            } else if (animFrame >= 6 && animFrame < 12) {
                                                if (animFrame == 6) {
                                                    CricketGameScreen.animFrame = 2;
                                                } else if (animFrame == 7) {
                                                    CricketGameScreen.animFrame = 3;
                                                } else if (animFrame == 8) {
                                                    CricketGameScreen.animFrame = 4;
                                                } else if (animFrame == 9) {
                                                    CricketGameScreen.animFrame = 5;
                                                } else if (animFrame == 10) {
                                                    CricketGameScreen.animFrame = 6;
                                                }
                                                slotIndex = 3;
                                            } else if (animFrame >= 12 && animFrame < 18) {
                                                slotIndex = 4;
                                            } else if (animFrame >= 18 && animFrame < 38) {
                                                slotIndex = 0;
                                            }

                                            if (animFrame < 38) {
                                                g.setClip(slotXs[slotIndex], slotYs[slotIndex], figureWidths[slotIndex], 110);
                                                g.drawImage(shadow5, 66, 128, 20);
                                                g.drawImage(logoBar, slotXs[slotIndex] - figureOffsets[slotIndex], slotYs[slotIndex], 20);
                                            } // Reveal the ball path for the decision
                                            else if (animFrame >= 38 && animFrame <= 52) {
                                                g.setClip(0, 0, 176, 208);
                                                g.drawImage(groundBackBottom, 0, 0, 20);
                                                g.setColor(0, 0, 0);
                                                g.fillRect(0, 180, 176, 28);

                                                // The bottom-anchored path image is uncovered from
                                                // below: the clip top is 165 - tick until tick 48,
                                                // e.g. 125 at tick 40, and 80 after that. Decision 1
                                                // draws the path 10 px right and 23 px higher.
                                                if (decision == 0) {
                                                    if (animFrame < 48) {
                                                        g.setClip(60, 165 - animFrame, 31, 85);
                                                    } else {
                                                        g.setClip(60, 80, 31, 85);
                                                    }
                                                    g.drawImage(pathSprite, 60, 165, 36);
                                                } else if (decision == 1) {
                                                    if (animFrame < 48) {
                                                        g.setClip(70, 142 - animFrame, 31, 85);
                                                    } else {
                                                        g.setClip(70, 57, 31, 85);
                                                    }
                                                    g.drawImage(pathSprite, 70, 142, 36);
                                                }
                                            }

                                            if (animFrame >= 18 && animFrame < 38) {
                                                g.setClip(0, 0, 176, 208);
                                                g.drawImage(dottedLine, 88, 105, 17);
                                            }

                                            if (CricketGameScreen.animFrame >= 0 && CricketGameScreen.animFrame < 3) {
                                                g.setClip(fielderClipXs[CricketGameScreen.animFrame], fielderYs[CricketGameScreen.animFrame], 8, 8);
                                                g.drawImage(ballSprite, fielderXs[CricketGameScreen.animFrame], fielderYs[CricketGameScreen.animFrame], 20);
                                            } else if (CricketGameScreen.animFrame <= 6 && animFrame < 12) {
                                                g.setClip(0, 0, 176, 208);
                                                g.setClip(fielderClipXs[CricketGameScreen.animFrame], fielderYs[CricketGameScreen.animFrame], 6, 6);
                                                g.drawImage(ballSprite, fielderXs[CricketGameScreen.animFrame] - 8, fielderYs[CricketGameScreen.animFrame], 20);
                                            }

                                            g.setClip(0, 0, 176, 208);

                                            // After tick 52 the result panel takes over with the
                                            // counter back at 0.
                                            if (animFrame > 52) {
                                                slotIndex = 0;
                                                animFrame = 0;
                                                showingResult = true;
                                            }
                                            break;

                                        case 1:
                                            // The catch replay shows only catch frames 7 to 10,
                                            // six ticks each, with the background fixed at x 176.
                                            g.drawImage(catchBackground, 176, 0, 24);
                                            if (animFrame >= 0 && animFrame < 6) {
                                                ballIndex = 7;
                                                slotIndex = 7;
                                            } else if (animFrame >= 6 && animFrame < 12) {
                                                ballIndex = 8;
                                                slotIndex = 8;
                                            } else if (animFrame >= 12 && animFrame < 18) {
                                                ballIndex = 9;
                                                slotIndex = 9;
                                            } else if (animFrame >= 18 && animFrame <= 25) {
                                                ballIndex = 10;
                                                slotIndex = 10;
                                            }

                                            g.setClip(0, 0, 176, 208);
                                            g.setClip(shadowXs[ballIndex], shadowYs[ballIndex], shadowWidths[slotIndex], shadowHeights[slotIndex]);
                                            g.drawImage(shadow3, shadowXs[ballIndex], shadowYs[ballIndex] + 80, 20);
                                            g.drawImage(catchBall, shadowXs[ballIndex] - shadowOffsets[slotIndex], shadowYs[ballIndex] - shadowYOffsets[slotIndex], 20);

                                            // For decision 1 a ball is added near the bottom-left;
                                            // its spot depends on the frame and, within frames 9
                                            // and 10, on the tick.
                                            if (decision == 1) {
                                                if (ballIndex == 7) {
                                                    // Draw the ball
                                                    g.setClip(24, 121, 6, 6);
                                                    g.drawImage(ballSprite, 40 - 24, 121, 20);
                                                } else if (ballIndex == 8) {
                                                    g.setClip(10, 174, 6, 6);
                                                    g.drawImage(ballSprite, 12 - 10, 174, 20);
                                                } else if (ballIndex == 9) {
                                                    if (animFrame < 15) {
                                                        g.setClip(11, 170, 6, 6);
                                                        g.drawImage(ballSprite, 14 - 11, 170, 20);
                                                    } else {
                                                        g.setClip(11, 175, 6, 6);
                                                        g.drawImage(ballSprite, 14 - 11, 175, 20);
                                                    }
                                                } else if (ballIndex == 10) {
                                                    if (animFrame < 21) {
                                                        g.setClip(7, 181, 6, 6);
                                                        g.drawImage(ballSprite, -1, 181, 20);
                                                    } else {
                                                        g.setClip(2, 188, 6, 6);
                                                        g.drawImage(ballSprite, -6, 188, 20);
                                                    }
                                                }
                                                g.setClip(0, 0, 176, 208);
                                            }

                                            // Play forward, then backward, then forward again
                                            if (flipFlag) {
                                                animFrame++;
                                                // Trace: forward from 0 to 26 clears flipFlag,
                                                // backward down to 0 sets toggleFlag, and forward
                                                // again to 26 ends the replay. Tick 26 matches no
                                                // range, so it keeps frame 10.
                                                if (animFrame > 25 && !toggleFlag) {
                                                    flipFlag = false;
                                                } else if (animFrame > 25 && toggleFlag) {
                                                    animFrame = 0;
                                                    slotIndex = 0;
                                                    showingResult = true;
                                                }
                                            } else {
                                                animFrame--;
                                                if (animFrame <= 0) {
                                                    toggleFlag = true;
                                                    flipFlag = true;
                                                }
                                            }
                                            break;
                                        case 2:
                                            // Run-out replay at half speed: ticks 2 and 3 show
                                            // frame 1, 4 to 11 frame 2, 12 to 15 frame 3, 16 to 19
                                            // frame 4 and 20 to 23 frame 5. The replay ends at
                                            // tick 24.
                                            animFrame++;
                                            for (int i = 0; i < 11; i++) {
                                                g.drawImage(groundBackMid, i * 16, 0, 20);
                                            }
                                            g.drawImage(runOutBackground, 0, 108, 20);
                                            if (animFrame >= 0 && animFrame < 2) {
                                                ballIndex = 0;
                                                slotIndex = 0;
                                                CricketGameScreen.animFrame = 0;
                                            } else if (animFrame >= 2 && animFrame < 4) {
                                                ballIndex = 1;
                                                slotIndex = 1;
                                                CricketGameScreen.animFrame = 1;
                                            } else if (animFrame >= 4 && animFrame < 12) {
                                                if (animFrame >= 4 && animFrame < 8) {
                                                    CricketGameScreen.animFrame = 2;
                                                } else if (animFrame >= 8 && animFrame < 12) {
                                                    CricketGameScreen.animFrame = 3;
                                                }
                                                ballIndex = 2;
                                                slotIndex = 2;
                                            } else if (animFrame >= 12 && animFrame < 16) {
                                                if (animFrame >= 12 && animFrame < 14) {
                                                    CricketGameScreen.animFrame = 4;
                                                } else if (animFrame >= 14 && animFrame < 16) {
                                                    CricketGameScreen.animFrame = 5;
                                                }
                                                ballIndex = 3;
                                                slotIndex = 3;
                                            } else if (animFrame >= 16 && animFrame < 20) {
                                                CricketGameScreen.animFrame = 6;
                                                slotIndex = 4;
                                                ballIndex = 3;
                                            } else if (animFrame >= 20 && animFrame < 24) {
                                                slotIndex = 5;
                                                ballIndex = 3;
                                            }
                                            // The third stump falls from tick 16: frames 1 and 2
                                            // for two ticks each, then frame 3 at bowlerXs[5].
                                            if (animFrame >= 16) {
                                                g.setClip(147, 121, 3, 36);
                                                g.drawImage(stumpsSprite, 147, 121, 20);
                                                g.setClip(149, 123, 3, 36);
                                                g.drawImage(stumpsSprite, 147, 123, 20);
                                                g.setClip(0, 0, 176, 208);
                                                if (animFrame >= 16 && animFrame < 18) {
                                                    g.setClip(bowlerXs[1], 119, batterWidths[1], 36);
                                                    g.drawImage(stumpsSprite, bowlerXs[1] - batterOffsets[1], 119, 20);
                                                } else if (animFrame >= 18 && animFrame < 20) {
                                                    g.setClip(bowlerXs[2], 119, batterWidths[2], 36);
                                                    g.drawImage(stumpsSprite, bowlerXs[2] - batterOffsets[2], 119, 20);
                                                } else {
                                                    g.setClip(bowlerXs[slotIndex], 119, batterWidths[ballIndex], 36);
                                                    g.drawImage(stumpsSprite, bowlerXs[slotIndex] - batterOffsets[ballIndex], 119, 20);
                                                }

                                            } else {
                                                g.setClip(145, 119, 3, 36);
                                                g.drawImage(stumpsSprite, 145, 119, 20);
                                                g.setClip(147, 121, 3, 36);
                                                g.drawImage(stumpsSprite, 145 + 2, 121, 20);
                                                g.setClip(149, 123, 3, 36);
                                                g.drawImage(stumpsSprite, 145 + 2, 123, 20);
                                            }
                                            g.setClip(0, 0, 176, 208);
                                            g.setClip(keeperXs[6], keeperYs[6], keeperWidths[6], 117);
                                            g.drawImage(shadow1, keeperXs[6], keeperYs[6] + 110, 20);
                                            g.drawImage(runOutFrame2, keeperXs[6] - keeperOffsets[6], keeperYs[6], 20);

                                            g.setClip(0, 0, 176, 208);

                                            // Only the runner's x table depends on the decision:
                                            // runOutXsAlt2 for 0, runOutXsAlt for 1.
                                            if (decision == 0) {
                                                g.setClip(runOutXsAlt2[slotIndex], runOutYs[slotIndex], runOutWidths[slotIndex], 67);
                                                g.drawImage(shadow3, runOutXsAlt2[slotIndex], runOutYs[slotIndex] + 60, 20);
                                                g.drawImage(runOutFrame1, runOutXsAlt2[slotIndex] - runOutOffsets[slotIndex], runOutYs[slotIndex], 20);
                                            } else if (decision == 1) {
                                                g.setClip(runOutXsAlt[slotIndex], runOutYs[slotIndex], runOutWidths[slotIndex], 67);
                                                g.drawImage(shadow3, runOutXsAlt[slotIndex], runOutYs[slotIndex] + 60, 20);
                                                g.drawImage(runOutFrame1, runOutXsAlt[slotIndex] - runOutOffsets[slotIndex], runOutYs[slotIndex], 20);
                                            }

                                            g.setClip(0, 0, 176, 208);
                                            g.setClip(fielderXsRun[CricketGameScreen.animFrame], fielderYsRun[CricketGameScreen.animFrame], 6, 6);
                                            g.drawImage(ballSprite, fielderXsRun[CricketGameScreen.animFrame] - 8, fielderYsRun[CricketGameScreen.animFrame], 20);

                                            g.setClip(0, 0, 176, 208);
                                            g.setClip(keeperXs[slotIndex], keeperYs[slotIndex], keeperWidths[slotIndex], 117);
                                            g.drawImage(shadow1, keeperXs[slotIndex], keeperYs[slotIndex] + 110, 20);
                                            g.drawImage(runOutFrame2, keeperXs[slotIndex] - keeperOffsets[slotIndex], keeperYs[slotIndex], 20);

                                            if (animFrame >= 24) {
                                                animFrame = 0;
                                                slotIndex = 0;
                                                showingResult = true;
                                            }
                                            break;

                                        case 3:
                                            // Stumping replay: keeper frames 0 to 3 step about
                                            // every four ticks to tick 14, and the stump falls
                                            // from tick 15. Batsman frames 0, 1 and 2 cover ticks
                                            // below 15, 15 to 19 and 20 to 24, and the replay ends
                                            // at tick 25.
                                            animFrame++;
                                            for (int i = 0; i < 11; i++) {
                                                g.drawImage(groundBackMid, i * 16, 0, 20);
                                            }
                                            g.drawImage(stumpingBackground, 7, 141, 20);

                                            if (animFrame >= 15) {
                                                g.setClip(62, 138, 3, 36);
                                                g.drawImage(stumpsSprite, 62, 138, 20);
                                                g.setClip(64, 136, 3, 36);
                                                g.drawImage(stumpsSprite, 64, 136, 20);
                                                g.setClip(0, 0, 176, 208);
                                                if (animFrame >= 15 && animFrame < 18) {
                                                    g.setClip(batterXs[1], 140, batterWidths[1], 36);
                                                    g.drawImage(stumpsSprite, batterXs[1] - batterOffsets[1], 140, 20);
                                                } else if (animFrame >= 18 && animFrame < 21) {
                                                    g.setClip(batterXs[2], 140, batterWidths[2], 36);
                                                    g.drawImage(stumpsSprite, batterXs[2] - batterOffsets[2], 140, 20);
                                                } else {
                                                    g.setClip(batterXs[slotIndex], 140, batterWidths[3], 36);
                                                    g.drawImage(stumpsSprite, batterXs[slotIndex] - batterOffsets[3], 140, 20);
                                                }

                                            } else if (animFrame < 15) {
                                                for (int i = 0; i < 3; i++) {
                                                    g.setClip(60 + 2 * i, 140 - 2 * i, 3 - 2 * i, 36 + 2 * i);
                                                    g.drawImage(stumpsSprite, 60 + 2 * i, 140 - 2 * i, 20);
                                                }
                                            }

                                            if (animFrame >= 0 && animFrame < 15) {
                                                slotIndex = 0;
                                                if (animFrame < 4) {
                                                    ballIndex = 0;
                                                } else if (animFrame >= 4 && animFrame < 8) {
                                                    ballIndex = 1;
                                                } else if (animFrame >= 8 && animFrame < 12) {
                                                    ballIndex = 2;
                                                } else {
                                                    ballIndex = 3;
                                                }
                                            } else if (animFrame >= 15 && animFrame < 20) {
                                                slotIndex = 1;
                                                if (animFrame < 18) {
                                                    ballIndex = 4;
                                                } else {
                                                    ballIndex = 5;
                                                }
                                            } else if (animFrame >= 20 && animFrame < 25) {
                                                slotIndex = 2;
                                            }
                                            // Batsman position depends on the decision
                                            if (decision == 1) {
                                                // Decision 1 moves the batsman left through
                                                // catchXsAlt, decision 0 right through catchXsAlt2.
                                                g.setClip(catchXsAlt[slotIndex], catchYs[slotIndex], stumpWidths[slotIndex], 88);
                                                g.drawImage(shadow3, catchXsAlt[slotIndex], catchYs[slotIndex] + 80, 20);
                                                g.drawImage(stumpingSprite, catchXsAlt[slotIndex] - catchOffsets[slotIndex], catchYs[slotIndex], 20);
                                            } else if (decision == 0) {
                                                g.setClip(catchXsAlt2[slotIndex], catchYs[slotIndex], stumpWidths[slotIndex], 88);
                                                g.drawImage(shadow3, catchXsAlt2[slotIndex], catchYs[slotIndex] + 80, 20);
                                                g.drawImage(stumpingSprite, catchXsAlt2[slotIndex] - catchOffsets[slotIndex], catchYs[slotIndex], 20);
                                            }

                                            g.setClip(0, 0, 176, 208);
                                            g.setClip(ballXIndex[ballIndex], ballYs[ballIndex], ballWidths[ballIndex], 88);
                                            g.drawImage(shadow1, ballXIndex[ballIndex], ballYs[ballIndex] + 82, 20);
                                            g.drawImage(keeperSprite, ballXIndex[ballIndex] - ballXOffsets[ballIndex], ballYs[ballIndex], 20);

                                            if (animFrame >= 25) {
                                                slotIndex = 0;
                                                animFrame = 0;
                                                showingResult = true;
                                            }
                                            break;
                                    }
                                    g.setClip(0, 0, 176, 208);
                                    // Animate the replay button
                                    if (animFrame % 8 == 0) {
                                        g.drawImage(replaySprite2, 120, 190, 20);
                                    } else {
                                        g.drawImage(replaySprite1, 120, 190, 20);
                                    }
                                } else if (showingResult) {
                                    // The result panel lasts 50 frames; -5 can end it early by
                                    // setting roundEnded.
                                    frameCounter++;
                                    // Shows what happened as a result of the bet
                                    for (int i = 0; i < 11; i++) {
                                        g.drawImage(groundBackMid, i * 16, 0, 20);
                                    }
                                    g.drawImage(redPanel, 88, 0, 17);
                                    FontRenderer.drawText(g, "BETS -", 40, 5, 100, 0);
                                    FontRenderer.drawText(g, Integer.toString(betsLeft), 65, 5, 100, 0);
                                    FontRenderer.drawText(g, "$", 100, 5, 0, 0);
                                    FontRenderer.drawText(g, moneyText, 100 + 13, 5, 0, 0);

                                    g.setClip(0, 0, 176, 208);
                                    // Decision 0 shows part of the not-out sprite through a 59 by
                                    // 21 window at x 58; decision 1 shows it whole, centred.
                                    // notOutSprite1 replaces notOutSprite2 one frame in four.
                                    if (decision == 0) {
                                        g.drawImage(outPanel, 88, 80, 17);
                                        g.setClip(58, 88, 59, 21);
                                        if (frameCounter % 4 == 0) {
                                            g.drawImage(notOutSprite1, 0, 88, 20);
                                        } else {
                                            g.drawImage(notOutSprite2, 0, 88, 20);
                                        }
                                        g.setClip(0, 0, 176, 208);
                                    } else if (decision == 1) {
                                        g.drawImage(outPanel, 88, 80, 17);
                                        if (frameCounter % 4 == 0) {
                                            g.drawImage(notOutSprite1, 88, 88, 17);
                                        } else {
                                            g.drawImage(notOutSprite2, 88, 88, 17);
                                        }
                                    }
                                    g.setColor(255, 255, 0);
                                    g.fillRect(0, 179, 176, 1);
                                    g.setColor(0, 0, 0);
                                    g.fillRect(0, 180, 176, 28);
                                    g.drawImage(CricketGameScreen.batImage2, 88, 185, 17);
                                    // Clears the indexes the money screen reuses: slotIndex cycles
                                    // the panels and ballIndex counts from 0.
                                    if (frameCounter >= 50) {
                                        roundEnded = true;
                                        frameCounter = 0;
                                        slotIndex = 0;
                                        ballIndex = 0;
                                        panelX = 176;
                                    }
                                }
                            }
                            if ((betOut || betNotOut) && roundEnded) {
                                // Money screen: it settles the bet early and, once roundTimer
                                // passes 50, starts the next bet, a new level or an end screen.
                                roundTimer++;
                                // Shows money animation
                                for (int i = 0; i < 11; i++) {
                                    g.drawImage(groundBackMid, i * 16, 0, 20);
                                }
                                g.setColor(255, 255, 0);
                                g.fillRect(0, 179, 176, 1);
                                g.setColor(0, 0, 0);
                                g.fillRect(0, 180, 176, 28);
                                g.drawImage(CricketGameScreen.batImage2, 88, 185, 17);
                                g.drawImage(scorePanel, 0, 30, 20);
                                // slotIndex cycles 0 to 11, four frames per panel image.
                                if (slotIndex < 4) {
                                    g.drawImage(panel0, 88, 35, 17);
                                } else if (slotIndex >= 4 && slotIndex < 8) {
                                    g.drawImage(panel1, 88, 35, 17);
                                } else if (slotIndex >= 8 && slotIndex < 12) {
                                    g.drawImage(panel2, 88, 35, 17);
                                }

                                slotIndex++;
                                if (slotIndex >= 12) {
                                    slotIndex = 0;
                                }
                                g.drawImage(dollarSign, 42, 44, 20);
                                // Even-position reels fall 3 px per frame and odd ones 2 px, so
                                // neighbouring digits roll at different speeds.
                                textY1 += 3;
                                textY2 += 2;
                                // Each digit position is a reel: all ten digit images are stacked
                                // 10 px apart and clipped to an 11 by 9 window at y 43. Example:
                                // reel 0 draws digit 3 at y textY1 - 30.
                                for (int i = 0; i < betText.length(); i += 2) {
                                    for (int j = 0; j < numberImages.length; j++) {
                                        g.setClip(textBaseX + i * 11, 43, 11, 9);
                                        g.drawImage(numberImages[j], textX + i * 11, textY1 - 10 * j, 20);
                                        if (i + 1 < betText.length()) {
                                            g.setClip(textBaseX + (i + 1) * 11, 43, 11, 9);
                                            g.drawImage(numberImages[j], textX + (i + 1) * 11, textY2 - 10 * j, 20);
                                        }
                                    }
                                }

                                g.setClip(0, 0, 176, 208);

                                // lock the numbers in the money panel based on outcome
                                if ((betOut && decision == 0) || (betNotOut && decision == 1)) {
                                    // A win: even positions show the tripled bet's digits once
                                    // textY1 reaches 133, and odd positions once textY2 does,
                                    // drawn over the reels 10 px apart.
                                    if (textY1 >= 133) {
                                        for (int i = 0; i < betText.length(); i += 2) {
                                            g.drawImage(numberImages[betDigits[i]], textX + 10 * i, 44, 20);
                                            digitFlags[i] = 0;
                                        }
                                    }
                                    if (textY2 >= 133) {
                                        for (int i = 1; i < betText.length(); i += 2) {
                                            g.drawImage(numberImages[betDigits[i]], textX + 10 * i, 44, 20);
                                            digitFlags[i] = 0;
                                        }
                                    }
                                    g.drawImage(winBanner, 88, 88, 17);
                                } 
                                else if ((betOut && decision == 1) || (betNotOut && decision == 0)) {
                                    // A loss: betAmount holds the tripled stake, so a third of it
                                    // is the stake lost, e.g. 750 shows 250. From here on betText,
                                    // and with it the number of reels, is the stake.
                                    betText = String.valueOf(betAmount / 3);
                                    if (textY1 >= 133) {
                                        for (int i = 0; i < betText.length(); i += 2) {
                                            g.drawImage(numberImages[Integer.parseInt(betText.substring(i, i + 1))], textX + 10 * i, 44, 20);
                                            digitFlags[i] = 0;
                                        }
                                    }
                                    if (textY2 >= 133) {
                                        for (int i = 1; i < betText.length(); i += 2) {
                                            g.drawImage(numberImages[Integer.parseInt(betText.substring(i, i + 1))], textX + 10 * i, 44, 20);
                                            digitFlags[i] = 0;
                                        }
                                    }
                                    g.drawImage(loseBanner, 88, 88, 17);
                                }

                                // ballIndex advances each frame in which the flag at the last
                                // digit's index is 0.
                                if (digitFlags[betText.length() - 1] == 0) {
                                    ballIndex++;
                                }
                                // Move from the result to game controls
                                if (ballIndex > 5) {
                                    // Settle the bet once, early in the result screen
                                    if (roundTimer < 7) {
                                        // Adjust money amount/lose a chance 
                                        // depending on the outcome of the bet
                                        if ((betOut && decision == 0) || (betNotOut && decision == 1)) {
                                            // When ballIndex rises every frame from 0, it first
                                            // passes 5 at roundTimer 6, the one tick below 7 that
                                            // reaches here, and the reset below returns it to 0. A
                                            // win adds the tripled bet: 7000 with a 250 stake
                                            // becomes 7750.
                                            money = betAmount + money;
                                        } else if ((betOut && decision == 1) || (betNotOut && decision == 0)) {
                                            // A loss subtracts the stake, a third of the tripled
                                            // betAmount: 7000 with a 250 stake becomes 6750.
                                            money = Math.abs(money - (betAmount / 3));
                                        }
                                        // Four settlements use up a level's bets; betsDone then
                                        // sends the money screen to the level check instead of the
                                        // next bet.
                                        if (betsLeft != 0) {
                                            betsLeft--;
                                        }
                                        if (betsLeft == 0) {
                                            betsDone = true;
                                        }
                                        // moneyText follows money so the top bar and the next bet
                                        // check use the new balance.
                                        moneyText = String.valueOf(money);
                                    }
                                    // Out of money
                                    if (money == 0 && roundTimer > 50) {
                                        // A zero balance ends the game once the screen has shown
                                        // for 50 frames.
                                        phase = 6;
                                    }
                                    // All bets used: advance a level, win or lose
                                    if (betsDone && roundTimer > 50) {

                                        // Level check after the last bet. Below level 5, meeting
                                        // levelThresholds[level - 1] raises the level, and
                                        // resetRound then sets titleScreen. At level 5 meeting it
                                        // leads to phase 7, and falling short at any level leads
                                        // to phase 6. Example: level 2 ending with 59000, below
                                        // 60000, goes to phase 6.
                                        if (betsLeft >= 0 && level < 5 && money >= levelThresholds[level - 1]) {
                                            level++;
                                            resetRound();
                                            // levelUp lets -5 on the title keep gameRunning true,
                                            // so the images stay loaded for the next level.
                                            levelUp = true;
                                        } else if (betsLeft == 0 && level == 5 && money >= levelThresholds[level - 1]) {
                                            phase = 7;
                                        } else if (betsLeft == 0 && money < levelThresholds[level - 1] && level <= 5) {
                                            phase = 6;
                                        }
                                    } else if (roundTimer < 10) {
                                        // While roundTimer is below 10 and ballIndex has passed 5,
                                        // the reels move to x 56 and y 43 and ballIndex restarts
                                        // from 0.
                                        textX = 56;
                                        textY1 = 43;
                                        textY2 = 43;
                                        textBaseX = 56;
                                        ballIndex = 0;
                                    }
                                    // Start the next bet
                                    if (!betsDone && money > 0 && roundTimer > 50) {
                                        // Starts the next bet once 50 frames have shown, without a
                                        // key press; -5 in onKeyAction can do the same under the
                                        // same condition.
                                        frameCounter = 0;
                                        panelX = 176;
                                        phase = 2;
                                        betLength = 0;
                                        ballIndex = 0;
                                        roundTimer = 0;
                                        showingResult = false;
                                        betText = "";
                                        toggleFlag = false;
                                        betNotOut = false;
                                        roundEnded = false;
                                        betOut = false;
                                        flipFlag = true;
                                    }
                                }
                            }
                            break;
                        // If you run into money problems along the way                        
                        case 6:
                            // Loss screen; playSound(0) is called on every frame it is shown. The
                            // first -5 sets gameOverFlag and shows overText, and the second sets
                            // fireAgain, which sends play to the unloading pass.
                            g.setColor(0, 0, 0);
                            g.fillRect(0, 0, 176, 208);
                            SoundPlayer.playSound(0);

                            // A zero balance means the money ran out; otherwise the level's
                            // threshold was missed.
                            if (money == 0) {
                                FontRenderer.drawText(g, "Your luck has run out...", 30, 71, 0, 2);
                                FontRenderer.drawText(g, "and so has your money!", 30, 88, 0, 2);
                                FontRenderer.drawText(g, "No money...no bets!", 30, 105, 0, 2);
                            } else {
                                FontRenderer.drawText(g, "You don't have enough", 30, 37, 0, 2);
                                FontRenderer.drawText(g, "money to go to the", 30, 54, 0, 2);
                                FontRenderer.drawText(g, "next round. Be happy", 30, 71, 0, 2);
                                FontRenderer.drawText(g, "with what you've got.", 30, 88, 0, 2);
                                FontRenderer.drawText(g, "Your quest for those", 30, 105, 0, 2);
                                FontRenderer.drawText(g, "millions ends here!", 30, 122, 0, 2);
                            }
                            g.setClip(0, 0, 176, 208);
                            g.drawImage(CricketGameScreen.joystickImage, 88, 190, 17);
                            if (gameOverFlag) {
                                g.setColor(0, 0, 0);
                                g.fillRect(0, 0, 176, 208);
                                g.drawImage(overText, 88, 50, 17);
                                g.drawImage(CricketGameScreen.joystickImage, 88, 190, 17);
                                if (fireAgain) {
                                    gameRunning = false;
                                    screenMode = 1;
                                }
                            }
                            break;
                        // Championship won
                        case 7:
                            // Championship screen, left by the same two presses of -5 as phase 6;
                            // here the first press adds gameOverBanner at the top.
                            g.setColor(0, 0, 0);
                            g.fillRect(0, 0, 176, 208);
                            SoundPlayer.playSound(0);

                            FontRenderer.drawText(g, "Terrific! You made", 88, 37, 100, 2);
                            FontRenderer.drawText(g, "some crazy bets", 88, 54, 100, 2);
                            FontRenderer.drawText(g, "and came out on top!", 88, 71, 100, 2);
                            FontRenderer.drawText(g, "You're really rich now!", 88, 88, 100, 2);
                            FontRenderer.drawText(g, "Now you can buy half", 88, 105, 100, 2);
                            FontRenderer.drawText(g, "of downtown and a fleet", 88, 122, 100, 2);
                            FontRenderer.drawText(g, "of aircraft and ...", 88, 139, 100, 2);

                            g.setClip(0, 0, 176, 208);
                            g.drawImage(CricketGameScreen.joystickImage, 88, 190, 17);
                            
                            if (gameOverFlag) {
                                g.drawImage(gameOverBanner, 88, 0, 17);
                                g.drawImage(CricketGameScreen.joystickImage, 88, 190, 17);
                                if (fireAgain) {
                                    gameRunning = false;
                                    screenMode = 1;
                                }
                            }
                            g.setClip(0, 0, 176, 208);
                            g.drawImage(CricketGameScreen.joystickImage, 88, 190, 17);
                            break;
                    }
                } // Game paused: display paused screen
                else if (GameCanvas.paused) {
                    // Only a black band with PAUSED is drawn, centred at x 88, over whatever the
                    // last frame left.
                    g.setColor(0, 0, 0);
                    g.fillRect(0, 84, 176, 20);
                    g.setFont(GameCanvas.boldFont);
                    g.setColor(255, 255, 255);// WHITE
                    g.drawString("PAUSED", 88, 89, 17);
                }
            }
        }
    }

    /**
     * Handles one key per call by changing the static game state; paintScreen picks the change up
     * on the next frame. Codes -1 to -4 are ignored.
     */
    public final void onKeyAction(int keyCode) {
        switch (keyCode) {
            case -1:
                return;
            case -2:
                return;
            case -3:
                return;
            case -4:
                return;

            // Outside the title screen this pauses and hands the screen back to CricketGameScreen
            // in STATE_GAME with the first item selected.
            case Canvas.KEY_STAR:
                if (!titleScreen) {
                    GameCanvas.paused = true;
                    CricketGameScreen.screenState = CricketGameScreen.STATE_GAME;
                    CricketGameScreen.menuState = CricketGameScreen.SUB_MAIN;
                    CricketGameScreen.selectedIndex = 0;
                    GameCanvas.screenState = 0;
                }
                break;

            case Canvas.KEY_POUND:
                // Toggle pause
                if (!titleScreen) {
                    if (!GameCanvas.paused) {
                        GameCanvas.paused = true;
                    } else {
                        GameCanvas.paused = false;
                    }
                }
                break;
            // -5 advances whichever step is waiting, tested in this order: intro to waiting, title
            // to game, waiting to delivery, bet confirmation, result skip or next bet, then the
            // two end-screen presses. Nothing happens while paused.
            case -5:
                if (!GameCanvas.paused) {
                    if (!titleScreen && gameRunning && phase == 1) {
                        levelUp = false;
                        phase = 2;
                    } else if (titleScreen) {
                        // levelUp decides whether to skip loading: true keeps gameRunning, false
                        // sends the next frame to the screenMode pass.
                        if (levelUp) {
                            gameRunning = true;
                        } else {
                            gameRunning = false;
                        }
                        titleScreen = false;
                    } else if (phase == 2) {
                        // Resetting both counters makes phase 3 start with its outcome draw and
                        // its figure frames at 0.
                        phase = 3;
                        CricketGameScreen.animFrame = 0;
                        frameCounter = 0;
                    } else if (phase == 4) {
                        // Validates the typed amount. It raises error 1 if no digit was typed, 3
                        // if the amount is 0, and 2 if it exceeds the balance. Whenever digits
                        // were typed they are cleared, so an error means typing the amount again.
                        // Without an error betAmount keeps the stake and phase 5 begins.
                        frameCounter = 0;
                        animFrame = 0;
                        slotIndex = 0;
                        ballIndex = 0;
                        if (betLength > 0) {
                            betAmount = Integer.parseInt(betText);
                        }

                        if (betLength != 0) {
                            if (betAmount == 0 && betLength > 0) {
                                showError = true;
                                errorCode = 3;
                            }
                            if (betAmount > Integer.parseInt(moneyText)) {
                                showError = true;
                                errorCode = 2;
                            }
                            for (int i = 0; i < betDigits.length; i++) {
                                betDigits[i] = -1;
                            }
                            betLength = 0;
                            betText = "";
                        } else {
                            showError = true;
                            errorCode = 1;
                        }
                        if (!showError) {
                            phase = 5;
                        }
                    } else if (phase == 5) {
                        // On the money screen after 50 frames this starts the next bet; during the
                        // result panel it jumps ahead to the money screen.
                        if ((betOut || betNotOut) && !betsDone && roundEnded && money > 0 && roundTimer > 50) {
                            frameCounter = 0;
                            phase = 2;
                            betLength = 0;
                            ballIndex = 0;
                            roundTimer = 0;
                            showingResult = false;
                            betText = "";
                            betNotOut = false;
                            roundEnded = false;
                            betOut = false;
                        } else if ((betOut || betNotOut) && showingResult) {
                            roundEnded = true;
                        } else if (betsDone) {
                            // With no bets left the phase stays 5, so the money screen can go on
                            // to the level check.
                            betsLeft = 0;
                            phase = 5;
                        }
                    } else if (gameOverFlag) {
                        // On the end screens gameOverFlag is tested first, so the first press sets
                        // it and only a later press sets fireAgain.
                        fireAgain = true;
                    } else if (phase == 6 || phase == 7) {
                        gameOverFlag = true;
                    }
                }
                break;

            case Canvas.KEY_NUM1: {
                // Digit keys append only in phase 4 and only up to the digit count of moneyText,
                // four with 7000. betText += 1 appends the character 1, and betDigits stores the
                // same digit at the new index.
                if (!GameCanvas.paused && betLength < moneyText.length() && phase == 4) {
                    betText += 1;
                    betDigits[betLength] = 1;
                    betLength++;
                }
            }
            break;

            case Canvas.KEY_NUM2: {
                if (!GameCanvas.paused && betLength < moneyText.length() && phase == 4) {
                    betText += 2;
                    betDigits[betLength] = 2;
                    betLength++;
                }
            }
            break;

            case Canvas.KEY_NUM3: {
                if (!GameCanvas.paused && betLength < moneyText.length() && phase == 4) {
                    betText += 3;
                    betDigits[betLength] = 3;
                    betLength++;
                }
            }
            break;

            case Canvas.KEY_NUM4: {
                if (!GameCanvas.paused && betLength < moneyText.length() && phase == 4) {
                    betText += 4;
                    betDigits[betLength] = 4;
                    betLength++;
                }
            }
            break;

            case Canvas.KEY_NUM5: {
                if (!GameCanvas.paused && betLength < moneyText.length() && phase == 4) {
                    betText += 5;
                    betDigits[betLength] = 5;
                    betLength++;
                }
            }
            break;

            case Canvas.KEY_NUM6: {
                if (!GameCanvas.paused && betLength < moneyText.length() && phase == 4) {
                    betText += 6;
                    betDigits[betLength] = 6;
                    betLength++;
                }
            }
            break;

            case Canvas.KEY_NUM7: {
                if (!GameCanvas.paused && betLength < moneyText.length() && phase == 4) {
                    betText += 7;
                    betDigits[betLength] = 7;
                    betLength++;
                }
            }
            break;

            case Canvas.KEY_NUM8: {
                if (!GameCanvas.paused && betLength < moneyText.length() && phase == 4) {
                    betText += 8;
                    betDigits[betLength] = 8;
                    betLength++;
                }
            }
            break;

            case Canvas.KEY_NUM9: {
                if (!GameCanvas.paused && betLength < moneyText.length() && phase == 4) {
                    betText += 9;
                    betDigits[betLength] = 9;
                    betLength++;
                }
            }
            break;

            case Canvas.KEY_NUM0:
                // Zero is accepted in any position, so leading zeros disappear when parsed, e.g.
                // 0500 becomes 500, while a lone 0 raises error 3.
                if (!GameCanvas.paused && betLength < moneyText.length() && phase == 4) {
                    betText += 0;
                    betDigits[betLength] = 0;
                    betLength++;
                }
                break;

            // Deletes the last typed digit in phase 4: its betDigits slot becomes -1 and betText
            // is rebuilt from the remaining digits, e.g. 2, 5, 0 back to 25.
            case -8: {
                if (!GameCanvas.paused && betLength > 0 && phase == 4) {
                    betText = "";
                    betLength--;
                    betDigits[betLength] = -1;
                    for (int i = 0; i < betLength; i++) {
                        if (betDigits[i] != -1) {
                            betText += betDigits[i];
                        }
                    }
                }
            }
            break;
            case -6: {
                // In phase 5 before any pick, -6 sets betOut. The stake is tripled for the payout
                // and its digits copied into betDigits, e.g. 250 becomes 750 with digits 7, 5, 0.
                // Math.abs of Integer.MIN_VALUE stays negative but is even, so decision is always
                // 0 or 1.
                if (!titleScreen && gameRunning && !betOut && !betNotOut && phase == 5) {
                    betOut = true;
                    animFrame = 0;
                    betAmount *= 3;
                    betText = String.valueOf(betAmount);
                    for (int i = 0; i < betText.length(); i++) {
                        betDigits[i] = Integer.parseInt(betText.substring(i, i + 1));
                    }
                    decision = Math.abs(rng.nextInt()) % 2;
                }
            }
            break;
            case -7: {
                // On the title screen -7 returns to the CricketGameScreen menu without starting
                // the game.
                if (titleScreen) {
                    CricketGameScreen.screenState = CricketGameScreen.STATE_MENU;
                    CricketGameScreen.menuState = CricketGameScreen.SUB_MAIN;
                    CricketGameScreen.selectedIndex = 0;
                    GameCanvas.screenState = 0;
                    return;
                }

                // Otherwise -7 mirrors -6 for betNotOut, with the same tripling and decision draw.
                if (!titleScreen && gameRunning && !betNotOut && !betOut && phase == 5) {
                    betNotOut = true;
                    animFrame = 0;
                    betAmount *= 3;
                    betText = String.valueOf(betAmount);
                    for (int i = 0; i < betText.length(); i++) {
                        betDigits[i] = Integer.parseInt(betText.substring(i, i + 1));
                    }
                    decision = Math.abs(rng.nextInt()) % 2;
                }
            }
            break;

        }
    }

    /**
     * Returns a value from min to max. The raw draw |nextInt % (width + 1)| lies in 0 to width. If
     * it equals the previous result it is raised by width / 3, then lowered by width / 2 if it
     * reaches max. With 0 to 3, a repeated 0 becomes 1 and a repeated 1 becomes 2, but a repeated
     * 2 goes to 3 and back to 2 and a repeated 3 stays 3.
     */
    public final int randomBetween(int min, int max) {
        int width, next = 0;
        if ((width = max - min) == 0) {
            // Equal bounds return at once without using the generator or changing lastRandom.
            return max;
        } else {
            // Nudge the value away from the previous result
            if ((next = Math.abs(rng.nextInt() % (width + 1))) == lastRandom) {
                if ((next += width / 3) <= 0) {
                    next += width / 2;
                } else if (next >= max) {
                    next -= width / 2;
                }
            }
            lastRandom = next;
            return min + Math.abs(next);
        }
    }
    /**
     * Last adjusted draw of randomBetween, before min is added; since resetAll sets it to 0, a
     * first draw of 0 is treated as a repeat.
     */
    static int lastRandom = 0;

    /**
     * Restores a fresh game: the per-level reset, then the starting balance of 7000, level 1, no
     * pending level-up, loading mode 0 and the title screen, along with the CricketGameScreen and
     * score fields it touches.
     */
    public static final void resetAll() {
        resetRound();
        CricketGameScreen.stateTimer = 0;
        CricketGameScreen.scoreFetchDone = false;
        GameCanvas.score = 0;
        screenMode = 0;
        titleScreen = true;
        money = 7000;
        moneyText = "7000";
        levelUp = false;
        level = 1;
        lastRandom = 0;
    }

    /**
     * Restores the per-level state, leaving money and level unchanged: counters, four bets, reel
     * positions, every scene flag, betDigits to -1 and digitFlags to 0. It ends in phase 1.
     */
    public static final void resetRound() {
        frameCounter = 0;
        animFrame = 0;
        betLength = 0;
        phase = 0;
        betAmount = 0;
        roundTimer = 0;
        digitIndex = 0;
        slotIndex = 0;
        ballIndex = 0;
        panelX = 176;
        betsLeft = 4;
        CricketGameScreen.animFrame = 0;
        textX = 70;
        textY1 = 130;
        textY2 = 130;
        textBaseX = 70;
        betText = "";
        for (int i = 0; i < betDigits.length; i++) {
            betDigits[i] = -1;
        }

        for (int i = 0; i < digitFlags.length; i++) {
            digitFlags[i] = 0;
        }

        batterReady = false;
        runOutDone = false;
        catchDone = false;
        stumpDone = false;
        betOut = false;
        betNotOut = false;
        gameOverFlag = false;
        showError = false;
        fireAgain = false;
        betsDone = false;
        roundEnded = false;
        toggleFlag = false;
        flipFlag = true;
        showingResult = false;

        // After a level-up level has already been raised when this runs, so every level after the
        // first opens on its title screen.
        if (level > 1) {
            titleScreen = true;
        }
        phase = 1;
    }
    /**
     * Characters for the title money roll; each digit's value is its index, so substring(d, d + 1)
     * yields digit d.
     */
    String digitChars = "0123456789";
}
