package config;

/**
 * Settings that go with an Android context.
 */
public class ContextConfig {
}
