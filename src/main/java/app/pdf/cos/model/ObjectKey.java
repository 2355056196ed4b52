package app.pdf.cos.model;

/**
 * This class holds the object key, generation pairs.
 */
public class ObjectKey implements Comparable
{
    public final long number;
    /**
     * Changing generation changes equals and hashCode, so a key must not be changed while it sits
     * in a hashed collection.
     */
    public int generation;

    /**
     * Constructor.
     * 
     * @param aNumber The object number.
     * @param aGeneration The generation number.
     */
    public ObjectKey( long aNumber, int aGeneration )
    {
        number = aNumber;
        generation = aGeneration;
    }

    /**
     * Orders by number, then generation; a non-ObjectKey argument throws ClassCastException.
     */
    @Override
    public int compareTo( Object o )
    {
        ObjectKey other = (ObjectKey) o;
        if (number < other.number)
        {
            return -1;
        }
        if( number > other.number)
        {
            return 1;
        }
        if( generation < other.generation )
        {
            return -1;
        }
        if( generation > other.generation)
        {
            return 1;
        }
        return 0;
    }

    @Override
    public boolean equals( Object o )
    {
        ObjectKey other = o instanceof ObjectKey ? (ObjectKey)o : null;
        return other != null && other.number == number && other.generation == generation;
    }

    @Override
    public int hashCode()
    {
        // Equal keys have equal sums, so this agrees with equals; 1/2 and 2/1 share a hash.
        return new Long(number+generation).hashCode();
    }

    /**
     * The string representation of this object.
     * 
     * @return This object as a string.
     */
    @Override
    public String toString()
    {
        // PDF indirect reference form, e.g. "12 0 R".
        return Long.toString(number) + " " + Integer.toString(generation) + " R";
    }
}
