import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import static org.junit.Assert.*;

/** Jobs 5 and 6: playing the betting game, pausing it and its in-game menu. */
public class PlayTest {

    /**
     * The player calls out with LEFT_SOFT and not out with RIGHT_SOFT.
     */
    static final int OUT = Phone.LEFT_SOFT, NOT_OUT = Phone.RIGHT_SOFT;

    @BeforeClass
    public static void startPhone() throws Exception {
        Phone.start("http://127.0.0.1:9");
    }

    /** From the main menu: Start 2 Play, the level title, loading, the briefing, to the first delivery. */
    @Before
    public void newGame() {
        toFirstDelivery();
    }

    static void toFirstDelivery() {
        Phone.toMainMenu();
        // Starting afresh gives every test the opening money and four bets.
        Phone.onPhone(BettingScreen::resetAll);
        Phone.press(Phone.FIRE);
        assertEquals(1, GameCanvas.screenState);
        assertTrue(BettingScreen.titleScreen);
        Phone.press(Phone.FIRE);
        Phone.until(() -> BettingScreen.gameRunning && BettingScreen.phase == 1);
        Phone.press(Phone.FIRE);
        assertEquals(2, BettingScreen.phase);
    }

    static void setMoney(int money, int betsLeft) {
        Phone.onPhone(() -> {
            BettingScreen.money = money;
            // The text is set with the money so both agree, as the game keeps them.
            BettingScreen.moneyText = String.valueOf(money);
            BettingScreen.betsLeft = betsLeft;
        });
    }

    /** FIRE for the delivery, waits for the betting amount, enters it and checks it with FIRE. */
    static void enterBet(String amount) {
        Phone.press(Phone.FIRE);
        assertEquals(3, BettingScreen.phase);
        // Digits count only once the phase is 4.
        Phone.until(() -> BettingScreen.phase == 4);
        for (char digit : amount.toCharArray()) {
            Phone.press(digit);
        }
        Phone.press(Phone.FIRE);
    }

    /** One whole bet: the umpire's decision is fixed after the player's call, as the game draws it. */
    static void bet(String amount, int call, int decision) {
        enterBet(amount);
        assertEquals(5, BettingScreen.phase);
        Phone.onPhone(() -> {
            // The decision is set in the same event-thread task as the call, so no frame runs
            // before it is overwritten.
            Phone.canvas.keyPressed(call);
            BettingScreen.decision = decision;
        });
        Phone.until(() -> BettingScreen.phase != 5);
    }

    @Test
    public void aLevelOfFourBetsSettlesEachAndEndsTheGame() {
        // A right call wins three times the bet: 7000 + 3 × 1000 = 10000.
        bet("1000", OUT, 0);        // called out, was out: three times the bet
        assertEquals(10000, BettingScreen.money);
        assertEquals(3, BettingScreen.betsLeft);
        assertEquals(2, BettingScreen.phase);
        // 10000 + 3 × 2000 = 16000.
        bet("2000", NOT_OUT, 1);    // called not out, was not out
        assertEquals(16000, BettingScreen.money);
        // 16000 − 500 = 15500.
        bet("500", OUT, 1);         // wrong call: the bet is lost
        assertEquals(15500, BettingScreen.money);
        // A wrong call again: 15500 − 300 = 15200.
        bet("300", NOT_OUT, 0);
        assertEquals(15200, BettingScreen.money);
        assertEquals("15200", BettingScreen.moneyText);

        // short of 20000 after four bets: "not enough money", FIRE twice ends the game
        assertEquals(6, BettingScreen.phase);
        Phone.press(Phone.FIRE, Phone.FIRE);
        Phone.until(() -> GameCanvas.screenState == 0);
        // The final money becomes the score.
        assertEquals(15200, GameCanvas.score);
        assertEquals(CricketGameScreen.STATE_NAMEENTRY, CricketGameScreen.screenState);
    }

    @Test
    public void betsThatAreEmptyZeroOrTooMuchAreRefused() {
        // Error codes: 1 for an empty bet, 3 for zero, 2 for more than the money.
        enterBet("");
        assertEquals(1, Phone.canvas.gameScreen.errorCode);
        assertEquals(4, BettingScreen.phase);
        Phone.until(() -> !BettingScreen.showError);

        Phone.press('0', Phone.FIRE);
        assertEquals(3, Phone.canvas.gameScreen.errorCode);
        Phone.until(() -> !BettingScreen.showError);

        // no more digits than the money has; CLEAR erases the last one
        Phone.press('7', '0', '0', '1', '5');
        // 7000 has four digits, so the fifth, '5', is dropped.
        assertEquals("7001", BettingScreen.betText);
        Phone.press(Phone.FIRE);
        assertEquals(2, Phone.canvas.gameScreen.errorCode);
        assertEquals(4, BettingScreen.phase);
        Phone.until(() -> !BettingScreen.showError);

        // The refused bet starts empty again: "7001", two CLEARs leave "70", then "00" makes
        // "7000".
        Phone.press('7', '0', '0', '1', Phone.CLEAR, Phone.CLEAR, '0', '0');
        assertEquals("7000", BettingScreen.betText);
        Phone.press(Phone.FIRE);
        assertFalse(BettingScreen.showError);
        assertEquals(5, BettingScreen.phase);
    }

