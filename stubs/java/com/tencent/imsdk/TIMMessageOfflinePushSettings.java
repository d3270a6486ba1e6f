// Stand-in for Tencent IM's TIMMessageOfflinePushSettings: the offline push text and options of a message.
package com.tencent.imsdk;

public class TIMMessageOfflinePushSettings {
    private boolean enabled;
    private String descr;

    public enum NotifyMode {
        Custom
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    boolean isEnabled() {
        return enabled;
    }

    public void setDescr(String descr) {
        this.descr = descr;
    }

    String getDescr() {
        return descr;
    }

    /**
     * This setter and the settings setters below keep nothing, whereas Tencent IM stores these
     * values for the offline push.
     */
    public void setExt(byte[] ext) {
    }

    public void setAndroidSettings(AndroidSettings androidSettings) {
    }

    public static class AndroidSettings {
        public void setTitle(String title) {
        }

        public void setNotifyMode(NotifyMode notifyMode) {
        }
    }

    public static class IOSSettings {
        public void setBadgeEnabled(boolean badgeEnabled) {
        }
    }
}
