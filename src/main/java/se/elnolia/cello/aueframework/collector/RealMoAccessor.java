/*
 * Implements MoAccessor by passing each call straight to the framework singletons: MoRepository
 * for lookups and selection, MibMgr for the MIB root, and MoFactoryMgr for factories. It holds no
 * state of its own.
 */
package se.elnolia.cello.aueframework.collector;

import se.elnolia.cello.moframework.ManagedObject;
import se.elnolia.cello.moframework.MibMgr;
import se.elnolia.cello.moframework.MoFactory;
import se.elnolia.cello.moframework.MoFactoryMgr;
import se.elnolia.cello.moframework.MoFilter;
import se.elnolia.cello.moframework.MoIterator;
import se.elnolia.cello.moframework.MoRepository;

/**
 * Real implementation mapping requests to the MO Framework.
 * <p>
 */
public class RealMoAccessor implements MoAccessor {
		    
	/**
	 * @see se.elnolia.cello.aueframework.collector.MoAccessor#lookup(java.lang.String)
	 */
	public ManagedObject lookup(String ldn) {
		// Returns whatever the repository returns; the interface documents null when no MO has
		// this LDN.
		return MoRepository.instance().lookup(ldn);
	}

	/**
	 * @see se.elnolia.cello.aueframework.collector.MoAccessor#lookupType(java.lang.String)
	 */
	public MoIterator lookupType(String typeName) {
		return MoRepository.instance().lookupType(typeName);
	}
	
	/**
	 * @see se.elnolia.cello.aueframework.collector.MoAccessor#select(se.elnolia.cello.moframework.MoFilter)
	 */
	public MoIterator select(MoFilter moFilter) {
		// Selection is anchored at the MIB's root MO, so the caller supplies only the filter.
		ManagedObject meMo = MibMgr.instance().getMib().getRootMo();
		return MoRepository.instance().select(meMo, -1, moFilter);
	}
	
	
	/**
	 * The MO type name is passed as given to the factory manager.
	 */
	public MoFactory lookupMoFactory(String typeName) {
		return MoFactoryMgr.instance().lookup(typeName);
	}
}