    @Test
    public void reachingTheThresholdOnTheLastBetStartsTheNextLevel() {
        // 17000 + 3 × 1000 = 20000 reaches the threshold on the last bet, so level 2 starts with
        // four bets.
        setMoney(17000, 1);
        bet("1000", OUT, 0);
        assertEquals(20000, BettingScreen.money);
        assertEquals(2, BettingScreen.level);
        assertEquals(4, BettingScreen.betsLeft);
        assertTrue(BettingScreen.titleScreen);
        // the level 2 title, then straight to its briefing
        Phone.press(Phone.FIRE);
        Phone.frames(1);
        assertEquals(1, BettingScreen.phase);
        assertTrue(BettingScreen.gameRunning);
    }

    @Test
    public void theFinalWonOnItsThresholdIsTheChampionship() {
        // At level 5, 497000 + 3 × 1000 = 500000 wins the final.
        Phone.onPhone(() -> BettingScreen.level = 5);
        setMoney(497000, 1);
        bet("1000", NOT_OUT, 1);
        assertEquals(500000, BettingScreen.money);
        assertEquals(7, BettingScreen.phase);
        Phone.press(Phone.FIRE, Phone.FIRE);
        Phone.until(() -> GameCanvas.screenState == 0);
        assertEquals(CricketGameScreen.STATE_NAMEENTRY, CricketGameScreen.screenState);
    }

    @Test
    public void losingAllTheMoneyEndsTheGameWithBetsLeft() {
        // Losing all 7000 ends the game though three bets are left.
        bet("7000", OUT, 1);
        assertEquals(0, BettingScreen.money);
        assertEquals(3, BettingScreen.betsLeft);
        assertEquals(6, BettingScreen.phase);
        // no money, no name entry: back to the menu, where Play Again starts afresh
        Phone.press(Phone.FIRE, Phone.FIRE);
        Phone.until(() -> GameCanvas.screenState == 0);
        assertEquals(CricketGameScreen.STATE_MENU, CricketGameScreen.screenState);
        Phone.frames(1);
        assertEquals("Play Again", Phone.canvas.menuScreen.mainMenuItems[0]);
        Phone.press(Phone.FIRE);
        // Play Again restores the opening 7000.
        assertEquals(7000, BettingScreen.money);
        assertTrue(BettingScreen.titleScreen);
    }

    @Test
    public void pauseFreezesTheGameAndStarOpensTheGameMenu() {
        // FIRE starts the delivery, so frameCounter moves while not paused.
        Phone.press(Phone.FIRE);
        Phone.frames(3);
        Phone.press(Phone.POUND);
        assertTrue(GameCanvas.paused);
        int frame = BettingScreen.frameCounter;
        Phone.frames(10);
        assertEquals(frame, BettingScreen.frameCounter);
        // Something white is painted in the 20-pixel band at y 84 while paused.
        assertEquals(0xFFFFFF, whitest(0, 84, 176, 20));
        Phone.press(Phone.POUND);
        assertFalse(GameCanvas.paused);
        assertTrue(BettingScreen.frameCounter > frame);

        // * : Continue 2 Play
        Phone.press(Phone.STAR);
        // The game menu is open: CricketGameScreen shows it while GameCanvas.screenState is 0.
        assertEquals(CricketGameScreen.STATE_GAME, CricketGameScreen.screenState);
        assertEquals(0, GameCanvas.screenState);
        Phone.press(Phone.FIRE);
        assertEquals(1, GameCanvas.screenState);
        assertFalse(GameCanvas.paused);

        // * : Main Menu, where the first item continues the game
        Phone.press(Phone.STAR, Phone.UP);
        assertEquals(2, CricketGameScreen.selectedIndex);
        Phone.press(Phone.FIRE);
        assertEquals(CricketGameScreen.STATE_MENU, CricketGameScreen.screenState);
        assertEquals("Continue 2 Play", Phone.canvas.menuScreen.mainMenuItems[0]);
        Phone.press(Phone.FIRE);
        assertEquals(1, GameCanvas.screenState);

        // * : New Game
        setMoney(9000, 2);
        Phone.press(Phone.STAR, Phone.DOWN, Phone.FIRE);
        assertTrue(BettingScreen.titleScreen);
        assertEquals(7000, BettingScreen.money);
        assertEquals(4, BettingScreen.betsLeft);
    }

    /** The lightest colour painted in the area, as 0xRRGGBB. */
    static int whitest(int x, int y, int width, int height) {
        int[] pixels = new int[width * height];
        Phone.screenImage.getRGB(pixels, 0, width, x, y, width, height);
        int best = 0;
        for (int pixel : pixels) {
            // getRGB gives ARGB; the alpha byte is masked off before comparing.
            if ((pixel & 0xFFFFFF) > best) {
                best = pixel & 0xFFFFFF;
            }
        }
        return best;
    }
}
