package app.config;

/**
 * The type of ConfigHolder's defaults; nothing reads or writes a member of it yet.
 */
class ConfigStore {
}
