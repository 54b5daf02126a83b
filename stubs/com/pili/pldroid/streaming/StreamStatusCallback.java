// Stand-in for the Pili streaming SDK (com.pili.pldroid.streaming.StreamStatusCallback), which no registry serves.
package com.pili.pldroid.streaming;

public interface StreamStatusCallback {
    void notifyStreamStatusChanged(StreamingProfile.StreamStatus status);
}
