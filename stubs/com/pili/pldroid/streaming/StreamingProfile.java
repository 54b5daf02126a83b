// Stand-in for the Pili streaming SDK (com.pili.pldroid.streaming.StreamingProfile), which no registry serves.
// The publishing profile: the stream (the server's publish JSON) and the encoding and network settings.
package com.pili.pldroid.streaming;

import com.qiniu.android.dns.DnsManager;

import org.json.JSONObject;

public class StreamingProfile {
    public enum EncoderRCModes {
        QUALITY_PRIORITY, BITRATE_PRIORITY
    }

    /** A stream as the server describes it (id, hub, publish key and security, hosts). */
    public static class Stream {
        private final JSONObject json;

        public Stream(JSONObject json) {
            this.json = json == null ? new JSONObject() : json;
        }

        public String getStreamId() {
            return json.optString("id");
        }

        public String getHubName() {
            return json.optString("hub");
        }

        public String getPublishKey() {
            return json.optString("publishKey");
        }

        public String getPublishSecurity() {
            return json.optString("publishSecurity");
        }

        public String getPublishHost() {
            JSONObject hosts = json.optJSONObject("hosts");
            JSONObject publish = hosts == null ? null : hosts.optJSONObject("publish");
            return publish == null ? "" : publish.optString("rtmp");
        }

        public JSONObject toJSONObject() {
            return json;
        }

        @Override
        public String toString() {
            return json.toString();
        }
    }

    public static class StreamStatus {
        public int audioFps;
        public int videoFps;
        public long totalAVBitrate;
        public long audioBitrate;
        public long videoBitrate;
    }

    public static class StreamStatusConfig {
        private final int intervalSeconds;

        public StreamStatusConfig(int intervalSeconds) {
            this.intervalSeconds = intervalSeconds;
        }

        public int getIntervalSeconds() {
            return intervalSeconds;
        }
    }

    public static class SendingBufferProfile {
        private final float lowThreshold;
        private final float highThreshold;
        private final float durationLimit;
        private final long lowThresholdTimeout;

        public SendingBufferProfile(float lowThreshold, float highThreshold, float durationLimit, long lowThresholdTimeout) {
            this.lowThreshold = lowThreshold;
            this.highThreshold = highThreshold;
            this.durationLimit = durationLimit;
            this.lowThresholdTimeout = lowThresholdTimeout;
        }

        public float getLowThreshold() {
            return lowThreshold;
        }

        public float getHighThreshold() {
            return highThreshold;
        }

        public float getDurationLimit() {
            return durationLimit;
        }

        public long getLowThresholdTimeout() {
            return lowThresholdTimeout;
        }
    }

    private Stream stream;
    private int videoQuality;
    private int audioQuality;
    private int encodingSizeLevel;
    private EncoderRCModes encoderRCMode = EncoderRCModes.QUALITY_PRIORITY;
    private DnsManager dnsManager;
    private StreamStatusConfig streamStatusConfig = new StreamStatusConfig(3);
    private SendingBufferProfile sendingBufferProfile;

    public StreamingProfile setStream(Stream stream) {
        this.stream = stream;
        return this;
    }

    public Stream getStream() {
        return stream;
    }

    public StreamingProfile setVideoQuality(int quality) {
        videoQuality = quality;
        return this;
    }

    public int getVideoQuality() {
        return videoQuality;
    }

    public StreamingProfile setAudioQuality(int quality) {
        audioQuality = quality;
        return this;
    }

    public int getAudioQuality() {
        return audioQuality;
    }

    public StreamingProfile setEncodingSizeLevel(int level) {
        encodingSizeLevel = level;
        return this;
    }

    public int getEncodingSizeLevel() {
        return encodingSizeLevel;
    }

    public StreamingProfile setEncoderRCMode(EncoderRCModes mode) {
        encoderRCMode = mode;
        return this;
    }

    public EncoderRCModes getEncoderRCMode() {
        return encoderRCMode;
    }

    public StreamingProfile setDnsManager(DnsManager dnsManager) {
        this.dnsManager = dnsManager;
        return this;
    }

    public DnsManager getDnsManager() {
        return dnsManager;
    }

    public StreamingProfile setStreamStatusConfig(StreamStatusConfig config) {
        streamStatusConfig = config;
        return this;
    }

    public StreamStatusConfig getStreamStatusConfig() {
        return streamStatusConfig;
    }

    public StreamingProfile setSendingBufferProfile(SendingBufferProfile profile) {
        sendingBufferProfile = profile;
        return this;
    }

    public SendingBufferProfile getSendingBufferProfile() {
        return sendingBufferProfile;
    }
}
