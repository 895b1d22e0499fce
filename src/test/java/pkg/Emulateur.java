/*
 * Runs the MIDlet in MicroEmulator without a window, each instance in its own temporary user.home,
 * optionally seeding the data file first. The constructor waits until a new MIDlet shows a screen.
 * Commande then drives it like a key press and waits for the next screen. Fichier reads back what
 * the MIDlet wrote.
 */
package pkg;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.midlet.MIDlet;

import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/**
 * Demarre le MIDlet dans MicroEmulator sans fenetre, comme l'hote, avec un user.home neuf.
 */
class Emulateur {
  NokiaEssenceMIDlet midlet;
  File fichier;

  /** aContenu : le fichier NokiaEssence.txt, ou null pour n'en poser aucun */
  Emulateur(String aContenu) throws Exception {
    System.setProperty("java.awt.headless", "true");
    File home = Files.createTempDirectory("home").toFile();
    // The emulator's file system lives under user.home, so a fresh temporary home keeps one test's
    // file out of the next.
    System.setProperty("user.home", home.getPath());
    fichier = new File(home, ".microemulator/filesystem/c/" + Donnees.FichierApplication);
    if (aContenu != null) {
      fichier.getParentFile().mkdirs();
      Files.write(fichier.toPath(), aContenu.getBytes(StandardCharsets.UTF_8));
    }
    // MIDletBridge may still return the MIDlet of an earlier test, so the wait below looks for a
    // change from this one.
    MIDlet precedent = MIDletBridge.getCurrentMIDlet();
    Headless.main(new String[] {"--usesystemclassloader", "pkg.NokiaEssenceMIDlet"});
    // Polls at most 500 times every 10 ms, about 5 seconds, then carries on without failing.
    for (int i = 0; i < 500 && (MIDletBridge.getCurrentMIDlet() == precedent || Ecran() == null); i++)
      Thread.sleep(10);
    midlet = (NokiaEssenceMIDlet) MIDletBridge.getCurrentMIDlet();
  }

  Displayable Ecran() {
    MIDlet m = MIDletBridge.getCurrentMIDlet();
    return m == null ? null : Display.getDisplay(m).getCurrent();
  }

  /** Passe la commande comme l'emulateur, puis attend un nouvel ecran de la classe aAttendu */
  <T> T Commande(Command aCommande, Displayable aEcran, Class<T> aAttendu) throws Exception {
    Displayable avant = Ecran();
    ((CommandListener) aEcran).commandAction(aCommande, aEcran);
    // The wait needs both a different screen and the expected class, because an earlier screen of
    // that class would otherwise end it at once.
    for (int i = 0; i < 500 && (Ecran() == avant || !aAttendu.isInstance(Ecran())); i++)
      Thread.sleep(10);
    // If the wait ran out on a screen of another class, the cast throws ClassCastException.
    return aAttendu.cast(Ecran());
  }

  String Fichier() throws Exception {
    return new String(Files.readAllBytes(fichier.toPath()), StandardCharsets.UTF_8);
  }
}
