/*
 * Registers itself as an UpgradeParticipator with TriggerCentral when it is built, then relays
 * between UCI and a collector participator. triggerIndicated stores the master and forwards the
 * trigger. The confirm and progress methods send back through that stored master, so they need a
 * prior triggerIndicated call.
 */
package se.elnolia.cello.aueframework.collector;

import se.elnolia.cello.upgradepackage.main.interfaces.TriggerCentral;
import se.elnolia.cello.upgradepackage.main.interfaces.UpgradeMaster;
import se.elnolia.cello.upgradepackage.main.interfaces.UpgradeMasterExtended;
import se.elnolia.cello.upgradepackage.main.interfaces.UpgradeParticipator;

/**
 * Creating and maintaining UpgradeParticipator subscription to UCI.
 * 
 * UCI v2 support.
 */
public class UCI_v2_Proxy implements SystemUpgradeProxyExtended, UpgradeParticipator {

	private CollectorUpgradeParticipator participator = null;
	private UpgradeMasterExtended master = null;
	
	public UCI_v2_Proxy(CollectorUpgradeParticipator participator) throws NoClassDefFoundError {

		this.participator = participator;
		TriggerCentral.subscribeAdmin().addUpgradeParticipator(this);
	}
			
		
	public String participatorName() {

		return participator.participatorName();
	}

	public void triggerIndicated(UpgradeMaster master, String trigger) {

		// The cast throws ClassCastException if the master lacks the extended interface.
		this.master = (UpgradeMasterExtended) master;
		participator.triggerIndicated(trigger);
	}

	public void triggerConfirmed(String trigger, boolean status) {

		master.triggerConfirmed(this, trigger, status);
	}

	public void triggerConfirmed(String trigger, boolean status, String[] details) {

		// A boolean status maps to AUE_CONFIRM_OK (1) or AUE_CONFIRM_NOK (0) so the details can go
		// through the extended call.
		master.triggerConfirmed(this, trigger, status?AUE_CONFIRM_OK:AUE_CONFIRM_NOK, details);
	}

	public void triggerProgress(String trigger, String[] details) {
		master.triggerProgress(this, trigger, details);
	}

	public void triggerConfirmed(String trigger, int status, String[] details) {

		// The int status passes through unchanged, so AUE_CONFIRM_WITH_WARNING reaches the master
		// as is.
		master.triggerConfirmed(this, trigger, status, details);
	}
}
