/*
 * Runs one score-server request on its own thread, chosen by the constructor's mode: 0 fetches the
 * top-ten list and hands the text to ScoreTable.parseServerScores, 1 submits the pending name and
 * current score. Results reach the game only through static flags on CricketGameScreen. The
 * connection and stream are static, so closeConnection can release them from another thread.
 */
import java.io.DataInputStream;
import java.io.InputStream;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;

public final class ScoreWorker extends Thread implements KeyCharMap
{
 int mode;
 static HttpConnection connection;
 static InputStream inputStream;
 
 public ScoreWorker(int mode)
 {
  this.mode = mode;
 }//end of constructor
 
 public final void run() 
 {
  switch(mode)
  {
   case 0 : try
	        { 
					connection = (HttpConnection)Connector.open(MainMidlet.scoreServer + "/wapsite/ShowScore.asp?game=BookieCricket&series=60&top=10");
          inputStream = connection.openInputStream();
          // getLength is -1 when the server sends no length, which selects the byte-by-byte read
          // below.
          int contentLength = (int)connection.getLength();
          int rc = connection.getResponseCode(); 
          if(rc != HttpConnection.HTTP_OK)
          {
           throw new Exception("Cannot connect ... " + rc);
          }//end of if 

          String respDetails = "";
          if (contentLength > 0) 
          {
           byte[] data = new byte[contentLength];
           new DataInputStream(inputStream).readFully(data);
           for(int i = 0; i < data.length; i++)
           {
            // Each byte becomes one char, so the reply is read as single-byte text.
            respDetails += (char)data[i];
           }//end of for
          }
          else 
          {
           int chVal;
           while(((chVal = inputStream.read()) != -1))
           {
            respDetails += (char)chVal;
           }//end of while
          }//end of if-else       
          if(respDetails != null) ScoreTable.parseServerScores(respDetails);
         }//end of try
         catch (Exception e) 
	       {
           // Any failure, including a non-OK status or a parse error, clears all three fetch
           // flags.
           CricketGameScreen.scoreFetching = false;
           CricketGameScreen.scoreFetchStarted = false;
           CricketGameScreen.scoreFetchDone = false;
          }//end of catch
          finally
          {
           try 
           {
            if(inputStream != null) { inputStream.close(); inputStream = null;}
            if(connection != null) { connection.close(); connection = null;}            
           } catch (Exception e) { }   
          }//end of finally
         break;
    		 
    case 1 : try 
    			    {
             // The name is placed into the query string as given, without encoding.
             String url = MainMidlet.scoreServer + "/wapsite/SubmitScore.asp" + "?game=BookieCricket&name=" + CricketGameScreen.pendingName + "&score=" + GameCanvas.score + "&series=60";
             
             connection = (HttpConnection) Connector.open(url);
             // Asking for the response code sends the request; the code itself is not checked.
             connection.getResponseCode(); 
             CricketGameScreen.submitSuccess = true;
            }  
           catch (Exception exception) 
           { CricketGameScreen.submitSuccess = false; }
           finally
           {
            try 
            { if(connection != null) { connection.close(); connection = null;} } catch (Exception e1) { }
            // Whether or not the submit worked, the menu is restored and both submit flags are
            // set, since finally runs on every path.
            CricketGameScreen.submitting = true;
            CricketGameScreen.submitDone = true;
            CricketGameScreen.screenState = CricketGameScreen.STATE_MENU;
            CricketGameScreen.menuState = CricketGameScreen.SUB_MAIN;
           }//end of finally
           break;
   default : break;
  }//end of switch
 }//end of run() 

 static final void closeConnection()
 {
  try
  {
   inputStream.close(); inputStream = null;
   connection.close(); connection = null;         
  }//end of try
  catch(Exception exception) {}
 }//end of closeConnection
 
}//end of worker class
