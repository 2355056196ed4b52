/*
 * Maps PDF stream filter names to the decoder object that handles them. The shared INSTANCE is
 * built once when the class loads, and a new registry built through the public constructor gets
 * its own set of filter objects. The constructor fills the map, and getFilter only reads from it.
 */
package app.pdf.cos.filter;

import app.pdf.cos.model.COSName;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public final class FilterRegistry {

    public static final FilterRegistry INSTANCE = new FilterRegistry();

    public final Map<COSName, Filter> filters = new HashMap<COSName, Filter>();

    public FilterRegistry() {
        // Each decoder is created once and then stored under both its full name and its
        // abbreviated name, so both keys return the same object. JPX_DECODE is the only name here
        // that has no abbreviated entry.
        Filter flate = new FlateFilter();
        Filter lzw = new LZWFilter();
        Filter hex = new ASCIIHexFilter();
        Filter ascii85 = new ASCII85Filter();
        Filter runLength = new RunLengthFilter();
        Filter ccittFax = new CCITTFaxFilter();
        Filter dct = new DCTFilter();
        Filter jpx = new JPXFilter();
        filters.put(COSName.FLATE_DECODE, flate);
        filters.put(COSName.FLATE_DECODE_ABBREVIATION, flate);
        filters.put(COSName.LZW_DECODE, lzw);
        filters.put(COSName.LZW_DECODE_ABBREVIATION, lzw);
        filters.put(COSName.ASCII_HEX_DECODE, hex);
        filters.put(COSName.ASCII_HEX_DECODE_ABBREVIATION, hex);
        filters.put(COSName.ASCII85_DECODE, ascii85);
        filters.put(COSName.ASCII85_DECODE_ABBREVIATION, ascii85);
        filters.put(COSName.RUN_LENGTH_DECODE, runLength);
        filters.put(COSName.RUN_LENGTH_DECODE_ABBREVIATION, runLength);
        filters.put(COSName.CCITTFAX_DECODE, ccittFax);
        filters.put(COSName.CCITTFAX_DECODE_ABBREVIATION, ccittFax);
        filters.put(COSName.DCT_DECODE, dct);
        filters.put(COSName.DCT_DECODE_ABBREVIATION, dct);
        filters.put(COSName.JPX_DECODE, jpx);
    }

    public Filter getFilter(COSName filterName) throws IOException {
        Filter filter = filters.get(filterName);
        if (filter != null) {
            return filter;
          } else {
            // A name with no entry, including null, ends here instead of returning null. Callers
            // therefore get either a usable filter or an IOException, and never need a null check.
            throw new IOException("Invalid filter: " + filterName);
          }

    }

}
