/*
 * Main entry form where the user types litres, kilometres, a date and a car. jbInit builds the
 * widgets and loads Donnees; a missing file or an empty car list makes it throw, so the form is
 * never shown. commandAction sends each soft-key command to an Action method and shows any
 * exception as an alert. ActionOk shows the litres-per-100-km rate. ActionSauver stores a refill.
 * ActionVisualiser opens a VisuForm over the records, and that form calls back ShowDetaille,
 * SupprimerRecord and SupprimerTout.
 */
package pkg;

import java.io.IOException;
import java.util.Date;

import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Choice;
import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.DateField;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.TextField;

public class MainForm extends Form implements CommandListener {
  public static final String TitreApplication="NokiaEssence v0.57";
  public static final Command commandExit = new Command("Exit",Command.EXIT,0);
  public static final Command commandOk = new Command("Ok",Command.OK,1);
  public static final Command commandSauver = new Command("Sauver",Command.ITEM,2);  
  public static final Command commandVisualiser = new Command("Visualiser",Command.ITEM,3);  
  public static final Command commandDebug = new Command("Debug",Command.ITEM,4);  
  DateField dateField = new DateField("DateField", DateField.DATE);
  TextField textFieldKm = new TextField("TextField", "", 50, TextField.ANY);
  TextField textFieldLitres = new TextField("TextField", "", 50, TextField.ANY);
  ChoiceGroup choiceGroupVoiture = new ChoiceGroup("ChoiceGroup", Choice.EXCLUSIVE);
  
  /**
   * Set by the second constructor; alerts and display changes go through it.
   */
  public NokiaEssenceMIDlet nokiaEssenceMIDlet=null;
  public Donnees donnees = new Donnees();

  public MainForm(String title) {
    super(title);
  }

  /**
   * The MIDlet reference is stored before jbInit, so every action after construction has it
   * available.
   */
  public MainForm(NokiaEssenceMIDlet aNokiaEssenceMIDlet) throws Exception {
    this(""); //on appelle le constructeur de cette classe 
    nokiaEssenceMIDlet = aNokiaEssenceMIDlet;
    jbInit();
  }
  
  /**
   * Any exception here, such as from LoadFromFile, reaches the MIDlet's startApp, which shows it
   * as an error.
   */
  void jbInit() throws Exception {
    //Command
    this.addCommand(commandExit);
    this.addCommand(commandOk);
    this.addCommand(commandSauver);
    this.addCommand(commandVisualiser);
    this.addCommand(commandDebug);
    this.setCommandListener(this);
    this.setTitle(TitreApplication);
    //TextField Litres    
    this.append(textFieldLitres);
    // DECIMAL limits input to numeric text, and the max size of 6 keeps values such as 1599.9
    // within the length.
    textFieldLitres.setConstraints(TextField.DECIMAL);
    textFieldLitres.setLabel("Litres");
    textFieldLitres.setMaxSize(6);
    //TextField Km
    this.append(textFieldKm);
    textFieldKm.setLabel("Km");
    textFieldKm.setMaxSize(6);
    textFieldKm.setConstraints(TextField.DECIMAL);
    //Date
    this.append(dateField);
    dateField.setDate(new Date(0));
    dateField.setLabel("Date");
    dateField.setDate(new Date());
    //On charge les données
    donnees.LoadFromFile();
    //On charge les voitures
    this.append(choiceGroupVoiture);
    Assertion.Assert(donnees.VoitureCount()>0,"Pas de voitures définies");
    // Names are appended in voitures order, so the selected index equals the car index that Add
    // stores.
    for(int i=0;i<donnees.VoitureCount();i++) {
      choiceGroupVoiture.append(donnees.VoitureIntToLibelle(i),null);
    }
    choiceGroupVoiture.setSelectedIndex(0,true);
    choiceGroupVoiture.setLabel("Voiture");
  }
  
