package app.cos;

/**
 * Base for all COS objects.
 */
public abstract class CosBase
{
}
