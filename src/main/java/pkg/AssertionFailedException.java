/*
 * Checked exception raised by Assertion.Assert when a checked condition fails.
 */
package pkg;

public class AssertionFailedException extends Exception {

  public AssertionFailedException(String aMessage) {
    super (aMessage);
  }
  
}
