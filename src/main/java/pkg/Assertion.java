/*
 * Throws AssertionFailedException with the given message whenever the checked expression is false.
 */
package pkg;

final public class Assertion {

  static public void Assert(boolean aExpression,String aMessage) throws AssertionFailedException {
    if (aExpression==false)
      throw new AssertionFailedException(aMessage);
  }
  
}
