package app.pdf.cos.model;

import app.common.util.text.StringUtils;

import java.io.IOException;

/**
 * This is an object that represents a PDF object that is an indirect object.
 */
public class COSObject extends COSBase implements COSDirectable
{
    /**
     * Number and generation stay 0 until set by the caller; the constructor only stores the base.
     */
    public long objectNumber;
    public int generation;
    public COSBase base;
    
    /**
     * Constructor.
     * 
     * @param base The object that is being referenced.
     */
    public COSObject( COSBase base )  throws IOException 
    {
        this.base = base;
    }
    
    /**
     * visitor pattern double dispatch method.
     *
     * @param visitor The object to notify when visiting this object.
     * @return any object, depending on the visitor implementation, or null
     * @throws IOException If an error occurs while visiting this object.
     */
    @Override
    public Object accept(COSVisitor visitor) throws IOException
    {
        // With a base, visiting goes to it; without one, the visitor visits the null object.
        Object result = null;
        if( base != null )
        {
            result = base.accept(visitor);
        }
        else
        {
            result = visitor.visitFromNull(COSNull.NULL);
        }
        return result;
    }
    
    /**
     * An indirect object is never direct.
     */
    @Override
    public boolean isDirect()
    {
        return false;
    }
    
    @Override
    public String toString() 
    {
        // E.g. "COSObject{12, 0}".
        return StringUtils.newStringBuilder(
                        "COSObject{").
                        append(Long.toString(objectNumber)).
                        append(", ").
                        append(Integer.toString(generation)).
                        append("}").
                        toString();
    }
    
    
}
