/*
 * Provides the string conversions used by the data file and the record display: splitting on a
 * separator, joining and splitting lines, and converting dates to and from day/month/year text.
 */
package pkg;

import java.util.Calendar;
import java.util.Date;
import java.util.Vector;

public class ToolsStrings {
  
  public final static char dateSeparator='/';
  public final static String SautDeLigne = "\r\n"; 
  
  /**
   * Returns null for a null or empty input. Leading, repeated and trailing separators create no
   * empty entries, and each token is trimmed. For example, "a;;b ;" gives ["a","b"], and ";;"
   * gives an empty array.
   */
  static public String[] Split(String aString, char aSeparatorChar) {
    if (aString == null)
      return null;
    int len = aString.length();
    if (len == 0)
      return null;
    Vector list = new Vector();
    int i = 0;
    int start = 0;
    boolean match = false;
    while (i < len) {
      if (aString.charAt(i) == aSeparatorChar) {
        if (match) {
          list.addElement(aString.substring(start, i).trim());
          match = false;
        }
        // The token start moves past the separator, and match stays false until a non-separator
        // character appears.
        start = ++i;
        continue;
      }
      match = true;
      i++;
    }
    if (match) {
      list.addElement(aString.substring(start, i).trim());
    }
    String[] arr = new String[list.size()];
    list.copyInto(arr);
    return arr;
  }

  /**
   * Converti un Vector de String en String entre chaque String on met le separateur
   */
  static public String VectorToString(Vector aVector,String aSeparator) throws AssertionFailedException {
    Assertion.Assert(aVector!=null,"VectorToString");
    StringBuffer result=new StringBuffer("");
    for (int i=0;i<aVector.size();i++) {
      String aRecord=aVector.elementAt(i).toString();
      result.append(aRecord);
      if (i<aVector.size()-1) {
        result.append(aSeparator);
      }
    }
    return (result.toString());
  }

  /**
   * Splits text into lines on '\n', drops every '\r', and skips empty lines. "A;B\r\n\r\nx" gives
   * two entries, "A;B" and "x", stored as StringBuffer objects.
   */
  static public Vector StringToVector(String aString) {
    StringBuffer stringToRead=new StringBuffer("");
    Vector list=new Vector();
    for (int i = 0; i < aString.length() ; i++) {
      if (aString.charAt(i)==ToolsStrings.SautDeLigne.charAt(0)) {
        // '\r' ignoré
      }
      else if (aString.charAt(i)==ToolsStrings.SautDeLigne.charAt(1)) {
        // fin de ligne
        if (stringToRead.length()>0) {
          list.addElement(stringToRead);
        }
        // A new buffer is needed because the previous one is now held by the list.
        stringToRead=new StringBuffer("");
      }
      else {
        stringToRead.append(aString.charAt(i));
      }
    }
    if (stringToRead.length()>0) {
      list.addElement(stringToRead);
    }
    return list;
  }

  /**
   * Writes day/month/year with no zero padding. Calendar.MONTH counts from 0, so MONTH 2 with DATE
   * 5 gives "5/3/" followed by the year.
   */
  static public String DateToStr(Date aDate) {
      Calendar calendar=Calendar.getInstance();
      calendar.setTime(aDate);
      int year=calendar.get(Calendar.YEAR);
      int month=1+calendar.get(Calendar.MONTH);
      int date=calendar.get(Calendar.DATE);
      StringBuffer dateStr=new StringBuffer("");
      dateStr.append(date);
      dateStr.append(ToolsStrings.dateSeparator);
      dateStr.append(month);
      dateStr.append(ToolsStrings.dateSeparator);
      dateStr.append(year);
      return(dateStr.toString());
    }

  /**
   * Reads the day/month/year text made by DateToStr. It requires exactly three fields, a year from
   * 2000 to 2099, a month from 1 to 12 and a day from 1 to 31; the day is not checked against the
   * month length.
   */
  static public Date StrToDate(String aDate) throws AssertionFailedException {
    String dateTab[]=ToolsStrings.Split(aDate,ToolsStrings.dateSeparator);
    Assertion.Assert(dateTab.length==3,"StrToDate 1 : \""+aDate+"\"");
      // Only year, month and day are set below, so the time of day comes from the moment of this
      // call.
      Calendar calendar=Calendar.getInstance();
      int year=Integer.parseInt(dateTab[2]);
      int month=Integer.parseInt(dateTab[1])-1;
      int date=Integer.parseInt(dateTab[0]);
      Assertion.Assert(year>=2000,"StrToDate 2 : \""+aDate+"\"");
      Assertion.Assert(year<=2099,"StrToDate 3 : \""+aDate+"\"");
      Assertion.Assert(month<12,"StrToDate 4 : \""+aDate+"\"");
      Assertion.Assert(month>=0,"StrToDate 5 : \""+aDate+"\"");
      Assertion.Assert(date>0,"StrToDate 6 : \""+aDate+"\"");
      Assertion.Assert(date<=31,"StrToDate 7 : \""+aDate+"\"");
      calendar.set(Calendar.YEAR,year);
      calendar.set(Calendar.MONTH,month);
      calendar.set(Calendar.DATE,date);
      return(calendar.getTime());
    }
  
  
}
