/*
 * Implicit list showing each refill record's raw line in a small font. Selecting a row shows its
 * details through MainForm. Both delete commands call MainForm, which updates the file and opens a
 * new VisuForm, so this instance is never refreshed in place. Exit returns to the existing
 * MainForm, keeping what the user typed there.
 */
package pkg;

import java.io.IOException;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.List;

public class VisuForm extends List implements CommandListener {

  public static final Command commandExit = new Command("Exit", Command.EXIT, 0);
  public static final Command commandRead = new Command("Visualiser", Command.ITEM, 1);
  public static final Command commandDelete = new Command("Supprimer", Command.ITEM, 2);
  public static final Command commandDeleteAll = new Command("Supprimer tout", Command.ITEM, 3);
  private final MainForm mainForm;
  
  public VisuForm(String[] stringElements, MainForm aMainForm) throws AssertionFailedException {
    // Rows are created from the array in order, so a row index equals the pleins index.
    super("Liste", List.IMPLICIT, stringElements, null);
    Assertion.Assert(stringElements!=null,"stringElements!=null");
    Assertion.Assert(stringElements.length!=0,"stringElements.length!=0");
    Assertion.Assert(aMainForm!=null,"aMainForm!=null");
    mainForm = aMainForm;
    Font f = Font.getFont(Font.FACE_SYSTEM,Font.STYLE_PLAIN,Font.SIZE_SMALL);
    for (int i=0;i<stringElements.length;i++) {
      this.setFont(i,f);
    }
    this.setSelectCommand(commandRead);
    this.addCommand(commandExit);
    this.addCommand(commandDelete);
    this.addCommand(commandDeleteAll);
    this.setCommandListener(this);
  }
  
  /**
   * All exceptions raised by the actions are shown as an alert through the MIDlet.
   */
  public void commandAction(Command command, Displayable displayable) {
    try {
      if (command == commandExit) {
        RetourMainForm();
      }
      if (command == commandRead) {
        ActionRead();
      }
      if (command == commandDelete) {
        ActionDelete();
      }
      if (command == commandDeleteAll) {
        ActionDeleteAll();
      }
    } catch (Exception e) {
      mainForm.nokiaEssenceMIDlet.ShowError(e);
    }
    
  }
  

  public void RetourMainForm() {
    Display.getDisplay(mainForm.nokiaEssenceMIDlet).setCurrent(mainForm);
  }    
  
  public void ActionRead() throws AssertionFailedException,NokiaEssenceException {
    int i=this.getSelectedIndex();
    String s=this.getString(i);
    mainForm.ShowDetaille(s);
  }
    
  /**
   * SupprimerRecord has already shown the rebuilt list, or an empty-data error, before this check.
   * Once no records are left, control returns to the main form.
   */
  public void ActionDelete() throws IOException,AssertionFailedException,NokiaEssenceException {
    int i=this.getSelectedIndex();
    mainForm.SupprimerRecord(i);
    if (mainForm.donnees.pleins.size()==0)
      RetourMainForm();
  }
  
  /**
   * After everything is cleared there is nothing to list, so the user always goes back to the main
   * form.
   */
  public void ActionDeleteAll() throws IOException,NokiaEssenceException,AssertionFailedException {
    mainForm.SupprimerTout();
    RetourMainForm();
  }
  
}
