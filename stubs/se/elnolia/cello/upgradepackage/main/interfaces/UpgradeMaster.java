// Stand-in for the node platform's upgrade control: the master of an upgrade, which indicates triggers
// and is given their confirmations.
package se.elnolia.cello.upgradepackage.main.interfaces;

public interface UpgradeMaster {

    void triggerConfirmed(UpgradeParticipator participator, String trigger, boolean status);
}
