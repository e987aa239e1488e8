/*
 * Drives the front-end screens around the betting game: a staged loading screen, the title, a
 * scrolling main menu with its information, sound, score and exit submenus, the in-game pause
 * menu, score submission and multi-tap name entry. paint draws whichever screen the static
 * screenState and menuState select, and also advances per-paint animation and loading counters.
 * handleKey changes those same statics in response to key codes, so a key's effect appears on the
 * next paint. drawList pages the line vectors that wrapText builds from infoTexts during intro
 * step 3, and records the page size that handleKey later uses to limit paging. State is shared
 * with GameCanvas, BettingScreen, ScoreTable, SoundPlayer and ScoreWorker through their static
 * members, and paint polls the fetch and submit flags while a ScoreWorker thread runs.
 */
import com.nokia.mid.ui.DirectGraphics;
import com.nokia.mid.ui.DirectUtils;

import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * The keyOne to keyZero character arrays that the digit keys cycle through during name entry come
 * through KeyCharMap, since this class declares no superclass and uses them unqualified.
 */
public final class CricketGameScreen implements KeyCharMap
{
	/**
	 * Loads the three images the loading screen needs before anything else is loaded. A failure is
	 * swallowed, so a missing resource leaves the static field null and the intro paint then
	 * throws on every pass. Because the fields are static, each new instance reloads them for all
	 * instances.
	 */
	public CricketGameScreen()
	{
		try
		{
			// Released again, set to null, once the intro reaches step 10.
			loadingImage = Image.createImage("/intro/loading.png");
			batImage1 = Image.createImage("/intro/bat1.png");
			batImage2 = Image.createImage("/intro/bat2.png");
		}
		catch (Exception e)
		{
		}
	}

	// ---- UI constants and sizing ----
	// structural dimensions for menus and lists
	private static final int SCREEN_WIDTH = 88*2;
	/**
	 * 176 by 208 pixels; the 88 and 104 used as x and y throughout paint are the centre of this
	 * area.
	 */
	private static final int SCREEN_HEIGHT = 104*2;

	// ---- Game scene states ----
	// screen identifiers for different game states
	static final int STATE_INTRO = 0; // loading screen
	/**
	 * These values are compared against screenState in both paint and handleKey, so a new screen
	 * needs a case in each.
	 */
	static final int STATE_TITLE = 1; // title screen
	static final int STATE_MENU = 2; // menu screen
	/**
	 * While in this state the pause menu reuses menuState, with SUB_MAIN showing pauseMenuItems
	 * and SUB_EXIT the exit prompt.
	 */
	static final int STATE_GAME = 3; // in-game pause menu
	static final int STATE_GAMEOVER = 4; // game over screen
	static final int STATE_SUBMIT = 5; // score submit screen
	static final int STATE_NAMEENTRY = 6; // enter name

	// ---- Menu submenu states ----
	// submenu identifiers for menu screen
	static final int SUB_MAIN = 0; // main menu
	/**
	 * Select sets menuState straight from selectedIndex, so these values must stay in the same
	 * order as mainMenuItems. For example, index 2 "How 2 Play" opens SUB_HELP and index 7 "Exit"
	 * opens SUB_EXIT, while index 0 hands control back to the game instead of opening a submenu.
	 */
	static final int SUB_STORY = 1; // story screen
	static final int SUB_HELP = 2; // help screen
	static final int SUB_SOUND = 3; // sound settings
	static final int SUB_LOCAL_SCORE = 4; // local high scores
	static final int SUB_ONLINE_SCORE = 5; // online ranking
	static final int SUB_ABOUT = 6; // about screen
	static final int SUB_EXIT = 7; // exit tab

	// ---- Player key input state ----
	// mapping and state for key-based text input
	static int nameEntryState = 0; // sub-state for name entry
	/**
	 * Together with keyHoldTimer it decides whether a digit press appends a new letter or cycles
	 * the last one.
	 */
	static int lastKeyIndex = 0; // index of last pressed key
	static int letterIndex = 0; // cycle index for letters

	// ---- Sound and menu UI state ----
	// volume level, menu selection and timing flags
	static int volume = 100; // current sound volume
	static int screenState = STATE_INTRO; // current top-level state
	static int menuState = SUB_MAIN; // current submenu

	/**
	 * Set to 20 by every digit press and counted down once per name-entry paint, but only while
	 * the name is shorter than 8 characters. While it is above zero, pressing the same digit again
	 * replaces the last letter instead of appending.
	 */
	static int keyHoldTimer = 0;

	// ---- Menu visuals and scrolling ----
	// currently selected menu index and scrolling offsets
	static int selectedIndex = 0; // index of highlighted menu item
	/**
	 * Runs from 0 to 10; each intro paint performs the loading work for the current step, then
	 * advances it.
	 */
	static int introStep = 0; // introduction anim step

	/**
	 * 0 selects the volume row, 1 the mute row; up and down switch between them and left, right
	 * and select act on the active row.
	 */
	static int settingsRow = 0; // which row in settings is active

	/**
	 * Counts paints in a cycle of 0 to 25 and is mapped to the sprite frames batLeftFrame and
	 * batRightFrame.
	 */
	static int animFrame = 0; 
	/**
	 * Counts 0 to 8; values below 5 draw the menu arrows in one position and the rest 2 pixels
	 * further, so the arrows bob.
	 */
	static int arrowFrame = 0;
	/**
	 * Index of the first main-menu item drawn; with 8 items and 6 visible rows it ranges 0 to 2.
	 */
	static int scrollOffset = 0; // vertical scroll offset for lists
	static int batLeftFrame = 0;
	static int batRightFrame = 0;
	/**
	 * Reset to 180, just past the right edge, on every menu move so the highlight bar slides in
	 * from the right on later paints.
	 */
	static int highlightX = 180; // highlighter animation x pos

	/**
	 * Holds at most 8 characters, enforced by the digit-key handlers.
	 */
	StringBuffer nameInput = new StringBuffer(); // buffer for name while entering
	/**
	 * Filled from nameInput when the name is confirmed; both the local save and the online submit
	 * read it.
	 */
	static String pendingName = ""; // confirmed name for score submit

	/**
	 * Entry 0 is overwritten by drawMenu on every draw to match GameCanvas.gameProgress; the array
	 * reference is final but its elements are not.
	 */
	final String[] mainMenuItems =
	{
		"Start 2 Play", "Game 2 Play", "How 2 Play", "Sound Settings", "Top Score", "Hall Of Fame", "About", "Exit"
	};

	/**
	 * drawMenu rewrites entry 0 of this array too, so it reads "Continue 2 Play" only while
	 * GameCanvas.gameProgress is 1.
	 */
	final String[] pauseMenuItems =
	{
		"Continue 2 Play", "New Game", "Main Menu"
	};

