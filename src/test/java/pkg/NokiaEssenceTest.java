/*
 * Tests one command each, starting a new emulator with a crafted data file, pressing commands
 * through Emulateur.Commande and checking the next screen and the file. The first file line holds
 * the car names and each later line holds one fill-up.
 */
package pkg;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.Calendar;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.List;

import org.junit.Test;
import org.microemu.MIDletBridge;

/** Un test par commande, le MIDlet tournant dans MicroEmulator */
public class NokiaEssenceTest {
  /**
   * Car names are separated by ';', so car index 0 is Clio and 1 is Golf.
   */
  static final String Voitures = "Clio;Golf\r\n";
  static final String Plein1 = "1/2/2026;30.0;500.0;1";
  static final String Plein2 = "5/2/2026;42.5;610.0;0";

  /**
   * Copies the list items in display order so they can be compared as an array.
   */
  static String[] Lignes(List aListe) {
    String[] lignes = new String[aListe.size()];
    for (int i = 0; i < lignes.length; i++)
      lignes[i] = aListe.getString(i);
    return lignes;
  }

  static void AssertAlerte(String aTitre, String aTexte, Alert aAlerte) {
    assertEquals(aTitre, aAlerte.getTitle());
    assertEquals(aTexte, aAlerte.getString());
  }

  @Test
  public void demarrage() throws Exception {
    // With a car line in the file, the first screen is the main form, with one choice per car and
    // the first one selected.
    MainForm form = (MainForm) new Emulateur(Voitures).Ecran();
    assertEquals("NokiaEssence v0.57", form.getTitle());
    assertEquals("Voiture", form.choiceGroupVoiture.getLabel());
    assertEquals(2, form.choiceGroupVoiture.size());
    assertEquals("Golf", form.choiceGroupVoiture.getString(1));
    assertEquals(0, form.choiceGroupVoiture.getSelectedIndex());

    // Without a file, startup shows an exception alert that names the file URL on root c instead
    // of the form.
    Alert alerte = (Alert) new Emulateur(null).Ecran();
    assertEquals("Exception ", alerte.getTitle());
    assertTrue(alerte.getString(), alerte.getString().contains("pkg.NokiaEssenceException"));
    assertTrue(alerte.getString(), alerte.getString().contains("file:///c/NokiaEssence.txt"));
  }

  @Test
  public void ok() throws Exception {
    Emulateur e = new Emulateur(Voitures);
    MainForm form = (MainForm) e.Ecran();
    form.textFieldLitres.setString("40");
    form.textFieldKm.setString("500");
    // The expected value matches litres × 100 / km: 40 × 100 / 500 = 8.0.
    AssertAlerte("Résultat", "8.0", e.Commande(MainForm.commandOk, form, Alert.class));
    form.textFieldKm.setString("");
    // An empty km field gives this warning rather than a result.
    AssertAlerte("Attention", "Vous devez renseigner les champs.", e.Commande(MainForm.commandOk, form, Alert.class));
  }

  @Test
  public void sauver() throws Exception {
    Emulateur e = new Emulateur(Voitures + Plein1 + "\r\n");
    MainForm form = (MainForm) e.Ecran();
    form.textFieldLitres.setString("40");
    form.textFieldKm.setString("500");
    Calendar date = Calendar.getInstance();
    // Calendar months count from zero, so MARCH is stored as month 3, with day and month written
    // unpadded.
    date.set(2026, Calendar.MARCH, 7);
    form.dateField.setDate(date.getTime());
    // Index 1 selects Golf, which is written as car 1 at the end of the line.
    form.choiceGroupVoiture.setSelectedIndex(1, true);
    Alert alerte = e.Commande(MainForm.commandSauver, form, Alert.class);
    assertEquals("Sauvegarde effectuée", alerte.getString());
    assertEquals(Voitures + Plein1 + "\r\n7/3/2026;40.0;500.0;1", e.Fichier());
  }

