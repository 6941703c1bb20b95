package se.elnolia.cello.aueframework.collector;

import se.elnolia.cello.upgradepackage.main.interfaces.TriggerCentral;
import se.elnolia.cello.upgradepackage.main.interfaces.UpgradeMaster;
import se.elnolia.cello.upgradepackage.main.interfaces.UpgradeParticipator;

/**
 * Creating and maintaining UpgradeParticipator subscription to UCI.
 * 
 * UCI v1 support.
 */
public class UCI_v1_Proxy implements UpgradeParticipator, SystemUpgradeProxyExtended {

	private CollectorUpgradeParticipator participator = null;
	private UpgradeMaster master = null;
	
	public UCI_v1_Proxy(CollectorUpgradeParticipator participator) {

		this.participator = participator;
		// Subscribing in the constructor means UCI can call back before the caller holds the
		// reference.
		TriggerCentral.subscribeAdmin().addUpgradeParticipator(this);
	}
			
		
	public String participatorName() {
		return participator.participatorName();
	}

	/**
	 * The master is remembered from the latest indication so that later confirmations reach it.
	 */
	public void triggerIndicated(UpgradeMaster master, String trigger) {
		this.master = master;
		participator.triggerIndicated(trigger);		
	}
	
	
	public void triggerConfirmed(String trigger, boolean status) {
		// Confirmations that arrive before any trigger indication are dropped, because there is no
		// master yet.
		if (master != null) {
			master.triggerConfirmed(this, trigger, status);
		}		
	}

	public void triggerConfirmed(String trigger, boolean status, String[] details) {
		// details are not supported in UCI v1, just send the status
		triggerConfirmed(trigger, status);
	}

	public void triggerProgress(String trigger, String[] details) {
		// not supported in UCI v1
	}

	/**
	 * Any code other than OK or WITH_WARNING, including unknown values, is reported as not ok.
	 */
	public void triggerConfirmed(String trigger, int status, String[] details) {
		// UCI v1 only knows ok/not ok; a warning counts as ok
		if (status == AUE_CONFIRM_OK || status == AUE_CONFIRM_WITH_WARNING) {
			triggerConfirmed(trigger, true, details);
		} else {
			triggerConfirmed(trigger, false, details);
		}
	}
}