	// Raw paragraphs for the info screens; they are wrapped into the *Lines
	// vectors during intro step 3. '^' forces a line break.
	public final String[] infoTexts =
	{
		"The cricket championship has begun ! There's lots of action on the field, and even more off it ! Cash in on the cricketing action and rake in those millions !",
		"Predict whether the third umpire will declare the batsman out or not out to earn big bucks!" +
		    "Use keys 1-9 to enter betting amount. Press C or clear key to erase betting amount. " +
		    "Press * to enter game menu. Press # to pause game. Press Joystick to select an option " +
		    "or submit betting amount.",
		"List of top 10 players and their score. Downloading data may ^take some time. This functionality is available only with compatible handsets and operator networks.",
		"Bookie Cricket ^Support & Information: ^games@studio.example ^www.studio.example ^\u00a9 Example Studio Ltd. ^^ CREDITS ^^Creative Director : ^Dana Brooks ^^Concept : ^Evan Price ^^Art Director : ^Lena Hart ^^Game Producer : ^Omar Field ^^Graphics : ^Rita Stone ^^Team Leader : ^Theo Grant ^^Programming : ^Nina Cole ^^Quality Assurance : ^Paul Reyes", 
		"Wanna compete with other gamers? ^Submit your score now..^(Note: This function is available  only with compatible handsets & operator networks.)"
	};
	// lines after wrapping
	public Vector gameIntroLines = new Vector();
	/**
	 * Like the other line vectors, this stays empty until intro step 3 fills it by wrapping the
	 * matching infoTexts entry.
	 */
	public Vector howToLines = new Vector();
	public Vector topScoreLines = new Vector();
	public Vector aboutLines = new Vector();
	public Vector submitLines = new Vector();
	/**
	 * Each image below is loaded during one of the intro steps; before that step they are null.
	 */
	static Image loadingImage;
	static Image batImage1, batImage2, panelImage, blueImage, bgImage, comp1Image, comp2Image, joystickImage;

	/**
	 * Set by the left soft key on the online score screen; together with scoreFetchDone it picks
	 * which of three views paint shows.
	 */
	static boolean scoreFetching = false; // requested fetch
	/**
	 * Ensures only one ScoreWorker fetch is started per request, even though paint checks on every
	 * pass.
	 */
	static boolean scoreFetchStarted = false; // thread launched
	/**
	 * Never set to true in this class; paint only polls it and the right soft key resets it.
	 */
	static boolean scoreFetchDone = false; // finished
	/**
	 * submitting, submitDone and submitSuccess are only read here, to pick the message on the
	 * submit and name-entry screens.
	 */
	static boolean submitting = false;
	static boolean submitDone = false;
	static boolean submitSuccess = false;
	/**
	 * Reset to null by paint once the online fetch completes.
	 */
	ScoreWorker scoreThread;

	/**
	 * Assigned only by drawList; the down-key handler divides by it to find the last page, so it
	 * holds the size of whichever list was painted last.
	 */
	int pageSize;
	/**
	 * Page shown by the list screens; the right soft key resets it to 0 when leaving a submenu.
	 */
	int pageIndex;
	/**
	 * Running y position of the next row while drawList draws.
	 */
	int rowY;
	/**
	 * Counts paints on the "getting score" screen; the fetch thread starts once it reaches 5, and
	 * leaving the screen resets it.
	 */
	static int stateTimer;
	
	/**
	 * Draws the visible window of a menu starting at scrollOffset, with a highlight bar behind
	 * item pSel. The bar slides left 50 pixels per paint until it passes textX-50, then stays at x
	 * -10. For textX 90 and highlightX 180, three paints draw it at 180, 130 and 80; from the
	 * fourth paint it is at -10.
	 */
	final void drawMenu(Graphics g, String[] items, int textX, int nY, int pSel)
	{
		// Menus are told apart by reference: the main menu shows 6 of its 8 rows, any other array
		// shows 3. The pause menu always has scrollOffset 0, because its up and down keys reset
		// it.
		int rows = (items == mainMenuItems) ? 6 : 3;
		// Any other gameProgress value leaves entry 0 as last written.
		if(GameCanvas.gameProgress == 0)
			items[0] = "Start 2 Play";
		else if(GameCanvas.gameProgress == 1)
			items[0] = "Continue 2 Play";
		else if(GameCanvas.gameProgress == 2)
			items[0] = "Play Again";

		for (int i = 0; i < rows; i++)
		{
			// Row i shows item i+scrollOffset, so with scrollOffset 2 the rows show items 2 to 7
			// and the bar appears on row pSel-2.
			if(i+scrollOffset == pSel)
			{

				if(highlightX > textX-50)
				{
					g.drawImage(blueImage, highlightX, nY-2 + i*17, 20);
					highlightX -= 50;
				}
				else
				{
					g.drawImage(blueImage, -10, nY-2 + i*17, 20);
				}
			}
				// Each row's text is drawn over the bar, after which the full-screen clip is
				// restored.
				FontRenderer.drawText(g, items[i+scrollOffset], textX, nY+ i*17, 100, 0);
				g.setClip(0,0,SCREEN_WIDTH,SCREEN_HEIGHT);
		}
	}
	
