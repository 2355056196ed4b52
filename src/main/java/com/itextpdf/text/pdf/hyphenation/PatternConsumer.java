/*
 * Receiver for hyphenation data: implementations are given character classes, exceptions with an
 * object list, and pattern string pairs.
 */
package com.itextpdf.text.pdf.hyphenation;

import java.util.ArrayList;

public abstract interface PatternConsumer
{
  public abstract void addClass(String paramString);
  
  public abstract void addException(String paramString, ArrayList<Object> paramArrayList);
  
  public abstract void addPattern(String paramString1, String paramString2);
}