  /**
   * Gives litres per 100 km: 45 L over 600 km is 45*100/600 = 7.5. Km must lie in [0.01, 1600] and
   * litres in [0, 100], otherwise an AssertionFailedException is thrown.
   */
  public double CalculTaux(double aLitres,double aKm) throws AssertionFailedException {
    Assertion.Assert(aKm!=0,"Division par 0 impossible");
    Assertion.Assert(aKm>=0.01,"\""+aKm+"\" doit être >=0.01");
    Assertion.Assert(aKm<=1600,"\""+aKm+"\" doit être <=1600");
    Assertion.Assert(aLitres>=0,"\""+aLitres+"\" doit être >=0");
    Assertion.Assert(aLitres<=100,"\""+aLitres+"\" doit être <=100");
    double result = aLitres*100/aKm;
    return(result);    
  }

  public String CalculTauxIHM() throws AssertionFailedException {
    //1. On recupere les données
    String Litres=textFieldLitres.getString();
    String Km=textFieldKm.getString();
    return (CalculTauxStr(Litres,Km));
  }

  /**
   * Double.parseDouble throws NumberFormatException on text that is not a number. commandAction
   * turns that into an error alert.
   */
  public double CalculTaux(String aLitres,String aKm) throws AssertionFailedException {
    double Litres,Km;
    Litres = Double.parseDouble(aLitres);
    Km = Double.parseDouble(aKm);
    return CalculTaux(Litres,Km);
  }
  
  /**
   * Cuts the text to at most 5 characters without rounding. 50 L over 670 km is 7.4626865...,
   * which gives "7.462", while 7.5 stays "7.5".
   */
  public String CalculTauxStr(String aLitres,String aKm) throws AssertionFailedException {
    String resStr;
    double taux = CalculTaux(aLitres,aKm);
    resStr = Double.toString(taux);
    int size=Math.min(resStr.length(),5);
    resStr = resStr.substring(0,size);
    return resStr;
  }

  /**
   * Shows an error alert and returns false for the first failing check. The bounds are strict (km
   * above 0.01 and below 1600, litres above 0 and below 100), so any value that passes also meets
   * the asserts in CalculTaux.
   */
  public boolean Verify() {
    double km,litres;
    if ((0==textFieldKm.getString().length())
     || (0==textFieldLitres.getString().length())) {
      //Msg
      nokiaEssenceMIDlet.ShowMessage("Attention","Vous devez renseigner les champs.",AlertType.ERROR);
      return false;
    }
    km=Double.parseDouble(textFieldKm.getString());
    if (km<=0.01 || km>=1600) {
      nokiaEssenceMIDlet.ShowMessage("Attention","Valeur incorrecte pour Km.",AlertType.ERROR);
      return false;
    }
    litres=Double.parseDouble(textFieldLitres.getString());
    if (litres<=0 || litres>=100) {
      nokiaEssenceMIDlet.ShowMessage("Attention","Valeur incorrecte pour Litres.",AlertType.ERROR);
      return false;
    }
    return true;
  }
  
  /**
   * The index is a VisuForm row, which matches pleins order. After deleting, ActionVisualiser
   * shows a rebuilt list, or the "Vide" error if no rows are left.
   */
  public void SupprimerRecord(int aRecordIndex) throws IOException, AssertionFailedException,NokiaEssenceException {
    Assertion.Assert(aRecordIndex>=0,"SupprimerRecord : \""+aRecordIndex+"\"<0");
    Assertion.Assert(aRecordIndex<donnees.pleins.size(),"SupprimerRecord : \""+aRecordIndex+"\">=\""+donnees.pleins.size()+"\"");
    donnees.Delete(aRecordIndex);
    ActionVisualiser();
  }
  
  public void SupprimerTout() throws IOException, AssertionFailedException,NokiaEssenceException {
    donnees.DeleteAll();
    ActionVisualiser();
  }
    
  /**
   * The stored litres and km strings are parsed again by CalculTauxStr, so a record with
   * non-numeric or out-of-range values fails here instead of being shown.
   */
  public void ShowDetaille(String aDate,String aLitres,String aKm,String aVoiture) throws AssertionFailedException {
    //1. On prepare le message
    String Msg = aDate + "\r\n" + aLitres + " L" + "\r\n"+ aKm+" Km" + "\r\n" +CalculTauxStr(aLitres,aKm);
    //2. On affiche le message
    nokiaEssenceMIDlet.ShowMessage(aVoiture,Msg,AlertType.INFO);
  }

