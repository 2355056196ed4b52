package app.cos;

/**
 * This class represents a number.
 */
public abstract class CosNumber
        extends CosBase
{
    // touches the integer cache so that CosInteger is initialized
    static
    {
        // The local goes unused; reading the field alone starts CosInteger's initialization.
        CosInteger[] cache = CosInteger.cache;
    }
}
