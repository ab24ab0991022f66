/*
 * Stand-in for the Nate auth library's shared configuration.
 */
package com.sollara.infra.auth.conf;

public class ConfigurationFactory {
    private static final Configuration sInstance = new Configuration();

    public static Configuration getInstance() {
        return sInstance;
    }
}
