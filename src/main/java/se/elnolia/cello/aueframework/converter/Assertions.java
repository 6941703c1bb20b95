package se.elnolia.cello.aueframework.converter;

public class Assertions
{
    /**
     * Asserts that a MO data wrapper represents an instance of a specific MO
     * class.
     * 
     * @param wrapper
     *            the wrapper to test.
     * @param moTypeName
     *            the name of the MO class that the wrapper should represent.
     * @throws UnsupportedMoTypeException
     *             if the wrapper doesn't represent an instance of the MO class.
     */
    public static void assertMoType(final MoDataWrapper wrapper,
            final String moTypeName) throws UnsupportedMoTypeException
    {
        // Calling equals on the expected name means a null type name on the wrapper just fails the
        // check, while a null moTypeName throws NullPointerException.
        if (!moTypeName.equals(wrapper.getMoTypeName()))
        {
            throw new UnsupportedMoTypeException(wrapper.getMoTypeName(),
                    moTypeName);
        }
    }


    /**
     * Asserts that a MO data wrapper represents an instance of a specific MO
     * class.
     * 
     * @param wrapper
     *            the wrapper to test.
     * @param moTypeNames
     *            the names of the MO classes that the wrapper should represent.
     * @throws UnsupportedMoTypeException
     *             if the wrapper doesn't represent an instance of the MO class.
     */
    public static void assertMoType(final MoDataWrapper wrapper,
            final String[] moTypeNames) throws UnsupportedMoTypeException
    {
        // Linear scan, first match wins; an empty array always throws.
        for (int i = 0; i < moTypeNames.length; i++)
        {
            if (moTypeNames[i].equals(wrapper.getMoTypeName()))
            {
                return;
            }
        }
        // The exception lists every accepted type, joined by makeString, as the expected type.
        throw new UnsupportedMoTypeException(wrapper.getMoTypeName(),
                makeString(moTypeNames));
    }


    /**
     * Asserts that the MO data wrapper has a specific data revision.
     * 
     * @param wrapper
     *            the wrapper to test.
     * @param revision
     *            the expected revision.
     * @throws WrongMoDataRevisionException
     *             if the wrapper doesn't have the expected data revision.
     */
    public static void assertMoDataRevision(final MoDataWrapper wrapper,
            final int revision) throws WrongMoDataRevisionException
    {
        if (wrapper.getRevision() != revision)
        {
            throw new WrongMoDataRevisionException(wrapper, revision);
        }
    }


    /**
     * Asserts that the MO data wrapper has a specific data revision, belonging
     * to a specific MO class.
     * 
     * @param wrapper
     *            the wrapper to test.
     * @param moTypeName
     *            the expected MO class.
     * @param revision
     *            the expected data revision.
     * @throws UnsupportedMoTypeException or WrongMoDataRevisionException
     *             if the wrapper doesn't pass the assertions.
     */
    public static void assertMoDataRevision(final MoDataWrapper wrapper,
            final String moTypeName, final int revision)
            throws UnsupportedMoTypeException, WrongMoDataRevisionException
    {
        // The type is checked before the revision, so a wrong type is reported as
        // UnsupportedMoTypeException even if the revision also differs.
        assertMoType(wrapper, moTypeName);
        assertMoDataRevision(wrapper, revision);
    }


    private static String makeString(String[] arr)
    {
        // Joins with ", " and no trailing separator: {"A","B"} gives "A, B", and an empty array
        // gives "".
        final StringBuffer sb = new StringBuffer();
        for (int i = 0; i < arr.length; i++)
        {
            sb.append(arr[i]);
            if (i < arr.length - 1)
            {
                sb.append(", ");
            }
        }
        return sb.toString();
    }
}
