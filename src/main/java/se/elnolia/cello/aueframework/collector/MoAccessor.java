package se.elnolia.cello.aueframework.collector;

import se.elnolia.cello.moframework.ManagedObject;
import se.elnolia.cello.moframework.MoFactory;
import se.elnolia.cello.moframework.MoFilter;
import se.elnolia.cello.moframework.MoIterator;

/**
 * Abstracts MO access of collectors.
 * <p>
 * MoAccessor can either provide access to the real MO repository or to a fake implementation.
 */
public interface MoAccessor {

	/**
	 * Lookup a managed object.
	 * <p>
	 * @param ldn local distinguished name of managed object
	 * @return managed object with given LDN, or null if MO does not exist
	 */
	ManagedObject lookup(String ldn);
		
	/**
	 * Lookup managed objects of given type.
	 * <p>
	 * @param typeName type of managed objects to look up
	 * @return managed objects of given type
	 */
	MoIterator lookupType(String typeName);		

	/**
	 * Select matching managed objects using a mo filter.
	 * <p>
	 * @param moFilter filter for selecting MO objects
	 * @return managed objects that matches the filter
	 */
	MoIterator select(MoFilter moFilter);
	
	/**
	 * Lookup MO factory
	 * 
	 * @param typeName type of MO
	 * @return MO factory
	 */
    MoFactory lookupMoFactory(String typeName);    
}
