package pkg;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import javax.microedition.io.file.FileConnection;
import javax.microedition.io.file.FileSystemRegistry;

public class ToolsFiles {

  public static final String Encodage = "UTF-8";

  /**
   * Url du fichier sur la premiere racine du telephone (ex : file:///c/NokiaEssence.txt)
   */
  static public String GetFileName(String aFileName) {
    String racine = FileSystemRegistry.listRoots().nextElement().toString();
    return "file:///" + racine + aFileName;
  }

  static public String ReadFromFile(FileConnection aFileConnection) throws IOException {
    //1. On lit tout le fichier
    InputStream is = aFileConnection.openInputStream();
    ByteArrayOutputStream data = new ByteArrayOutputStream();
    try {
      byte[] buffer = new byte[512];
      int lus;
      while ((lus = is.read(buffer)) > 0) {
        data.write(buffer, 0, lus);
      }
    }
    finally {
      is.close();
    }
    //2. On decode
    return new String(data.toByteArray(), Encodage);
  }

  /**
   * Ecrit la chaine dans le fichier, a la suite de son contenu si aAjout, sinon a sa place
   */
  static public void WriteToFileString(FileConnection aFileConnection, String aString, boolean aAjout) throws IOException {
    long debut = 0;
    // Appending starts at the current size; otherwise the file is emptied first so no old bytes
    // remain past the new end.
    if (aAjout)
      debut = aFileConnection.fileSize();
    else
      aFileConnection.truncate(0);
    OutputStream os = aFileConnection.openOutputStream(debut);
    try {
      os.write(aString.getBytes(Encodage));
    }
    finally {
      os.close();
    }
  }

}