	/**
	 * Draws one frame for the current screenState. Several branches also advance state: the intro
	 * steps load resources, the menu animations move their counters, and the online-score branch
	 * starts and finishes the fetch. Once past the intro, SoundPlayer.playSound(0) is called on
	 * every paint.
	 */
	public final void paint(Graphics g)
	{
		// DirectGraphics is used for the drawImage overload with a manipulation argument; 180
		// rotates the panel so the same image frames both the top and bottom of a screen.
		DirectGraphics dg = DirectUtils.getDirectGraphics(g);
		if(screenState > STATE_INTRO)
			SoundPlayer.playSound(0);

		switch (screenState)
		{
			// Spreads loading over successive paints so the progress bar can grow between steps.
			// Steps 0 to 4 load data, while steps 5 to 9 only extend the bar.
			case STATE_INTRO:
				try
				{
					g.drawImage(loadingImage, 0,0 , 20);
					g.drawImage(batImage1, 10, 180,20);

					if(introStep == 0)
					{
						// Local score records and font images are loaded first, before any screen
						// that draws text or scores.
						ScoreTable.loadRecords();
						FontRenderer.loadFontImages();
					}
					else if(introStep == 1)
					{
						GameCanvas.arrowImage = Image.createImage("/intro/arrow.png");
						GameCanvas.menuTileImage = Image.createImage("/intro/menubg.png");
						GameCanvas.titleImage = Image.createImage("/intro/intro.png");

					}
					else if (introStep == 2)
					{
						panelImage = Image.createImage("/intro/panal.png");
						blueImage = Image.createImage("/intro/blue.png");
						bgImage = Image.createImage("/intro/bg.png");
						comp1Image = Image.createImage("/intro/comp1.png");
						comp2Image = Image.createImage("/intro/comp2.png");
					}
					else if(introStep == 3)
					{
						joystickImage = Image.createImage("/intro/joystick.png");
						// wrap the info paragraphs to their on-screen widths
						gameIntroLines = wrapText(infoTexts[0], 170);
						howToLines = wrapText(infoTexts[1], 180);
						topScoreLines = wrapText(infoTexts[2], 150);
						aboutLines = wrapText(infoTexts[3], 150);
						submitLines = wrapText(infoTexts[4], 150);
					}
					else if(introStep == 4)
					{
						SoundPlayer.initSounds();
					}

					// The filled bat image shows through a clip 13 pixels wide per step, drawn
					// over the empty bat image. At step 4 the clip is 52 pixels wide, and at step
					// 10 it is 130 pixels.
					g.setClip(10, 180, 13*introStep, 18);
					g.drawImage(batImage2, 10, 180, 20);
					// The increment happens only after the step's loading succeeds, so a step that
					// throws is not counted.
					if(introStep < 10)
						introStep++;
					else
					{
						loadingImage = null;
						screenState = STATE_TITLE;
					}
				}
				catch (Exception ex)
				{
					// A step that throws skips the increment, so the same step is retried on the
					// next paint.
					System.out.println("intro scene = " + screenState + " Error = " + ex);
				}
				return;

			case STATE_TITLE:
				// title screen
				g.drawImage(GameCanvas.titleImage,0,0,20);
				// Anchor 33 is BOTTOM|HCENTER, which places the image centred horizontally with
				// its bottom at y 203.
				g.drawImage(joystickImage,88,203,33);

				return;
			case STATE_MENU:
				// draw menu screens as full-screen when selected
				g.setColor(0, 0, 0);
				g.fillRect(0, 0, SCREEN_WIDTH, SCREEN_HEIGHT);
				switch (menuState)
				{
					case SUB_MAIN:
						// 11 columns of 16-pixel tiles cover the 176-pixel width; 6 rows of 17
						// pixels sit behind the menu rows starting at y 80.
						for (int cols = 0; cols < 11; cols++)
						{
							for (int rows = 0; rows < 6; rows++)
							{
								g.drawImage(GameCanvas.menuTileImage, 16 * cols, 80 + 17 * rows, 20);
							}
						}

						g.drawImage(bgImage,6,10,20);			

						// Maps animFrame to sprite frames. Paints 1 to 12 step batLeftFrame
						// through 1 to 4, three paints each. Paints 13 to 24 step batRightFrame
						// through 1, 2, 3 and -1. Frames 0 and 25 show both sprites at rest.
						if(animFrame < 13)
						{
							batLeftFrame = 0;
							batRightFrame = 0;
							if(animFrame >= 1 && animFrame < 4)
								batLeftFrame = 1;
							else if(animFrame >= 4 && animFrame < 7)
								batLeftFrame = 2;
							else if(animFrame >= 7 && animFrame < 10)
								batLeftFrame = 3;
							else if(animFrame >= 10 && animFrame < 13)
								batLeftFrame = 4;


						}
						else if(animFrame >= 13)
						{
							batLeftFrame = 0;
							batRightFrame = 0;

							if(animFrame >= 13 && animFrame < 16)
								batRightFrame = 1;

							if(animFrame >= 16 && animFrame < 19)
								batRightFrame = 2;

							if(animFrame >= 19 && animFrame < 22)
								batRightFrame = 3;

							if(animFrame >= 22 &&animFrame < 25)
								batRightFrame = -1;

						}

						// After the increment below, animFrame reaches 26 and is wrapped to 0 on
						// the next paint, so one cycle spans 26 paints.
						if(animFrame > 25)
							animFrame = 0;


						// Each clip is a window one frame wide, and the strip image is shifted
						// left by one frame width per frame. For the left sprite, frame 2 draws at
						// x 7-60 = -53, exposing strip columns 60 to 89. For the right sprite the
						// visible column offset is 26+26*frame, so frame -1 shows columns 0 to 25
						// and frame 3 shows columns 104 to 129.
						g.setClip(7, 14, 30, 38);
						g.drawImage(comp1Image,7-batLeftFrame*30, 14,20);

						g.setClip(48,13,26,37);
						g.drawImage(comp2Image,22-batRightFrame*26,13,20);

						g.setClip(0, 0, SCREEN_WIDTH, SCREEN_HEIGHT);
						
					
						animFrame++;

						// The plain arrow at the top and the DirectGraphics-manipulated copy near
						// the bottom both move 2 pixels when arrowFrame crosses 5.
						if(arrowFrame < 5)
						{
							dg.drawImage(GameCanvas.arrowImage, 88, 198, 17, 0x4000);
							g.drawImage(GameCanvas.arrowImage,88,52,17);
						}
						else
						{
							dg.drawImage(GameCanvas.arrowImage, 88, 200, 17, 0x4000);
							g.drawImage(GameCanvas.arrowImage,88,50,17);
						}

						arrowFrame++;
						if(arrowFrame > 8)
							arrowFrame = 0;
						
									// Blue bands with the panel image edge the menu area above and
									// below; the lower panel is drawn rotated 180 degrees.
									g.setColor(0, 100, 139);
									g.fillRect(0,68,SCREEN_WIDTH,12);
									g.drawImage(panelImage,0,68-7,20);
									g.fillRect(0,181,SCREEN_WIDTH,12);
									dg.drawImage(panelImage,0,181+6,20,180);
							drawMenu(g, mainMenuItems, 90, 84, selectedIndex);
							break;
					case SUB_STORY:
							// Ten rows per page, 17 pixels apart, starting at x 10 and y 54;
							// drawList also records the page size of 10 for the down key.
							drawList(g, gameIntroLines, 10, 17, 10, 54, pageIndex);
							
							g.setFont(GameCanvas.boldFont);
							g.setColor(97, 203, 248);
							g.drawString("Game 2 Play", 88, 10, 17);
							g.drawString("Back", SCREEN_WIDTH - 2, SCREEN_HEIGHT - 2, 40);
							break;
					case SUB_HELP:
							drawList(g, howToLines, 6, 17, 10, 54, pageIndex);
							g.setFont(GameCanvas.boldFont);
							g.setColor(97, 203, 248);
							g.drawString("How 2 Play", 88, 10, 17);
							g.drawString("Back", SCREEN_WIDTH - 2, SCREEN_HEIGHT - 2, 40);
							break;
					case SUB_SOUND:
							// Bar i is 10 pixels wide, starts at x 20+12*i, and is i*5 pixels tall
							// with its bottom at y 100, so the bars form a rising staircase. At
							// volume 70, bars 1 to 7 are filled and bars 8 to 10 are only
							// outlined. The last bar sits at x 140 and is 50 pixels tall.
							int barWidth =10;
							for (int i = 1; i <= 10; i++)
							{
								if(i <= volume/10)
								{
									g.setColor(97, 203, 248);
									g.fillRect(20 + i*(barWidth+barWidth/5), 100 - i*5, barWidth, i*5);
								}
								g.setColor(255,255,255);
								g.drawRect(20 + i*(barWidth+barWidth/5), 100 - i*5, barWidth, i*5);

							}
							g.setFont(GameCanvas.boldFont);
							g.setColor(255,255,255);
							g.drawString("Volume (" + volume + "%)", 88, 110, 17);
							// Outlines whichever row left, right and select will act on.
							if(settingsRow == 0)
								g.drawRect(10, 40, SCREEN_WIDTH-20, 90);
							else if(settingsRow ==1)
								g.drawRect(10, 140, SCREEN_WIDTH-20, 30);
							
							g.setColor(97, 203, 248);
							// The label reads "Mute OFF" while sound is on.
							if(GameCanvas.soundOn)
								g.drawString("Mute OFF", 88, 150, 17);
							else
								g.drawString("Mute ON", 88, 150, 17);
							g.setFont(GameCanvas.boldFont);
							g.drawString("Sound Settings", 88, 10, 17);
							g.drawString("Back", SCREEN_WIDTH - 2, SCREEN_HEIGHT - 2, 40);
							break;
					case SUB_LOCAL_SCORE:
							g.setColor(0,0,0);
							g.fillRect(0, 0, SCREEN_WIDTH, SCREEN_HEIGHT);
							for (int cols = 0; cols < 11; cols++)
							{
								for (int rows = 0; rows < 8; rows++)
								{
									g.drawImage(GameCanvas.menuTileImage, 16 * cols, 34 + 17 * rows, 20);
								}
							}
							g.drawImage(panelImage,0,30-3,20);
							dg.drawImage(panelImage,0,161+4,20,180);
							// Draws the stored records over the tiled background; the title and
							// Back label are drawn after it with the clip reset.
							ScoreTable.drawLocalScores(g);
						
							g.setClip(0,0,SCREEN_WIDTH,SCREEN_HEIGHT);
							g.setColor(97, 203, 248);
							g.drawString("Top Score", 88, 10, 17);
							g.drawString("Back", SCREEN_WIDTH - 2, SCREEN_HEIGHT - 2, 40);
							break;
					case SUB_ONLINE_SCORE:
								// Three views follow the fetch flags. Before a request, the screen
								// shows the information text. After the left soft key, it shows a
								// waiting message for 5 paints and then starts a single
								// ScoreWorker(0) thread. Once done, every paint closes the
								// connection, drops the thread reference and draws the online
								// scores.
								if(!scoreFetching && !scoreFetchDone)
								{
									drawList(g, topScoreLines, 6, 17, 10, 54, pageIndex);
								}
								else if(scoreFetching && !scoreFetchDone)
								{
									g.setFont(GameCanvas.boldFont);
									g.setColor(97, 203, 248);
									g.drawString("getting score ...", 88, 104, 17);
									if(stateTimer < 5)
									{
										stateTimer++;
									}
									else 
									{
										if(!scoreFetchStarted)
										{
											scoreThread = new ScoreWorker(0);
											scoreThread.start();
											scoreFetchStarted = true;
										}
									}
								}
								else if(scoreFetching && scoreFetchDone)
								{
									ScoreWorker.closeConnection();
									scoreThread = null;

									ScoreTable.drawOnlineScores(g);
								}
								// The "Continue" label, which starts the fetch via the left soft
								// key, is shown only until the fetch completes. The title is drawn
								// again below with the bold font and colour set.
								if(!scoreFetchDone)
								{
									g.drawString("Hall Of Fame", 88, 10, 17);
									g.drawString("Continue", 2, SCREEN_HEIGHT - 2, 36);
								}
							
								g.setFont(GameCanvas.boldFont);
								g.setColor(97, 203, 248);
								g.drawString("Hall Of Fame", 88, 10, 17);
								g.drawString("Back", SCREEN_WIDTH - 2, SCREEN_HEIGHT - 2, 40);
								break;
					case SUB_ABOUT:
							drawList(g, aboutLines, 6, 17, 34, 54, pageIndex);
							g.setFont(GameCanvas.boldFont);
							g.setColor(97, 203, 248);
							g.drawString("About", 88, 10, 17);
							g.drawString("Back", SCREEN_WIDTH - 2, SCREEN_HEIGHT - 2, 40);
							break;
					// Sounds are stopped on every paint while the exit prompt is shown, if sound
					// is on.
					case SUB_EXIT:
							if(GameCanvas.soundOn)
							{
								SoundPlayer.stopSounds();
							}
								g.setColor(0, 0, 0);
								g.fillRect(0, 0, SCREEN_WIDTH, SCREEN_HEIGHT);
 					
								g.setFont(GameCanvas.boldFont);
								g.setColor(97, 203, 248);
								g.drawString("Do you really want", 88, 94, 17);
								g.drawString("to exit?", 88, 114, 17);
								g.drawString("YES", 2, SCREEN_HEIGHT - 2, 36);
								g.drawString("NO", SCREEN_WIDTH - 2, SCREEN_HEIGHT - 2, 40);
								break;
						
				} // end of submenu switch
				return;
			// Reuses the main-menu background and bat animation, but with the sprites 4 pixels
			// higher and without the bobbing arrows. The pause items use the same highlight logic.
			case STATE_GAME:
				// in-game pause menu
				g.setColor(0, 0, 0);
				g.fillRect(0, 0, SCREEN_WIDTH, SCREEN_HEIGHT);
				switch (menuState)
				{
					case SUB_MAIN:
						for (int cols = 0; cols < 11; cols++)
						{
							for (int rows = 0; rows < 6; rows++)
							{
								g.drawImage(GameCanvas.menuTileImage, 16 * cols, 80 + 17 * rows, 20);
							}
						}

						g.drawImage(bgImage,6,10,20);

						// Same 26-paint mapping as the main menu; animFrame, batLeftFrame and
						// batRightFrame are shared, so the animation carries on where the other
						// screen left off.
						if(animFrame < 13)
						{
							batLeftFrame = 0;
							batRightFrame = 0;
							if(animFrame >= 1 && animFrame < 4)
								batLeftFrame = 1;
							else if(animFrame >= 4 && animFrame < 7)
								batLeftFrame = 2;
							else if(animFrame >= 7 && animFrame < 10)
								batLeftFrame = 3;
							else if(animFrame >= 10 && animFrame < 13)
								batLeftFrame = 4;
						}
						else if(animFrame >= 13)
						{
							batLeftFrame = 0;
							batRightFrame = 0;

							if(animFrame >= 13 && animFrame < 16)
								batRightFrame = 1;

							if(animFrame >= 16 && animFrame < 19)
								batRightFrame = 2;

							if(animFrame >= 19 && animFrame < 22)
								batRightFrame = 3;

							if(animFrame >= 22 &&animFrame < 25)
								batRightFrame = -1;
						}

						if(animFrame > 25)
							animFrame = 0;

						g.setClip(7, 10, 30, 38);
						g.drawImage(comp1Image,7-batLeftFrame*30, 10,20);

						g.setClip(48,10,26,37);
						g.drawImage(comp2Image,22-batRightFrame*26,10,20);

						g.setClip(0, 0, SCREEN_WIDTH, SCREEN_HEIGHT);

						animFrame++;

						g.setColor(0, 100, 139);
						g.fillRect(0,68,SCREEN_WIDTH,12);
						g.drawImage(panelImage,0,61,20);
						g.fillRect(0,181,SCREEN_WIDTH,12);
						dg.drawImage(panelImage,0,187,20,180);
						drawMenu(g, pauseMenuItems, 90, 84, selectedIndex);
						break;
					case SUB_EXIT:
						g.setColor(0, 0, 0);
						g.fillRect(0, 0, SCREEN_WIDTH, SCREEN_HEIGHT);

						g.setFont(GameCanvas.boldFont);
						g.setColor(97, 203, 248);
						g.drawString("Do you really want", 88, 94, 17);
						g.drawString("to exit?", 88, 114, 17);
						g.drawString("YES", 2, SCREEN_HEIGHT - 2, 36);
						g.drawString("NO", SCREEN_WIDTH - 2, SCREEN_HEIGHT - 2, 40);
						break;
				}
				return;
			case STATE_GAMEOVER:
				g.setColor(0, 0, 0);
				g.fillRect(0, 0, SCREEN_WIDTH, SCREEN_HEIGHT);
				g.setColor(0xFF0000);
				g.setFont(GameCanvas.boldFont);
				g.drawString("Game Over", 88, 104, Graphics.TOP | Graphics.HCENTER);
				return;
			// With submitDone true but submitting false, only the black background is drawn.
			case STATE_SUBMIT:
					g.setColor(0, 0, 0);
					g.fillRect(0, 0, SCREEN_WIDTH, SCREEN_HEIGHT);
					if (!submitting && !submitDone)
					{
						// ask yes/no
						drawList(g, submitLines, 10, 17, 88, 40, pageIndex);
						g.setClip(0, 0, SCREEN_WIDTH, SCREEN_HEIGHT);
						g.setColor(97, 203, 248);
						g.drawString("YES", 2,  SCREEN_HEIGHT - 2, 36);
						g.drawString("NO", SCREEN_WIDTH - 2, SCREEN_HEIGHT - 2, 40);
					}
					else
					{
						// The early returns end the frame before the outer return, so nothing else
						// is drawn on top of the status message.
						if (submitting && !submitDone)
						{
							g.setFont(GameCanvas.boldFont);
							FontRenderer.drawText(g, "Submitting score ...", 88, 104, 100, 2);
							return;
						}
						else if (submitting && submitDone)
						{
							g.setFont(GameCanvas.boldFont);
							if (submitSuccess)
								FontRenderer.drawText(g, "Score successfully submitted.", 88, 104, 100, 2);
							else
							{
								FontRenderer.drawText(g, "Score not submitted", 88, 104, 100, 2);
								g.setFont(GameCanvas.boldFont);
								g.setColor(97, 203, 248);
								g.drawString("Try Again", 2,  SCREEN_HEIGHT - 2, 36);
							}
							g.setFont(GameCanvas.boldFont);
							g.setColor(97, 203, 248);
							g.drawString("OK", SCREEN_WIDTH - 2, SCREEN_HEIGHT - 2, 40);
							return;
						}
					}
					return;
			case STATE_NAMEENTRY:
				{
					g.setColor(0, 0, 0);
					g.fillRect(0, 0, SCREEN_WIDTH, SCREEN_HEIGHT);
					g.setClip(0, 0, SCREEN_WIDTH, SCREEN_HEIGHT);
					if (nameEntryState == 0)
					{
						// name entry screen
						if(nameInput.length() <8)
							if(keyHoldTimer > 0)
								keyHoldTimer--;
						FontRenderer.drawText(g, "You have a new high score ...", 10, 30, 0, 2);
						FontRenderer.drawText(g, "Enter your name", 40, 80, 0, 2);
						FontRenderer.drawText(g, nameInput.toString(), 68, 106, 0, 2);
						// The caret follows the typed text: with a name 40 pixels wide it is drawn
						// at x 68+40+2 = 110.
						g.drawString("|", 68+GameCanvas.boldFont.stringWidth(nameInput.toString())+2, 106, 20);
						g.setClip(0, 0, SCREEN_WIDTH, SCREEN_HEIGHT);
							
						g.setColor(97, 203, 248);
						g.drawRect(63,  100, 50, 20);
							
						g.drawString("Ok", 2, 192, 20);
						// Right-aligned by measuring the label, since anchor 20 is TOP|LEFT.
						g.drawString("Cancel", SCREEN_WIDTH - GameCanvas.boldFont.stringWidth("Cancel") - 2, 192, 20);
					}
					else if (nameEntryState == 1)
					{
							// Asks whether to submit online, after the name has been confirmed.
							drawList(g, submitLines, 10, 17, 88, 40, pageIndex);
							g.setClip(0, 0, SCREEN_WIDTH, SCREEN_HEIGHT);
							g.setColor(97, 203, 248);
							g.drawString("Yes", 2,  192, 20);
							g.drawString("No", SCREEN_WIDTH - GameCanvas.boldFont.stringWidth("No") - 2, 192, 20);
					}
					else
					{
						// Shows the submit result only after both flags are set; until then this
						// state draws just the black screen.
						if (submitting && submitDone)
						{
							if (submitSuccess)
								FontRenderer.drawText(g, "Score successfully submitted.", 88, 104, 100, 2);
							else
							{
								FontRenderer.drawText(g, "Score not submitted", 88, 104, 100, 2);
								g.setClip(0, 0, SCREEN_WIDTH, SCREEN_HEIGHT);
								g.setColor(97, 203, 248);
								g.drawString("Try Again", 2,  SCREEN_HEIGHT - 2, 36);
							}
							g.drawString("Ok", 0, 192, 20);
						}
					}
				}
		}
	}

