// Stand-in for the node platform's upgrade control: takes part in an upgrade and is told of its triggers.
package se.elnolia.cello.upgradepackage.main.interfaces;

public interface UpgradeParticipator {

    String participatorName();

    void triggerIndicated(UpgradeMaster master, String trigger);
}
