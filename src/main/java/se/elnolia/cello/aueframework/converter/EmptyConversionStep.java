package se.elnolia.cello.aueframework.converter;

/**
 * Class that can be used in the {@link ConversionGraph} to represent a version jump.
 * 
 */
public class EmptyConversionStep implements ConversionStep
{
    
    /**
     * Either revision may be null; nothing checks them here.
     */
    private String fromRevision = null;
    private String toRevision = null;
    
    /**
     * Constructs a new instance of the class.
     * 
     * @param fromRevision the from-revision that the conversion step is upgrading.
     * @param toRevision the revision that the conversion step will upgrade to.
     */
    public EmptyConversionStep(final String fromRevision, 
                         final String toRevision) 
    {
        this.fromRevision = fromRevision;
        this.toRevision = toRevision;
    }

    /** 
     * This conversion step doesn't include any conversion.
     * @see se.elnolia.cello.aueframework.converter.ConversionStep#convert(se.elnolia.cello.aueframework.converter.ConverterContext)
     */
    public void convert(ConverterContext context)
    {
        // This method intentionally left blank.
    }

    /* (non-Javadoc)
     * @see se.elnolia.cello.aueframework.converter.ConversionStep#getFromRevision()
     */
    public String getFromRevision()
    {
        return fromRevision;
    }

    /* (non-Javadoc)
     * @see se.elnolia.cello.aueframework.converter.ConversionStep#getToRevision()
     */
    public String getToRevision()
    {
        return toRevision;
    }
}