	/**
	 * Routes one key code to the action for the current screenState and menuState. Negative codes
	 * act as soft, select and direction keys, and the digit codes drive multi-tap name entry. Only
	 * static and instance fields are changed here; paint shows the result on its next pass.
	 */
	public final void handleKey(int key)
	{
		switch (key)
		{
			// In name entry this acts as Cancel or No. In state 0 the typed name is discarded
			// without saving, and in state 1 the score is still saved locally, just not submitted.
			// Either way the menu returns with gameProgress 2, so the first item reads "Play
			// Again".
			case -7: // right soft key
				if (screenState == STATE_MENU)
				{
					if (menuState == SUB_ONLINE_SCORE)
					{
						// Leaving the online score screen clears every fetch flag and the delay
						// counter, so the next visit starts from the information text.
						stateTimer = 0;
						scoreFetchDone = false;
						scoreFetchStarted = false;
						scoreFetching = false;
					}
					
					// Leaving any submenu returns focus to the volume row and the first page.
					settingsRow = 0;
					menuState = SUB_MAIN;
					pageIndex = 0;
				}
				else if (screenState == STATE_NAMEENTRY)
				{
					if(nameEntryState == 1)
					{
						ScoreTable.insertScore(pendingName,GameCanvas.score);
					}
					screenState = STATE_MENU;
					menuState = SUB_MAIN;
					GameCanvas.gameProgress = 2;
				
				}
				break;
			case -6: // left soft key
				if (screenState == STATE_MENU)
				{
					if (menuState == SUB_ONLINE_SCORE)
					{
						// Only the first press starts a fetch; further presses while it runs or
						// after it completes change nothing.
						if (!scoreFetching)
						{
							scoreFetching = true;
						} 

					}
					else if(menuState == SUB_EXIT)
					{
						GameCanvas.screenState = 2;
						return;
					}
				}
				else if(screenState == STATE_GAME)
				{
					if(menuState == SUB_EXIT)
					{
						GameCanvas.screenState = 2;
						return;
					}
				}
				else if (screenState == STATE_NAMEENTRY)
				{
					if (nameEntryState == 0)
					{
						// validate entered name
						if (nameInput.length() > 0)
						{
							pendingName = nameInput.toString();
							nameInput.setLength(0);
							nameEntryState = 1;
						}
					}
					else if (nameEntryState == 1)
					{
						// The score is saved locally before the ScoreWorker(1) thread is started;
						// the thread runs on its own, and the result flags are only read by paint.
						try 
						{	
							ScoreTable.insertScore(pendingName,GameCanvas.score);
							scoreThread = new ScoreWorker(1);
							scoreThread.start();
							GameCanvas.gameProgress = 2;
						}
						catch (Exception ex)
						{
							System.out.println("Softkey1 error " + ex);
						}
					}
					return;
				}
				break;
			case -5: // select
				if (screenState == STATE_TITLE)
				{
					screenState = STATE_MENU;
				}
				else if (screenState == STATE_MENU)
				{
					// Select on the mute row toggles sound. On sound-off it both stops playback
					// and sets the player volume to 0, while keeping the stored volume so turning
					// sound back on restores it.
					if(menuState == SUB_SOUND && settingsRow == 1)
					{
						GameCanvas.soundOn = !GameCanvas.soundOn;
						if(GameCanvas.soundOn)
							SoundPlayer.setVolume(volume);
						else
						{
							SoundPlayer.stopSounds();
							SoundPlayer.setVolume(0);
						}
					}
					else
					{

						// Inside a submenu, selectedIndex still holds the item that opened it, so
						// select there re-selects the same submenu.
						menuState = selectedIndex;
						// A menu item is selected
						GameCanvas.paused = false;
						// Item 0 returns to the game by setting GameCanvas.screenState to 1.
						if (menuState == SUB_MAIN)
						{
							GameCanvas.screenState = 1;

							// reset the betting game when it is in phase 6 or 7
							if(BettingScreen.phase == 6 || BettingScreen.phase == 7)
								BettingScreen.resetAll();
						}
					}
				}
				else if (screenState == STATE_GAME)
				{
					// Pause items map by index: 0 continues, 1 starts a new betting game, 2 goes
					// to the main menu. menuState keeps the index, so after Continue it equals
					// SUB_MAIN.
					menuState = selectedIndex;
					if(menuState == 0)
					{
						GameCanvas.paused = false;
						GameCanvas.screenState = 1;
					}
					else if(menuState == 1)
					{
						BettingScreen.titleScreen = true;
						GameCanvas.paused = false;
						GameCanvas.screenState = 1;
						BettingScreen.resetAll();
					}
					else if(menuState == 2)
					{
						// Returning to the main menu puts the highlight on the first item.
						selectedIndex = 0;
						menuState = SUB_MAIN;
						screenState = STATE_MENU;
					}

				}
				
				break;
			case -4: // right
				if (screenState == STATE_MENU)
				{
					if (menuState == SUB_SOUND && settingsRow == 0)
					{
						// increase volume
						if (!GameCanvas.soundOn)
							GameCanvas.soundOn = true;
						// Raising the volume also unmutes. Example: at 90 one press gives 100, and
						// further presses keep it at 100.
						if (volume < 100)
							volume += 10;

						SoundPlayer.setVolume(volume);
					}
				}
				return;
			case -3: // left
				if (screenState == STATE_MENU)
				{
					if (menuState == SUB_SOUND && settingsRow == 0)
					{
						// decrease volume
						if (!GameCanvas.soundOn)
							GameCanvas.soundOn = true;

						// Lowering to zero mutes. Example: at 10 one press gives 0, so playback
						// stops, soundOn becomes false and the player volume is set to 0.
						if (volume > 0)
							volume -= 10;

						if (volume <= 0)
						{
							SoundPlayer.stopSounds();
							GameCanvas.soundOn = false;
						}
						SoundPlayer.setVolume(volume);
					}
				}

				return;
			case -1: // up
				if (screenState == STATE_MENU)
				{
					if (menuState == SUB_MAIN)
					{
						// Restarts the highlight slide for the newly selected item.
						highlightX = 180;
						
						// Keeps the selection inside the 6 visible rows. From item 7 at offset 2,
						// up gives offset 1 and item 6. From item 6, up gives offset 0 and item 5.
						// From items 1 to 5 the offset is 0. From item 0 the selection wraps to
						// item 7 with offset 2, showing items 2 to 7.
						if (selectedIndex > 5)
						{
							scrollOffset--;
						}
						else if (selectedIndex > 0)
						{
								scrollOffset = 0;
						}
						else if (selectedIndex == 0)
						{
								scrollOffset = mainMenuItems.length - 6;
						}
							
						if (selectedIndex > 0)
							selectedIndex--;
						else
							selectedIndex = mainMenuItems.length - 1;
					}
					else if (menuState == SUB_STORY || menuState == SUB_HELP || menuState == SUB_ONLINE_SCORE || menuState == SUB_ABOUT)
					{
						// Lists stop at the first page; the down key limits the last page.
						if (pageIndex != 0)
						{
							pageIndex--;
						}
					}
					else if (menuState == SUB_SOUND && settingsRow == 1)
					{
						settingsRow = 0;
					}
				}
				else if (screenState == STATE_GAME)
				{

					if(menuState == SUB_MAIN)
					{
						highlightX = 180;
						// The pause menu fits in its 3 rows, so its window never scrolls.
						scrollOffset = 0;
						if (selectedIndex > 0)
							selectedIndex--;
						else
							selectedIndex = pauseMenuItems.length - 1;
					}
				}
				return;
			case -2: // down
				if (screenState == STATE_MENU)
				{

					if (menuState == SUB_MAIN)
					{
						highlightX = 180;
						// Mirrors the up key. From item 5 at offset 0, down gives offset 1 and
						// item 6. From item 6, down gives offset 2 and item 7. From item 7 the
						// selection wraps to item 0 with offset 0. For items 0 to 4 the offset
						// stays 0.
						if (selectedIndex >= 5 && selectedIndex < mainMenuItems.length - 1)
						{
							scrollOffset++;
						}
					
						else
							scrollOffset = 0;
						
							if (selectedIndex < mainMenuItems.length - 1)
								selectedIndex++;
							else
								selectedIndex = 0;
					}
					else if (menuState == SUB_STORY)
					{
						// The last page index is (lines-1)/pageSize, so 23 lines with pageSize 10
						// allow pages 0 to 2. pageSize comes from the drawList call of the last
						// paint.
						if (pageIndex < (gameIntroLines.size()-1) / pageSize)
						{
							pageIndex++;
						}
					}
					else if (menuState == SUB_HELP)
					{
						if (pageIndex < (howToLines.size()-1) / pageSize)
						{
							pageIndex++;
						}
					}
					else if(menuState == SUB_ONLINE_SCORE )
					{
						// Paging is measured against the information text's lines even after the
						// online scores replace it on screen.
						if (pageIndex < (topScoreLines.size()-1) / pageSize)
						{
							pageIndex++;
							
						}
					}
					else if(menuState == SUB_ABOUT )
					{
						if (pageIndex < (aboutLines.size()-1) / pageSize)
						{
							pageIndex++;
							
						}
					}
					else if (menuState == SUB_SOUND)
					{
						
						// Down only moves from the volume row to the mute row; up moves back.
						if(settingsRow == 0)
							settingsRow = 1;
					}
				}
				else if (screenState == STATE_GAME)
				{
					if (menuState == SUB_MAIN)
					{
						highlightX = 180;
						scrollOffset = 0;
						if (selectedIndex < pauseMenuItems.length - 1)
							selectedIndex++;
						else
							selectedIndex = 0;
					}


				}
				return;
			// Multi-tap entry. With fewer than 8 characters, a new key or an expired hold timer
			// appends the key's first letter. Otherwise the same key pressed within the hold time
			// cycles the last character through the key's letters, wrapping to the first. For
			// example, key 2 pressed twice quickly leaves keyTwo[1] as the last character. At 8
			// characters, only cycling with the last key while the timer runs is possible. Keys 2
			// to 8 and 0 follow the same pattern.
			case Canvas.KEY_NUM1:
				if (screenState == STATE_NAMEENTRY && nameEntryState == 0 )
				{
					if ((nameInput.length() < 8 && (lastKeyIndex != 1 || (lastKeyIndex == 1 && keyHoldTimer == 0))))
					{
						lastKeyIndex = 1;
						letterIndex = 0;
						nameInput.append(keyOne[letterIndex]);
					}
					else if ((nameInput.length() < 8) || (nameInput.length() == 8 && lastKeyIndex == 1 && keyHoldTimer > 0))
					{
						if (letterIndex < keyOne.length - 1)
						{
							letterIndex++;
						}
						else letterIndex = 0;
						
						nameInput.setCharAt(nameInput.length() - 1, keyOne[letterIndex]);
					}
					// Every press restarts the hold time, even when nothing was added or changed.
					keyHoldTimer = 20;
				}
				return;
			case Canvas.KEY_NUM2:
				if (screenState == STATE_NAMEENTRY  && nameEntryState == 0)
				{
					if ((nameInput.length() < 8 && (lastKeyIndex != 2 || (lastKeyIndex == 2 && keyHoldTimer == 0))))
					{
						lastKeyIndex = 2;
						letterIndex = 0;
						nameInput.append(keyTwo[letterIndex]);
					}
					else if ((nameInput.length() < 8) || (nameInput.length() == 8 && lastKeyIndex == 2 && keyHoldTimer > 0))
					{
						if (letterIndex < keyTwo.length - 1)
						{
							letterIndex++;
						}
						else letterIndex = 0;
						
						nameInput.setCharAt(nameInput.length() - 1, keyTwo[letterIndex]);
					}
					keyHoldTimer = 20;
				}
				return;
			case Canvas.KEY_NUM3:
				if (screenState == STATE_NAMEENTRY  && nameEntryState == 0)
				{
					if ((nameInput.length() < 8 && (lastKeyIndex != 3 || (lastKeyIndex == 3 && keyHoldTimer == 0))))
					{
						lastKeyIndex = 3;
						letterIndex = 0;
						nameInput.append(keyThree[letterIndex]);
					}
					else if ((nameInput.length() < 8) || (nameInput.length() == 8 && lastKeyIndex == 3 && keyHoldTimer > 0))
					{
						if (letterIndex < keyThree.length - 1)
						{
							letterIndex++;
						}
						else letterIndex = 0;
						
						nameInput.setCharAt(nameInput.length() - 1, keyThree[letterIndex]);
					}
					keyHoldTimer = 20;
				}
				return;
			case Canvas.KEY_NUM4:
				if (screenState == STATE_NAMEENTRY  && nameEntryState == 0)
				{
					if ((nameInput.length() < 8 && (lastKeyIndex != 4 || (lastKeyIndex == 4 && keyHoldTimer == 0))))
					{
						lastKeyIndex = 4;
						letterIndex = 0;
						nameInput.append(keyFour[letterIndex]);
					}
					else if ((nameInput.length() < 8) || (nameInput.length() == 8 && lastKeyIndex == 4 && keyHoldTimer > 0))
					{
						if (letterIndex < keyFour.length - 1)
						{
							letterIndex++;
						}
						else letterIndex = 0;
						
						nameInput.setCharAt(nameInput.length() - 1, keyFour[letterIndex]);
					}
					keyHoldTimer = 20;
				}
				return;
			case Canvas.KEY_NUM5:
				// Key 5 also leaves the title screen, like select.
				if(screenState == STATE_TITLE)
							screenState = STATE_MENU;
				else if (screenState == STATE_NAMEENTRY  && nameEntryState == 0)
				{
					if ((nameInput.length() < 8 && (lastKeyIndex != 5 || (lastKeyIndex == 5 && keyHoldTimer == 0))))
					{
						lastKeyIndex = 5;
						letterIndex = 0;
						nameInput.append(keyFive[letterIndex]);
					}
					else if ((nameInput.length() < 8) || (nameInput.length() == 8 && lastKeyIndex == 5 && keyHoldTimer > 0))
					{
						if (letterIndex < keyFive.length - 1)
						{
							letterIndex++;
						}
						else letterIndex = 0;
						
						nameInput.setCharAt(nameInput.length() - 1, keyFive[letterIndex]);
					}
					keyHoldTimer = 20;
				}
				return;
			case Canvas.KEY_NUM6:
				if (screenState == STATE_NAMEENTRY  && nameEntryState == 0)
				{
					if ((nameInput.length() < 8 && (lastKeyIndex != 6 || (lastKeyIndex == 6 && keyHoldTimer == 0))))
					{
						lastKeyIndex = 6;
						letterIndex = 0;
						nameInput.append(keySix[letterIndex]);
					}
					else if ((nameInput.length() < 8) || (nameInput.length() == 8 && lastKeyIndex == 6 && keyHoldTimer > 0))
					{
						if (letterIndex < keySix.length - 1)
						{
							letterIndex++;
						}
						else letterIndex = 0;
						
						nameInput.setCharAt(nameInput.length() - 1, keySix[letterIndex]);
					}
					keyHoldTimer = 20;
				}
				return;
			case Canvas.KEY_NUM7:
				if (screenState == STATE_NAMEENTRY  && nameEntryState == 0)
				{
					if ((nameInput.length() < 8 && (lastKeyIndex != 7 || (lastKeyIndex == 7 && keyHoldTimer == 0))))
					{
						lastKeyIndex = 7;
						letterIndex = 0;
						nameInput.append(keySeven[letterIndex]);
					}
					else if ((nameInput.length() < 8) || (nameInput.length() == 8 && lastKeyIndex == 7 && keyHoldTimer > 0))
					{
						if (letterIndex < keySeven.length - 1)
						{
							letterIndex++;
						}
						else letterIndex = 0;
						
						nameInput.setCharAt(nameInput.length() - 1, keySeven[letterIndex]);
					}
					keyHoldTimer = 20;
				}
				return;
			case Canvas.KEY_NUM8:
				if (screenState == STATE_NAMEENTRY  && nameEntryState == 0)
				{
					if ((nameInput.length() < 8 && (lastKeyIndex != 8 || (lastKeyIndex == 8 && keyHoldTimer == 0))))
					{
						lastKeyIndex = 8;
						letterIndex = 0;
						nameInput.append(keyEight[letterIndex]);
					}
					else if ((nameInput.length() < 8) || (nameInput.length() == 8 && lastKeyIndex == 8 && keyHoldTimer > 0))
					{
						if (letterIndex < keyEight.length - 1)
						{
							letterIndex++;
						}
						else letterIndex = 0;
						
						nameInput.setCharAt(nameInput.length() - 1, keyEight[letterIndex]);
					}
					keyHoldTimer = 20;
				}
				return;
			case Canvas.KEY_NUM9:
				
				// Unlike the other digits, the whole handler is guarded by a length below 8. With
				// a full name, key 9 neither cycles the last letter nor restarts the hold timer.
				if (screenState == STATE_NAMEENTRY  && nameEntryState == 0)
				{
					if (nameInput.length() < 8)
					{
						if ((nameInput.length() < 8 && (lastKeyIndex != 9 || (lastKeyIndex == 9 && keyHoldTimer == 0))))
						{
							lastKeyIndex = 9;
							letterIndex = 0;
							nameInput.append(keyNine[letterIndex]);
						}
						else if ((nameInput.length() < 8) || (nameInput.length() == 8 && keyHoldTimer > 0))
						{
							if (letterIndex < keyNine.length - 1)
							{
								letterIndex++;
							}
							else letterIndex = 0;
							
							nameInput.setCharAt(nameInput.length() - 1, keyNine[letterIndex]);
						}
						keyHoldTimer = 20;
						
					}
				}
				return;
			case Canvas.KEY_NUM0:
				if (screenState == STATE_NAMEENTRY  && nameEntryState == 0)
				{
					// lastKeyIndex also starts at 0, but the initial hold timer of 0 still makes
					// the first press of 0 append a letter.
					if ((nameInput.length() < 8 && (lastKeyIndex != 0 || (lastKeyIndex == 0 && keyHoldTimer == 0))))
					{
						lastKeyIndex = 0;
						letterIndex = 0;
						nameInput.append(keyZero[letterIndex]);
					}
					else if ((nameInput.length() < 8) || (nameInput.length() == 8 && lastKeyIndex == 0 && keyHoldTimer > 0))
					{
						if (letterIndex < keyZero.length - 1)
						{
							letterIndex++;
						}
						else letterIndex = 0;
						
						nameInput.setCharAt(nameInput.length() - 1, keyZero[letterIndex]);
					}
					keyHoldTimer = 20;
				}
				return;
			case -8: // clear key
				if (screenState == STATE_NAMEENTRY  && nameEntryState == 0)
				{
					if (nameInput.length() > 0)
					{
						nameInput.setLength(nameInput.length() - 1);
						// the next key press starts a new letter
						keyHoldTimer = 0;
					}
					return;
				}
		}
	}

