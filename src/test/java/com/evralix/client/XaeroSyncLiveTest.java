package com.evralix.client;

class XaeroSyncLiveTest extends XaeroSyncJob {
    @Override
    boolean live() {
        return true;
    }
}
