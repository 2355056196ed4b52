package app.cos;

/**
 * An integer number.
 */
public final class CosInteger
        extends CosNumber
{

    // optimization to improve memory and performance
    public static final CosInteger[] cache = new CosInteger[256 + 100 + 1];

    /**
     * Runs after cache is assigned above, so valueOf finds the array; fills slots for 0 to 3.
     */
    static
    {
        CosInteger.valueOf(0);
        CosInteger.valueOf(1);
        CosInteger.valueOf(2);
        CosInteger.valueOf(3);
    }

    public final long value;

    /**
     * Constructor.
     *
     * @param val The value of the integer.
     */
    public CosInteger(long val)
    {
        value = val;
    }

    /**
     * This will take a long and give a COSInteger.  This may or may not create a
     * new object.
     *
     * @param val The value of the integer object.
     * @return A COSInteger that has the value specified.
     */
    public static CosInteger valueOf(long val)
    {
        // Values -100 to 256 map to slots 0 to 356, e.g. -100 to 0, 0 to 100, 256 to 356.
        if (-100 <= val && val <= 256)
        {
            // initialize required items in cache
            final int index = (int) val + 100;
            if (CosInteger.cache[index] == null)
            {
                CosInteger.cache[index] = new CosInteger(val);
            }

            // Every call in range after the first returns this same shared instance.
            return CosInteger.cache[index];
        }
        else
        {
            return new CosInteger(val);
        }
    }

    @Override
    public boolean equals(Object o)
    {
        return o instanceof CosInteger
                && ((CosInteger) o).value == value;
    }

    @Override
    public int hashCode()
    {
        // Folds the high 32 bits into the low 32 bits.
        return (int) (value ^ (value >> 32));
    }

    /**
     * @return The string representation of this object.
     */
    @Override
    public String toString()
    {
        return "COSInt{" + value + "}";
    }
}
