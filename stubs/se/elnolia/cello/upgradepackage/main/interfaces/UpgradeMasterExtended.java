// Stand-in for the node platform's upgrade control: a master that also takes a status code with
// details, and progress.
package se.elnolia.cello.upgradepackage.main.interfaces;

public interface UpgradeMasterExtended extends UpgradeMaster {

    void triggerConfirmed(UpgradeParticipator participator, String trigger, int status,
            String[] details);

    void triggerProgress(UpgradeParticipator participator, String trigger, String[] details);
}