	/**
	 * Draws page pIndex of a line vector over a tiled background, followed by arrows when there
	 * are more pages above or below. The submit text gets a taller background and a different
	 * final argument to FontRenderer.drawText than the other lists. pgSize is stored in pageSize,
	 * and rowY advances by rowGap per row.
	 */
	public final void drawList(Graphics g, Vector items, int pgSize, int rowGap, int textX, int nY, int pIndex)
	{
		DirectGraphics dg = DirectUtils.getDirectGraphics(g);
		int totalCount = items.size();
		// This is the index of the last page, not a count. For 23 lines at 10 per page it is 2.
		// For an empty vector, Java's truncating division of -1 by pgSize also gives 0, so nothing
		// is drawn and no arrows appear.
		int pageCount = (totalCount - 1) / pgSize;
		int startIdx = pIndex * pgSize;
		
		// Stored for the down-key handler, which uses it to stop at the last page.
		pageSize = pgSize;
		rowY = nY;

		if(items == submitLines)
		{
			for (int cols = 0; cols < 11; cols++)
			{
				for (int rows = 0; rows < 9; rows++)
				{
					g.drawImage(GameCanvas.menuTileImage, 16 * cols, 17 + 17 * rows, 20);
				}
			}
			
			g.drawImage(panelImage,0,17-7,20);
			dg.drawImage(panelImage,0,181-16,20,180);
		
			
			if (startIdx + pgSize < items.size())
			{
				for (int i = startIdx; i < startIdx + pgSize; i++)
				{
					FontRenderer.drawText(g, items.elementAt(i).toString(), textX, rowY, 100, 0);
					rowY += rowGap;
				}
			}
			else
			{
				for (int i = startIdx; i < items.size(); i++)
				{
					FontRenderer.drawText(g, items.elementAt(i).toString(), textX, rowY, 100, 0);
					rowY += rowGap;
				}
			}
		}
		else
		{
			for (int cols = 0; cols < 11; cols++)
			{
				for (int rows = 0; rows < 8; rows++)
				{
					g.drawImage(GameCanvas.menuTileImage, 16 * cols, 34+ 17 * rows, 20);
				}
			}
		
			g.drawImage(panelImage,0,34-7,20);
			dg.drawImage(panelImage,0,181-16,20,180);
		
			if (startIdx + pgSize < items.size())
			{
			
				for (int i = startIdx; i < startIdx + pgSize; i++)
				{
					FontRenderer.drawText(g, items.elementAt(i).toString(), textX, rowY, 0, 0);
					rowY += rowGap;
				}
			}
			else
			{
				for (int i = startIdx; i < items.size(); i++)
				{
					FontRenderer.drawText(g, items.elementAt(i).toString(), textX, rowY, 0, 0);
					rowY += rowGap;
				}
			}
		}
		
		g.setClip(0,0,SCREEN_WIDTH,SCREEN_HEIGHT);
		// The down arrow is drawn on every page before the last and the up arrow on every page
		// after the first; a one-page list gets neither.
		if(pageCount != 0)
		{
			if (pIndex >= 0 && pIndex < pageCount)
			{
				dg.drawImage(GameCanvas.arrowImage, 88, 199, 17, 0x4000);
			}
			if (pIndex > 0 && pIndex <= pageCount)
			{
				g.drawImage(GameCanvas.arrowImage, 88, 187+4, 17);
			}
		}
	}

