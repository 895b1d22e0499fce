/*
 * Keeps the car names and refill records in memory and mirrors them in one text file. The first
 * line of the file lists the car names separated by ';'. Every later line is one refill record.
 * LoadFromFile must run before the other members, because they read voitures and pleins. Each
 * change (Add, Delete, DeleteAll) rewrites the whole file at once through SaveToFile.
 */
package pkg;

import java.io.IOException;
import java.util.Date;
import java.util.Vector;

import javax.microedition.io.Connector;
import javax.microedition.io.file.FileConnection;

public class Donnees {
  public static final String FichierApplication="NokiaEssence.txt";
  public static final char FichierSeparateur=';';
  
  private FileConnection mainFileConnection = null;
  /**
   * Car names in file order; a refill record refers to a car by its index in this array.
   */
  public String voitures[]=null;
  /**
   * Refill lines only; the car line is removed after loading, so index 0 is the first refill.
   */
  public Vector pleins=null;//Vector de lignes

  /**
   * Joins the names with ';' and adds no trailing separator, so two names give "A;B".
   */
  private String VoituresToString() {
    String result="";
    for (int i=0;i<voitures.length;i++) {
      result+=voitures[i];
      if (i < (voitures.length-1))
        result+=FichierSeparateur;
    }
    return result;
  }
  
  /**
   * Reads the whole file, splits it into non-empty lines, then turns the first line into voitures.
   * Any read or parse failure propagates to the caller.
   */
  public void LoadFromFile() throws IOException,NokiaEssenceException,AssertionFailedException {
    FileConnection fconn = this.GetFileConnection();
    String dataStr = ToolsFiles.ReadFromFile(fconn);
    pleins = ToolsStrings.StringToVector(dataStr);
    
    //3. On verifie qu'il y a au moins une voiture de defini
    if (pleins == null || pleins.size()<=0)
      throw new NokiaEssenceException("Les voitures ne sont pas définies dans le fichier");
    //4. On charge les voitures en memoire
    String dataVoitures = pleins.elementAt(0).toString();        
    // Split drops empty fields, so a first line made only of ';' characters gives an empty array
    // and the exception below.
    voitures = ToolsStrings.Split(dataVoitures,FichierSeparateur);
    //5. On verifie qu'il y a au moins une voiture de defini
    if (voitures ==null || voitures.length<=0)
      throw new NokiaEssenceException("Aucune voitures définie dans le fichier");
    // Removing the car line keeps pleins indices aligned with the list shown by VisuForm.
    pleins.removeElementAt(0);
  }
  
  /**
   * The file is rebuilt as the car line, then CRLF, then the refill lines joined by CRLF. With no
   * refills this is "A;B\r\n".
   */
  public void SaveToFile() throws IOException,NokiaEssenceException,AssertionFailedException {
    FileConnection fconn = GetFileConnection();
    String strVoitures = VoituresToString();
    String strPleins = ToolsStrings.VectorToString(pleins,ToolsStrings.SautDeLigne);
    String dataStr = strVoitures + ToolsStrings.SautDeLigne + strPleins;
    
    ToolsFiles.WriteToFileString(fconn, dataStr,false);
  }
  
  /**
   * Maps a car index to its name; the asserts reject any index outside 0..VoitureCount()-1.
   */
  public String VoitureIntToLibelle(int aVoiture) throws AssertionFailedException {
    Assertion.Assert(aVoiture>=0,"\""+aVoiture+"\"<0");
    Assertion.Assert(aVoiture<VoitureCount(),"\""+aVoiture+"\"<\""+VoitureCount()+"\"");
    return(voitures[aVoiture]);
  }
  
  public int VoitureCount() {
    return(voitures.length);
  }
  
  /**
   * Opens the file only on the first call and reuses that connection on later calls. A missing
   * file raises NokiaEssenceException instead of returning a connection.
   */
  public FileConnection GetFileConnection() throws IOException,NokiaEssenceException {
    // TODO : on devrait fermer la connection à un moment histoire de pas reserver le fichier pour rien et corrompre cet dernier
    if (mainFileConnection == null) {
      String url=ToolsFiles.GetFileName(FichierApplication);
      mainFileConnection = (FileConnection) Connector.open(url, Connector.READ_WRITE);
      //4. On verifie que le fichier existe bien
      if (mainFileConnection.exists()==false)
        throw new NokiaEssenceException("Le fichier \""+FichierApplication+"\" n'existe pas. (Url ="+url+")");
    }
    return mainFileConnection;
  }
  
  /**
   * Checks that the car index is in range, appends the record's text to pleins, and rewrites the
   * file at once.
   */
  public void Add(Date aDate, double aLitres, double aKm, int aVoiture) throws IOException,AssertionFailedException,NokiaEssenceException {
    Assertion.Assert(aVoiture>=0,"\""+aVoiture+"\"<0");
    Assertion.Assert(aVoiture<VoitureCount(),"\""+aVoiture+"\"<\""+VoitureCount()+"\"");
    DonneePlein donnePlein = new DonneePlein(aDate,aLitres,aKm,aVoiture);
    pleins.addElement(donnePlein.toString());
    SaveToFile();
  }

  public void DeleteAll() throws IOException,NokiaEssenceException,AssertionFailedException {
    pleins.removeAllElements();
    Assertion.Assert(pleins.size()==0,"pleins.size()==0");
    SaveToFile();
  }

  /**
   * aIndex counts refill lines only, matching the row order in VisuForm.
   */
  public void Delete(int aIndex) throws IOException,NokiaEssenceException,AssertionFailedException {
    Assertion.Assert(aIndex>=0,"Delete : \""+aIndex+"\"<0");
    Assertion.Assert(aIndex<pleins.size(),"Delete : \""+aIndex+"\">=\""+pleins.size()+"\"");
    pleins.removeElementAt(aIndex);
    SaveToFile();
  }

}
