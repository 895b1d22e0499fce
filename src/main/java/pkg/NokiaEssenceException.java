/*
 * Checked exception for a missing data file or a malformed data file.
 */
package pkg;

public class NokiaEssenceException extends Exception {
  
  public NokiaEssenceException(String aMessage) {
    super(aMessage);
  }

  
}
