/*
 * Wraps a CSUserSpaceAct so that a later run() call makes it show its guide arrow.
 */
package com.l99.ui.userdomain.activity;

class CSUserSpaceAct$28 implements Runnable {
    /**
     * Set once in the constructor, so every run() acts on that same activity.
     */
    final CSUserSpaceAct activity;

    CSUserSpaceAct$28(CSUserSpaceAct paramCSUserSpaceAct) {
        activity = paramCSUserSpaceAct;
    }

    @Override
    public void run() {
        activity.showGuideArrow();
    }
}
