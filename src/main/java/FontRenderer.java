/*
 * Draws strings with bitmap fonts, each font being one horizontal strip of glyphs that
 * loadFontImages loads before any text is drawn. drawText upper-cases the string, then for each
 * character sets a clip rectangle at the pen position and draws the whole strip shifted left so
 * only the wanted glyph shows through the clip, then advances the pen. Digits and letters use a
 * computed column, while each punctuation mark has its own fixed strip offset, clip width and
 * advance. The clip stays set after a call, so callers reset it before other drawing.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class FontRenderer implements KeyCharMap
{
 /**
  * Per-font glyph cell sizes, indexed by the same fontIndex as fontImages; every font here uses
  * 6-pixel columns.
  */
 public static final int[] charWidths = {6,6,6};
 public static final int[] upperHeights = {7,7,7};  
 public static final int[] digitHeights = {7,7,7}; 
 /**
  * symbolHeights sets the clip height for punctuation, while upperHeights plus digitHeights (14
  * pixels for every font) is also the vertical offset at which a few symbols are taken from the
  * strip.
  */
 public static final int[] symbolHeights = {8,7,7}; 
 /**
  * Filled by loadFontImages from /game/font0.png to /game/font2.png; an entry stays null if its
  * load failed.
  */
 public static Image[] fontImages = new Image[3];
 
 public static final void loadFontImages()
 {
  try
  { 
   // Any failure ends the loop, so fonts after the failing one stay null and no error is reported.
   for(int index = 0;index < 3;index++)
   {
     fontImages[index] = Image.createImage("/game/font" + index + ".png");
   }//end of for 
  }//end of try
  catch(Exception exception){}
 }//end of loadFontImages
 
 public static final void drawText(Graphics g, String text, int x, int y,int justification,int fontIndex)
 {
  char character;
  // Case is folded first so lowercase input is drawn with the uppercase glyphs, since only A to Z
  // are mapped.
  String upperText = text.toUpperCase(); 
  int digitOffset = 48;
  int symbolOffset = 0;
  
  // 100 centres the text on x
  if(justification == 100) 
  {
   // Centring shifts x left by half the total cell width, ignoring the narrower advances of some
   // symbols; for "ABC" in font 0 that is 3 * 6 / 2 = 9 pixels.
   x -= (upperText.length() * charWidths[fontIndex] / 2);
  }
  for(int count = 0;count < upperText.length();count++)
  { 
   character = upperText.charAt(count);
   // Digits sit after the 26 letters, so their column is the code minus 48 plus 26; '3' gives
   // column 29, and the strip is drawn 29 * 6 = 174 pixels left of x.
   if(character < ':' && character > '/')
   {
    g.setClip(x,y,charWidths[fontIndex],digitHeights[fontIndex]);
    g.drawImage(fontImages[fontIndex],x - ((character - digitOffset + 26) * charWidths[fontIndex]),y,Graphics.TOP | Graphics.LEFT);
    x+=charWidths[fontIndex];
   }
   else if(character > '@' && character < '[')
   {
    g.setClip(x,y,charWidths[fontIndex],upperHeights[fontIndex]);
    // Letters occupy columns 0 to 25: 'C' is 67 - 65 = 2, so the strip starts 12 pixels left of x
    // in a 6-pixel font.
    g.drawImage(fontImages[fontIndex],x - ((character - 65) * charWidths[fontIndex]),y,Graphics.TOP | Graphics.LEFT);
    x+=charWidths[fontIndex];
   }//end of if-else 
   else
   {
    switch(character)
    {
     case   '!' : g.setClip(x,y,2,symbolHeights[fontIndex]);
                  g.drawImage(fontImages[fontIndex],x - 228,y - symbolOffset,Graphics.TOP | Graphics.LEFT);
                  x+=charWidths[fontIndex];
                  break;
     case   '#' : g.setClip(x,y,charWidths[fontIndex],symbolHeights[fontIndex]);
                  g.drawImage(fontImages[fontIndex],x - 253,y - symbolOffset,Graphics.TOP | Graphics.LEFT);
                  x+=charWidths[fontIndex];
                  break;
     case   '$' : g.setClip(x,y,charWidths[fontIndex],symbolHeights[fontIndex]);
                  g.drawImage(fontImages[fontIndex],x - 266,y-symbolOffset,Graphics.TOP | Graphics.LEFT);
                  x+=charWidths[fontIndex];
                  break;
     case   '%' : g.setClip(x,y,charWidths[fontIndex]+4,symbolHeights[fontIndex]);
                  g.drawImage(fontImages[fontIndex],x-162,y-symbolOffset,Graphics.TOP | Graphics.LEFT);
                  x+=charWidths[fontIndex]+4;
                  break;
     case   '&' : g.setClip(x,y,charWidths[fontIndex],symbolHeights[fontIndex]);
                  g.drawImage(fontImages[fontIndex],x-221,y-symbolOffset,Graphics.TOP | Graphics.LEFT);
                  x+=charWidths[fontIndex];
                  break;
     case  '\'' : g.setClip(x,y,charWidths[fontIndex]-5,symbolHeights[fontIndex]);
                  g.drawImage(fontImages[fontIndex],x-288,y-symbolOffset,Graphics.TOP | Graphics.LEFT);
                  x+=charWidths[fontIndex]-4;
                  break;  
     case   '(' : g.setClip(x,y,charWidths[fontIndex],symbolHeights[fontIndex]);
                  g.drawImage(fontImages[fontIndex],x-235,y-symbolOffset,Graphics.TOP | Graphics.LEFT);
                  x+=charWidths[fontIndex]-2;
                  break;
     case   ')' : g.setClip(x,y,charWidths[fontIndex],symbolHeights[fontIndex]);
                  g.drawImage(fontImages[fontIndex],x-238,y-symbolOffset,Graphics.TOP | Graphics.LEFT);
                  x+=charWidths[fontIndex]-3;
                  break;
     case   '*' : g.setClip(x,y,charWidths[fontIndex],symbolHeights[fontIndex]);
                  g.drawImage(fontImages[fontIndex],x-241,y-symbolOffset,Graphics.TOP | Graphics.LEFT);
                  x+=charWidths[fontIndex];
                  break;  
     case   '+' : g.setClip(x,y,charWidths[fontIndex],symbolHeights[fontIndex]);
                  // These symbols take their glyph from lower in the strip by raising y by the
                  // letter and digit heights; symbolOffset is 0, so the other symbols come from
                  // the top row.
                  g.drawImage(fontImages[fontIndex],x-81,y - (upperHeights[fontIndex] + digitHeights[fontIndex]),Graphics.TOP | Graphics.LEFT);
                  x+=charWidths[fontIndex];
                  break;
     case   ',' : g.setClip(x,y,charWidths[fontIndex]-4,symbolHeights[fontIndex]);
                  g.drawImage(fontImages[fontIndex],x-277,y-symbolOffset,Graphics.TOP | Graphics.LEFT);
                  x+=charWidths[fontIndex]-4;
                  break;  
     case   '-' : g.setClip(x,y,charWidths[fontIndex],symbolHeights[fontIndex]);
                  g.drawImage(fontImages[fontIndex],x-248,y-symbolOffset,Graphics.TOP | Graphics.LEFT);
                  x+=charWidths[fontIndex];
                  break;  
     // The full stop draws through a 3-pixel clip but moves the pen only 2 pixels.
     case   '.' : g.setClip(x,y,3,symbolHeights[fontIndex]);
                  g.drawImage(fontImages[fontIndex],x-289,y-symbolOffset,Graphics.TOP | Graphics.LEFT);
                  x+=2;
                  break;
     case   '/' : g.setClip(x,y,charWidths[fontIndex],symbolHeights[fontIndex]);
                  g.drawImage(fontImages[fontIndex],x-117,y - (upperHeights[fontIndex] + digitHeights[fontIndex]),Graphics.TOP | Graphics.LEFT);
                  x+=charWidths[fontIndex];
                  break;
     case   ':' : g.setClip(x,y,charWidths[fontIndex]-5,symbolHeights[fontIndex]);
                  g.drawImage(fontImages[fontIndex],x-272,y-symbolOffset,Graphics.TOP | Graphics.LEFT);
                  x+=charWidths[fontIndex]-5;
                  break;  
     case   ';' : g.setClip(x,y,charWidths[fontIndex]-4,symbolHeights[fontIndex]);
                  g.drawImage(fontImages[fontIndex],x-137,y - (upperHeights[fontIndex] + digitHeights[fontIndex]),Graphics.TOP | Graphics.LEFT);
                  x+=charWidths[fontIndex]-4;
                  break;
     case   '=' : g.setClip(x,y,charWidths[fontIndex],symbolHeights[fontIndex]);
                  // Shifting the cell width left by 4 multiplies it by 16, so '=' sits 96 pixels
                  // into the strip for 6-pixel fonts.
                  g.drawImage(fontImages[fontIndex],x - (charWidths[fontIndex] << 4),y - (upperHeights[fontIndex] + digitHeights[fontIndex]),Graphics.TOP | Graphics.LEFT);
                  x+=charWidths[fontIndex];
                  break;
     case   '>' : g.setClip(x,y,charWidths[fontIndex],symbolHeights[fontIndex]);
                  g.drawImage(fontImages[fontIndex],x-153,y - (upperHeights[fontIndex] + digitHeights[fontIndex]),Graphics.TOP | Graphics.LEFT);
                  x+=charWidths[fontIndex];
                  break;
     case   '?' : g.setClip(x,y,charWidths[fontIndex],symbolHeights[fontIndex]);
                  g.drawImage(fontImages[fontIndex],x-216,y-symbolOffset,Graphics.TOP | Graphics.LEFT);
                  x+=charWidths[fontIndex];
                  break;
     case   '@' : g.setClip(x,y,charWidths[fontIndex],symbolHeights[fontIndex]);
                  g.drawImage(fontImages[fontIndex],x-300,y-symbolOffset,Graphics.TOP | Graphics.LEFT);
                  x+=charWidths[fontIndex];
                  break;  
     case   '\u00a9' : g.setClip(x,y,charWidths[fontIndex],symbolHeights[fontIndex]);
                  g.drawImage(fontImages[fontIndex],x-292,y-symbolOffset,Graphics.TOP | Graphics.LEFT);
                  x+=charWidths[fontIndex];
                  break;    
     // Space and any character with no glyph draw nothing and advance 5 pixels, one less than a
     // cell.
     default    : x+=5;
                  break; 
    }//end of switch
   }//end of if-else
  }//end of for 
 }//end of drawText
}//end of FontRenderer
