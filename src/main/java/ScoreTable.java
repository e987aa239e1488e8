/*
 * Keeps the local top-five table and the level, sound and volume settings in a record store, plus
 * a top-ten table parsed from the score server's reply. loadRecords and saveRecords share one
 * eight-record layout: level, sound flag ("0" for on), volume, then five "name^score" entries,
 * with defaultRecords holding the defaults and then the last strings read. insertScore edits the
 * arrays in memory only, so saveRecords must run for a change to persist.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.rms.RecordStore;

public final class ScoreTable implements KeyCharMap{

    static RecordStore recordStore;
    static String[] defaultRecords = {"1", "1", "50","A^60","B^50","C^40","D^30","E^20"};
    static String[] names = new String[5];
    static int[] scores = new int[5];

    static String[] playerNames = new String[10];
    static String[] playerScores = new String[10];

    static final void loadRecords() {

        try {
            recordStore = RecordStore.openRecordStore("recGameSet", true);
            // A new, empty store is seeded with the defaults and the table is parsed from them;
            // level, sound and volume keep their initial values in this branch.
            if (recordStore.getNumRecords() == 0) {
                for (int i = 0; i < defaultRecords.length; i++) {
                    String record = defaultRecords[i];
                    byte[] recBytes = record.getBytes();
                    recordStore.addRecord(recBytes, 0, recBytes.length);
                }//end of for

                for (int i = 0; i < names.length; i++) {
                    names[i] = defaultRecords[i + 3].substring(0, defaultRecords[i + 3].indexOf('^'));
                    scores[i] = Integer.parseInt(defaultRecords[i + 3].substring(defaultRecords[i + 3].indexOf('^') + 1));
                }

            } else {
                byte[] recBytes = new byte[1];
                // Record ids start at 1, so record i maps to defaultRecords[i - 1]; the buffer
                // only grows, and recLen limits each string to the bytes just read.
                for (int i = 1; i <= recordStore.getNumRecords(); i++) {
                    if (recordStore.getRecordSize(i) > recBytes.length) {
                        recBytes = new byte[recordStore.getRecordSize(i)];
                    }
                    int recLen = recordStore.getRecord(i, recBytes, 0);
                    defaultRecords[i - 1] = new String(recBytes, 0, recLen);
                    if (i == 1) {
                        GameCanvas.level = Integer.parseInt(defaultRecords[i - 1]);
                    } else if (i == 2) {
                        if (defaultRecords[i - 1].equals("0")) {
                            GameCanvas.soundOn = true;
                        } else {
                            GameCanvas.soundOn = false;
                        }
                    } else if (i == 3) {
                      CricketGameScreen.volume = Integer.parseInt(defaultRecords[i - 1]);    	
                    } else if (i >= 4 && i <= 8) {
                        // Entries are split at the first '^', so stored names must not contain
                        // one.
                        names[i - 4] = defaultRecords[i - 1].substring(0, defaultRecords[i - 1].indexOf('^'));
                        scores[i - 4] = Integer.parseInt(defaultRecords[i - 1].substring(defaultRecords[i - 1].indexOf('^') + 1));
                    }
                }//end of for
            }//end of else
            recordStore.closeRecordStore();
        } catch (Exception exception) {
            // On any read or parse error the store is closed, and values not yet read keep what
            // they had.
            try {
                recordStore.closeRecordStore();
            } catch (Exception ex) { }
        }//end of catch
    }//end of loadRecords

    static final void saveRecords() {
        try {
            if(RecordStore.listRecordStores() != null)
            {
             // The store is deleted and rebuilt so the new records get ids 1 to 8 in the order
             // loadRecords reads them.
             RecordStore.deleteRecordStore("recGameSet");
            }//end of if
            recordStore = RecordStore.openRecordStore("recGameSet", true);
            for (int i = 0; i < defaultRecords.length; i++) {
                String record = "";
                if (i == 0) {
                    record = Integer.toString(GameCanvas.level);
                } else if (i == 1) {
                    if (GameCanvas.soundOn) {
                        record = "0";
                    } else {
                        record = "1";
                    }
                } else if (i == 2) {
                   record = Integer.toString(CricketGameScreen.volume);
                } else if (i >= 3 && i <= 7) {
                    record = names[i - 3] + "^" + scores[i - 3];
                }
                byte[] recBytes = record.getBytes();
                recordStore.addRecord(recBytes, 0, recBytes.length);
            }//end of for
            recordStore.closeRecordStore();
        } catch (Exception exception) {
            System.out.println("saveRecords() error = " + exception);
            try {
                recordStore.closeRecordStore();
            } catch (Exception ex) { }
        }
    }//end of saveRecords

    static final void insertScore(String name, int score) {
        boolean isEntry = false;
        int index = 0;

        // Only the first four slots are tested; if the score beats none, index ends at 4 and the
        // last entry is replaced. With 60, 50, 40, 30, 20, inserting 45 stops at index 2, and ties
        // go above the equal score.
        while (isEntry == false && index < scores.length - 1) {
            if (score >= scores[index]) {
                isEntry = true;
            } else {
                index++;
            }
        }
        // Shifts entries below index down one, dropping the old fifth, so the example becomes 60,
        // 50, 45, 40, 30.
        for (int i = names.length - 1; i > index; i--) {
            names[i] = names[i - 1];
            scores[i] = scores[i - 1];
        }
        names[index] = name;
        scores[index] = score;
    }//end of insertScore

    static final void drawLocalScores(Graphics g) {
        g.setColor(0x61CBF8);
        g.drawRect(5, 50, 35, 20);
        g.drawRect(40, 50, 70, 20);
        g.drawRect(110, 50, 56, 20);
        FontRenderer.drawText(g, "No.", 10, 53,0,2);
        FontRenderer.drawText(g, "Name", 45, 53,0,2);
        FontRenderer.drawText(g, "Score", 115, 53,0,2);

        for(int count=0;count<names.length;count++)
        {
          // FontRenderer leaves a per-glyph clip set, so the full area is restored before each
          // row's frames are drawn.
          g.setClip(0,0,176,208);
          g.setColor(0x61CBF8);
          g.drawRect(5, 70 + count * 15, 35, 15);
          g.drawRect(40, 70 + count * 15, 70, 15);
          g.drawRect(110, 70 + count * 15, 56, 15);
          // Rows are 15 pixels tall from y 70; text sits 5 pixels below each row's top in font 0,
          // while the header uses font 2.
          FontRenderer.drawText(g, count + 1 + ".", 15, 75 + (count * 15),0,0);
          FontRenderer.drawText(g, names[count], 50, 75 + (count * 15),0,0);
          FontRenderer.drawText(g, scores[count] + "", 120, 75 + (count * 15),0,0);
        }//end of for
    }//end of drawLocalScores

//server data
    static final void parseServerScores(String reply)
    {
     for (int i =0;i < 10;i++)
     {
      playerNames[i] = "empty";
      playerScores[i] = "--";
     }
     String tmpData;
     int position = 0;
     // "null~~null" is the reply with no entries, leaving all ten placeholders.
     tmpData = reply.trim();
     if(tmpData.equals("null~~null")) {}
     else
     {
      // Each field runs to the next '~' and is followed by two separator characters, which the
      // substring skips; "AB~~120~~" gives name AB, score 120, then the empty remainder ends the
      // loop, as does any tail of two characters or fewer.
      while(tmpData.length() > 2)
      {
       String name = tmpData.substring(0,tmpData.indexOf('~'));
       playerNames[position] = name;
       tmpData = tmpData.substring(name.length() + 2, tmpData.length());

       String score = tmpData.substring(0,tmpData.indexOf('~'));
       playerScores[position] = score;
       tmpData = tmpData.substring(score.length() + 2, tmpData.length());
       position++;
      }//end of while
     }//end of else
     // Set only after a parse that did not throw; an exception here reaches ScoreWorker, which
     // clears the fetch flags instead.
     CricketGameScreen.scoreFetchDone = true;
    }//end of parseServerScores


    public static final void drawOnlineScores(Graphics g)
    {
      g.setColor(0x61CBF8);
      g.drawRect(5, 5, 35, 20);
      g.drawRect(40, 5, 70, 20);
      g.drawRect(110, 5, 56, 20);
      g.drawString("Back", 174, 206, 40);
      FontRenderer.drawText(g, "No.", 10, 8,0,2);
      FontRenderer.drawText(g, "Name", 45, 8,0,2);
      FontRenderer.drawText(g, "Score", 115, 8,0,2);

      for(int count = 0;count<10;count++)
      {
       g.setClip(0,0,176,208);
       g.setColor(0x61CBF8);
       g.drawRect(5, 25 + count * 15, 35, 15);
       g.drawRect(40, 25 + count * 15, 70, 15);
       g.drawRect(110, 25 + count * 15, 56, 15);
       if(playerNames[count] != null && playerScores[count] != null) // protection
       {
        g.setClip(0,0,176,208);
        FontRenderer.drawText(g, count+1+".", 15, 30 + (count * 15),0,0);
        FontRenderer.drawText(g, playerNames[count], 50, 30 + (count * 15),0,0);
        FontRenderer.drawText(g, playerScores[count], 120, 30 + (count * 15),0,0);
       }//end of if
      }//end of for
     }//end of drawOnlineScores
    
}//end of class