  /**
   * A record line must hold four ';' fields: date, litres, km and car index. Split drops empty
   * fields, so an empty field also gives the structure exception.
   */
  public void ShowDetaille(String aRecord) throws AssertionFailedException,NokiaEssenceException {
    String tab[];
    String voiture;
    String date,litres,km;
    int voitureInt;
    //1. On Tokenise
    tab = ToolsStrings.Split(aRecord,Donnees.FichierSeparateur) ;
    if (tab.length!=4) {
      throw new NokiaEssenceException("Structure du fichier incorrecte : tab.length = \""+tab.length+"\"");
    }
    //1.1 On récupere les données de la ligne
    date=tab[0];
    litres=tab[1];
    km=tab[2];
    voiture=tab[3];
    voitureInt = Integer.parseInt(voiture);
    Assertion.Assert(voitureInt>=0,"\""+voitureInt+"\"<0");
    Assertion.Assert(voitureInt<donnees.VoitureCount(),"\""+voitureInt+"\"<\""+donnees.VoitureCount()+"\"");
    // Replaces the stored car index with the car name used as the alert title.
    voiture=donnees.voitures[voitureInt];
    //2. On affiche les données
    ShowDetaille(date,litres,km,voiture);
  }
  
  /**
   * Commands are matched by reference against the static instances. Catching Exception here keeps
   * failures, including NumberFormatException from parsing, from leaving the listener; they appear
   * as an alert instead.
   */
  public void commandAction(Command aCommand, Displayable aDisplayable) {
    try {
      if (aCommand == commandExit) {
        nokiaEssenceMIDlet.notifyDestroyed();
      }
      if (aCommand == commandOk) {
        ActionOk();
      }
      if (aCommand == commandSauver) {
        ActionSauver();
      }
      if (aCommand == commandVisualiser) {
        ActionVisualiser();
      }
      if (aCommand == commandDebug) {
        ActionDebug();
      }
    }
    catch (Exception e) {
      nokiaEssenceMIDlet.ShowError(e);
    }
  }
  
  public void ActionOk() throws AssertionFailedException {
    if (Verify()==false) 
      return;
    String resStr = CalculTauxIHM();
    nokiaEssenceMIDlet.ShowMessage("Résultat",resStr,AlertType.INFO);
  }
  
  /**
   * Verify runs first, so the parses below only see non-empty values within the checked bounds.
   * Add saves to the file before the confirmation appears.
   */
  public void ActionSauver() throws IOException,AssertionFailedException,NokiaEssenceException {
    if (Verify()==false) 
      return;
    // 1. Recuperer les données utilisateurs
    Date date = dateField.getDate();
    String strKm = textFieldKm.getString();
    String strLitres = textFieldLitres.getString();
    double km = Double.parseDouble(strKm);
    double litres = Double.parseDouble(strLitres);
    // Same index space as voitures, because the choices were appended in that order.
    int voiture = choiceGroupVoiture.getSelectedIndex();
    //2. On ajoute l'element
    donnees.Add(date,litres,km,voiture);
    //4. On affiche la sauvegarde réussi
    nokiaEssenceMIDlet.ShowMessage("Sauvegarde","Sauvegarde effectuée",AlertType.INFO);
  }
  
  /**
   * Records loaded from the file are StringBuffer objects, while added ones are Strings. toString
   * gives the text of either kind for the list.
   */
  public void ActionVisualiser() throws IOException,AssertionFailedException {
    if (donnees.pleins.size()<=0) {
      nokiaEssenceMIDlet.ShowError("Vide","Aucune donnée à afficher");
      return;
    }
    //2. ajouter les element au dessus
    String[] dataStrings = new String[donnees.pleins.size()];
    for (int i=0;i<donnees.pleins.size();i++) {
      dataStrings[i]=donnees.pleins.elementAt(i).toString();
    }
    //3. Afficher la fenetre
    VisuForm visuForm = new VisuForm(dataStrings,this);
    Display.getDisplay(nokiaEssenceMIDlet).setCurrent(visuForm);
  }
  
  public void ActionDebug() throws AssertionFailedException {
    nokiaEssenceMIDlet.ShowMessage("","",AlertType.WARNING);
  }
  
  

}
