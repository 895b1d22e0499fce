/*
 * Checks the rules the commands rely on: range checks on input, a fill-up line with a missing
 * field, splitting of file text into fields and lines, and refusal to delete outside the list.
 */
package pkg;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.util.Vector;

import javax.microedition.lcdui.Alert;

import org.junit.Test;

/** Les regles sur lesquelles reposent les commandes */
public class ReglesTest {

  @Test
  public void bornesDeLaSaisie() throws Exception {
    Emulateur e = new Emulateur(NokiaEssenceTest.Voitures);
    MainForm form = (MainForm) e.Ecran();
    // Each case gives litres, km and the field the error must name. Km 0.01 and 1600 are rejected,
    // and so are litres 0 and 100.
    String[][] cas = {{"40", "0.01", "Km"}, {"40", "1600", "Km"}, {"0", "500", "Litres"}, {"100", "500", "Litres"}};
    for (int i = 0; i < cas.length; i++) {
      form.textFieldLitres.setString(cas[i][0]);
      form.textFieldKm.setString(cas[i][1]);
      Alert alerte = e.Commande(MainForm.commandOk, form, Alert.class);
      assertEquals("Valeur incorrecte pour " + cas[i][2] + ".", alerte.getString());
    }
    // CalculTaux checks its own bounds and throws AssertionFailedException for km 0 or 1601 and
    // litres -1 or 101.
    assertThrows(AssertionFailedException.class, () -> form.CalculTaux(40, 0));
    assertThrows(AssertionFailedException.class, () -> form.CalculTaux(40, 1601));
    assertThrows(AssertionFailedException.class, () -> form.CalculTaux(-1, 500));
    assertThrows(AssertionFailedException.class, () -> form.CalculTaux(101, 500));
  }

  @Test
  public void ligneDuFichierIncomplete() throws Exception {
    // This line lacks the car field. Listing still succeeds, but reading it shows an exception
    // alert.
    Emulateur e = new Emulateur(NokiaEssenceTest.Voitures + "1/2/2026;30.0;500.0");
    VisuForm liste = e.Commande(MainForm.commandVisualiser, (MainForm) e.Ecran(), VisuForm.class);
    Alert alerte = e.Commande(VisuForm.commandRead, liste, Alert.class);
    assertEquals("Exception ", alerte.getTitle());
    assertTrue(alerte.getString(), alerte.getString().contains("pkg.NokiaEssenceException"));
  }

  @Test
  public void decoupage() throws Exception {
    // Split trims blanks around fields, drops empty fields, keeps inner spaces, and returns null
    // for an empty string.
    assertArrayEquals(new String[] {"Clio", "Golf 2"}, ToolsStrings.Split(";  Clio ;; Golf 2;", ';'));
    assertNull(ToolsStrings.Split("", ';'));
    // Both CRLF and LF end a line, and the empty line between them is dropped, leaving 3 elements.
    Vector lignes = ToolsStrings.StringToVector("a;b\r\n\r\n1/2/2026;30.0\n5/2/2026");
    assertEquals(3, lignes.size());
    assertEquals("a;b", lignes.elementAt(0).toString());
    assertEquals("1/2/2026;30.0", lignes.elementAt(1).toString());
    assertEquals("5/2/2026", lignes.elementAt(2).toString());
  }

  @Test
  public void supprimerHorsDeLaListe() throws Exception {
    Donnees donnees = new Donnees();
    // The fill-ups are set directly as a vector of line strings, with no file involved.
    donnees.pleins = new Vector();
    donnees.pleins.addElement("1/2/2026;30.0;500.0;1");
    assertThrows(AssertionFailedException.class, () -> donnees.Delete(1));
    assertThrows(AssertionFailedException.class, () -> donnees.Delete(-1));
    // Both rejected deletes leave the single line in place.
    assertEquals(1, donnees.pleins.size());
  }
}
