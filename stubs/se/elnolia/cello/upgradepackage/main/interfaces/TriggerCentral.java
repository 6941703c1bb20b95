// Stand-in for the node platform's upgrade control: keeps the subscribed participators and indicates a
// trigger to each of them on behalf of a master.
package se.elnolia.cello.upgradepackage.main.interfaces;

import java.util.Vector;

public class TriggerCentral {

    private static final TriggerCentral INSTANCE = new TriggerCentral();
    private final Vector<UpgradeParticipator> participators = new Vector<UpgradeParticipator>();

    public static TriggerCentral subscribeAdmin() {
        return INSTANCE;
    }

    public void addUpgradeParticipator(UpgradeParticipator participator) {
        participators.add(participator);
    }

    public void indicateTrigger(UpgradeMaster master, String trigger) {
        for (UpgradeParticipator participator : new Vector<UpgradeParticipator>(participators)) {
            participator.triggerIndicated(master, trigger);
        }
    }
}