	/** Wraps text into lines narrower than maxWidth - 10 pixels; '^' forces a line break. */
	public final Vector wrapText(String txt, int maxWidth)
	{
		// Letters collect in word. At each space the word, with its space, joins the current line
		// if the combined width stays under maxWidth-10 pixels; otherwise the line is emitted and
		// the word starts the next one. A '^' appends the pending word and emits the line at once,
		// so "^^" yields an empty line between paragraphs. Widths are measured with
		// GameCanvas.boldFont, which must be set before this runs.
		Vector lines = new Vector(0);
		int len = txt.length();
		int index = 0;
		StringBuffer line = new StringBuffer();
		StringBuffer word = new StringBuffer();
		
		while (index < len)
		{
			char letter = txt.charAt(index++);
			if (letter == '^')
			{
				line.append(word);
				word.delete(0, word.length());
				lines.addElement(line.toString());
				line.delete(0, line.length());
				continue;
			}
			if (letter == ' ')
			{
				word.append(letter);
				// The trailing space counts toward the width, so a line can be refused while its
				// visible text would still fit.
				if (GameCanvas.boldFont.stringWidth(line.toString() + word.toString()) < maxWidth-10)
				{
					line.append(word);
					word.delete(0, word.length());
					continue;
				}
				lines.addElement(line.toString());
				line.delete(0, line.length());
				line.append(word);
				word.delete(0, word.length());
			}
			else word.append(letter);
		}
		
		// After the loop the last word is either added to the final line or, if too wide, placed
		// on a line of its own after it.
		if (GameCanvas.boldFont.stringWidth(line.toString() + word.toString()) < maxWidth-10)
		{
			if (word.charAt(0) == '^')
			{
				word.deleteCharAt(0);
			}
			line.append(word);
			lines.addElement(line.toString());
		}
		else
		{
			if (word.charAt(0) == '^')
			{
				word.deleteCharAt(0);
			}
			lines.addElement(line.toString());
			lines.addElement(word.toString());
		}
		
		return lines;
	}
}
