// Stand-in for the Pili streaming SDK (com.pili.pldroid.streaming.MicrophoneStreamingSetting), which no registry
// serves.
package com.pili.pldroid.streaming;

public class MicrophoneStreamingSetting {
    private boolean bluetoothSCOEnabled;
    private int sampleRate = 44100;

    public MicrophoneStreamingSetting setBluetoothSCOEnabled(boolean enabled) {
        bluetoothSCOEnabled = enabled;
        return this;
    }

    public boolean isBluetoothSCOEnabled() {
        return bluetoothSCOEnabled;
    }

    public MicrophoneStreamingSetting setSampleRate(int sampleRate) {
        this.sampleRate = sampleRate;
        return this;
    }

    public int getSampleRate() {
        return sampleRate;
    }
}
