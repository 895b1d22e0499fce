/*
 * Application entry point: startApp builds the MainForm and makes it current. Construction
 * failures, such as a missing file or no cars, are shown as an error alert instead. ShowMessage
 * and ShowError are the alert helpers that both forms call.
 */
package pkg;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;
import javax.microedition.midlet.MIDletStateChangeException;

public class NokiaEssenceMIDlet extends MIDlet {

  /** Creates a new instance of NokiaEssenceMIDlet */
  public NokiaEssenceMIDlet() {
  }

  protected void startApp() throws MIDletStateChangeException {
    try {
      // Each call builds a new MainForm, which reloads the data file.
      MainForm f = new MainForm(this);
      Display.getDisplay(this).setCurrent(f);
    }
    catch (Exception e) {
      ShowError(e);
    }
  }

  // Message a formater correctement il simule l'AlertBox et ...
  public void ShowMessage(String aTitre, String aAlertText,AlertType aAlertType) {
    // The alert has no image and uses the device's default timeout.
    Alert myAlert = new Alert(aTitre,aAlertText,null, aAlertType);
    Display.getDisplay(this).setCurrent(myAlert);
  }
  
  public void ShowError(String aTitre,String aAlertText) {
    ShowMessage(aTitre,aAlertText,AlertType.ERROR);
  }
  
  /**
   * Only an exception whose exact class is AssertionFailedException gets its stack trace printed.
   * Every exception ends up as an alert showing its class name and message.
   */
  public void ShowError(Exception aException) {
    //TODO : trop lourd à gerer
    if (aException.getClass()==AssertionFailedException.class) {
      aException.printStackTrace();
    }
    String AlertText;
    AlertText="ClassName=\""+aException.getClass().getName()+"\" Message=\""+aException.getMessage()+"\"";
    ShowError("Exception ",AlertText);    
  }
  
  protected void pauseApp() {
  }   
  
  protected void destroyApp(boolean unconditional) throws MIDletStateChangeException {
    

  }
}