  @Test
  public void visualiser() throws Exception {
    Emulateur e = new Emulateur(Voitures + Plein1 + "\r\n" + Plein2 + "\r\n");
    MainForm form = (MainForm) e.Ecran();
    List liste = e.Commande(MainForm.commandVisualiser, form, VisuForm.class);
    assertEquals("Liste", liste.getTitle());
    // The list shows the raw fill-up lines in file order, without the car line.
    assertArrayEquals(new String[] {Plein1, Plein2}, Lignes(liste));

    e = new Emulateur(Voitures);
    form = (MainForm) e.Ecran();
    // A file holding only the car line gives the empty alert instead of a list.
    AssertAlerte("Vide", "Aucune donnée à afficher", e.Commande(MainForm.commandVisualiser, form, Alert.class));
  }

  @Test
  public void lire() throws Exception {
    // The file order is Plein2 then Plein1, and the last line has no line break, so index 1 still
    // reaches Plein1.
    Emulateur e = new Emulateur(Voitures + Plein2 + "\r\n" + Plein1);
    VisuForm liste = e.Commande(MainForm.commandVisualiser, (MainForm) e.Ecran(), VisuForm.class);
    liste.setSelectedIndex(1, true);
    // The alert title is the car name for index 1, and the last value is 30 × 100 / 500 = 6.0.
    AssertAlerte("Golf", "1/2/2026\r\n30.0 L\r\n500.0 Km\r\n6.0", e.Commande(VisuForm.commandRead, liste, Alert.class));
  }

  @Test
  public void supprimer() throws Exception {
    Emulateur e = new Emulateur(Voitures + Plein1 + "\r\n" + Plein2);
    MainForm form = (MainForm) e.Ecran();
    VisuForm liste = e.Commande(MainForm.commandVisualiser, form, VisuForm.class);
    // With no item explicitly selected, Delete removes the first one, and the file is rewritten
    // without a trailing line break.
    liste = e.Commande(VisuForm.commandDelete, liste, VisuForm.class);
    assertArrayEquals(new String[] {Plein2}, Lignes(liste));
    assertEquals(Voitures + Plein2, e.Fichier());
    // Deleting the last fill-up returns to the same main form, and only the car line stays in the
    // file.
    assertSame(form, e.Commande(VisuForm.commandDelete, liste, MainForm.class));
    assertEquals(Voitures, e.Fichier());
  }

  @Test
  public void supprimerTout() throws Exception {
    Emulateur e = new Emulateur(Voitures + Plein1 + "\r\n" + Plein2);
    MainForm form = (MainForm) e.Ecran();
    VisuForm liste = e.Commande(MainForm.commandVisualiser, form, VisuForm.class);
    // Deleting everything keeps the car line and returns to the original form.
    assertSame(form, e.Commande(VisuForm.commandDeleteAll, liste, MainForm.class));
    assertEquals(Voitures, e.Fichier());
  }

  @Test
  public void exit() throws Exception {
    Emulateur e = new Emulateur(Voitures + Plein1);
    MainForm form = (MainForm) e.Ecran();
    VisuForm liste = e.Commande(MainForm.commandVisualiser, form, VisuForm.class);
    assertSame(form, e.Commande(VisuForm.commandExit, liste, MainForm.class));
    // Exit on the main form ends the MIDlet, after which the emulator shows a List screen of its
    // own.
    e.Commande(MainForm.commandExit, form, List.class);
    assertNotSame(e.midlet, MIDletBridge.getCurrentMIDlet());
  }

  @Test
  public void debug() throws Exception {
    Emulateur e = new Emulateur(Voitures);
    Alert alerte = e.Commande(MainForm.commandDebug, (MainForm) e.Ecran(), Alert.class);
    // Debug shows a warning alert with an empty title and text.
    AssertAlerte("", "", alerte);
    assertSame(AlertType.WARNING, alerte.getType());
  }
}
