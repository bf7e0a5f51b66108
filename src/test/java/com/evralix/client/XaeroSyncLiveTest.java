/*
 * Runs the shared sync scenario with Xaero's Minimap live.
 */
package com.evralix.client;

class XaeroSyncLiveTest extends XaeroSyncScenario {
    @Override
    boolean live() {
        return true;
    }
}
