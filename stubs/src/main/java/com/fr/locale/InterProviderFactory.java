package com.fr.locale;

import java.util.LinkedHashSet;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.Set;

/* Stand-in for the report platform's API, which is not rebuilt here: only what the plug-in calls. */
public final class InterProviderFactory {
    private static final InterProviderFactory PROVIDER = new InterProviderFactory();
    private final Set<String> bundles = new LinkedHashSet<String>();

    public static InterProviderFactory getProvider() {
        return PROVIDER;
    }

    /** Adds the bundle base path a locale finder returns. */
    public void addBundle(String basePath) {
        bundles.add(basePath);
    }

    /** The text of the first registered bundle that holds the key, or the key itself. */
    public String getLocText(String key) {
        for (String basePath : bundles) {
            try {
                ResourceBundle bundle = ResourceBundle.getBundle(basePath.replace('/', '.'));
                if (bundle.containsKey(key)) {
                    return bundle.getString(key);
                }
            } catch (MissingResourceException e) {
                // this bundle is not on the classpath: try the next
            }
        }
        return key;
    }
}
