/*
 * Holds one fill-up (date, litres, km and car index) and turns it back into a file line, with its
 * fields joined by Donnees.FichierSeparateur.
 */
package pkg;

import java.util.Date;

/**
 * Un plein : une ligne du fichier "date;litres;km;voiture"
 */
public class DonneePlein {
  private Date date;
  private double litres;
  private double km;
  private int voiture;

  public DonneePlein(Date aDate, double aLitres, double aKm, int aVoiture) {
    date = aDate;
    litres = aLitres;
    km = aKm;
    voiture = aVoiture;
  }

  /**
   * Doubles print in Java's default form, so 40 litres is written as 40.0.
   */
  public String toString() {
    return ToolsStrings.DateToStr(date) + Donnees.FichierSeparateur + litres
      + Donnees.FichierSeparateur + km + Donnees.FichierSeparateur + voiture;
  }

}
