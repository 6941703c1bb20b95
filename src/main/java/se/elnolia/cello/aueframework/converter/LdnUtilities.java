/*
 * Static helpers for local distinguished names (LDNs). They pick a reference out of a sequence
 * attribute by its LDN, find an MO through an accessor by LDN, and derive the MO type from an LDN.
 * findMoInstance uses getTypeFromLdn to narrow the search to one type before it compares full
 * LDNs.
 */
package se.elnolia.cello.aueframework.converter;

import java.util.Collection;
import java.util.Iterator;

import se.elnolia.cello.moframework.Attribute;
import se.elnolia.cello.moframework.ReferenceAttribute;
import se.elnolia.cello.moframework.SequenceAttribute;

public class LdnUtilities {

    public static ReferenceAttribute findReference(String referenceAsLdn,
            SequenceAttribute attribute) {
        Attribute[] referenceAttributes = (Attribute[])attribute.getValue(null);
        for(int i=0; i<referenceAttributes.length; i++) {
            // The class must match exactly, so subclasses of ReferenceAttribute are passed over,
            // and a null search LDN never matches.
            if (referenceAttributes[i].getClass().equals(ReferenceAttribute.class)) {
                ReferenceAttribute referenceAttribute = (ReferenceAttribute)referenceAttributes[i];
                String referenceLdn = referenceAttribute.getReferenceAsLDN();
                if (referenceLdn!=null && referenceLdn.equals(referenceAsLdn)) {
                    return referenceAttribute;
                }
            }
        }
        return null;
    }

    public static MoDataWrapper findMoInstance(MoDataAccessor moDataAccessor, String ldn) {
        Collection col = moDataAccessor.getByType(getTypeFromLdn(ldn));
        for(Iterator it = col.iterator(); it.hasNext();) {
           MoDataWrapper moDataWrapper = (MoDataWrapper)it.next();
           if (moDataWrapper.getLocalDistinguishedName().equals(ldn)) {
               return moDataWrapper;
           }
        }
        return null;
    }

    public static String getTypeFromLdn(String ldn) {
       int lastEqualSignIndex = ldn.lastIndexOf("=");
       if (lastEqualSignIndex < 0) {
           return null;
       }
       // The type is the text between the last comma and the last '='. With no comma, lastIndexOf
       // gives -1 and the start is 0. Example: "A=1,Equipment=2" yields "Equipment".
       return ldn.substring(ldn.lastIndexOf(",")+1, lastEqualSignIndex);
    }

}
