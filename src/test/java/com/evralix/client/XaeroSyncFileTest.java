/*
 * Runs the Xaero sync scenario without Xaero's Minimap, and adds a check that a broken link ledger
 * is recovered from its backup.
 */
package com.evralix.client;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.Set;

import org.junit.jupiter.api.Test;

class XaeroSyncFileTest extends XaeroSyncScenario {
    @Override
    boolean live() {
        return false;
    }

    @Test
    void ledgerComesBackFromItsBackupWhenBroken() throws Exception {
        TestGame.start(dir, "--world", "Home", "--noXaero");
        XaeroLinkLedger.save(Set.of("minecraft:overworld|1|2|A"));
        XaeroLinkLedger.save(Set.of("minecraft:overworld|3|4|B"));
        // After two saves the backup holds the first set; breaking the main file makes load return
        // that set.
        TestGame.write(dir.resolve("config/evralix/xaero_links_sp_Home.json"), "{\"linked\": 5");
        assertEquals(Set.of("minecraft:overworld|1|2|A"), XaeroLinkLedger.load());
    }
}
