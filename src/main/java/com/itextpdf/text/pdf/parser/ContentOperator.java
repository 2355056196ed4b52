/*
 * Handles one content-stream operator: process gets the processor, the operator literal and its
 * operand list, and may throw any exception.
 */
package com.itextpdf.text.pdf.parser;

import com.itextpdf.text.pdf.PdfLiteral;
import com.itextpdf.text.pdf.PdfObject;

import java.util.ArrayList;

public abstract interface ContentOperator
{
  public abstract void process(PdfContentStreamProcessor paramPdfContentStreamProcessor, PdfLiteral paramPdfLiteral, ArrayList<PdfObject> paramArrayList)
    throws Exception;
}
