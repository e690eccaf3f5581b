package unnamed;

/**
 * Text written as a CDATA section wrapped in script comments.
 */

public class CdataText 
	extends StringBase
	implements CdataValue
{
    public CdataText (String rawString)
    {
		super (rawString);
    }
    
    /**
     * Get the undecorated literal text.
     */
    
    @Override
    public String getText ()
    {
        return getRaw ();
    }

    /**
     * Convert the text to CDATA syntax.
     */

    public String toCdata ()
    {
        // The CDATA markers sit inside script comments, so script code ignores them while XML sees
        // a CDATA section.
        return "/*<![CDATA[*/" + raw + "/*]]>*/";
    }

    /**
     * Gets the contents segment of the string value.
     */

    public String getRaw ()
    {
        return raw;
    }

    /**
     * Get a String that represents the value.
     *
     * @return a non-null String object.
     */

    @Override
    public String toString ()
    {
        // Returns the wrapped form, not the raw text. Use getText for the literal value.
        return toCdata ();
    }

}
