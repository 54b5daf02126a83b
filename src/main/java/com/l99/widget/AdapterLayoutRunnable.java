package com.l99.widget;

class AdapterLayoutRunnable implements Runnable {

    final AdapterView adapterView;

    AdapterLayoutRunnable(AdapterView adapterView) {
        this.adapterView = adapterView;
    }

    /**
     * Fires selection only after the view has synced to new data. Until then it reposts itself,
     * and it stops silently if the adapter is gone.
     */
    public void run() {

        if (adapterView.dataChanged) {
            // Data has changed between when this was posted and now.
            // We need to wait until the AdapterView has been synched to the
            // data.
            if (adapterView.getAdapter() != null) {
                adapterView.post(this);
            }
        } else {
            adapterView.fireOnSelected();
        }
    }

}
