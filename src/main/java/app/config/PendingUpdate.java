package app.config;

/**
 * The type of ConfigHolder's pending update; nothing reads or writes a member of it yet.
 */
class PendingUpdate {
}
