/*
 * Holds three fixed key strings and three state fields that start empty: no defaults, no pending
 * update, time zero.
 */
package app.config;

public class ConfigHolder {
    private final String lastConfigTimeKey = "last_config_time";
    private final String reportPolicyKey = "report_policy";
    private final String onlineConfigKey = "online_config";

    private ConfigStore defaults = null;
    private PendingUpdate pendingUpdate = null;
    private long lastConfigTime = 0L;

}
