package jp.co.weltalin.android.common;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * Reads the app's distribution settings from the properties file app_config.properties in its
 * assets.
 */
public class AppConfigReader {

    private static final String FILE_NAME = "app_config.properties";

    private final Context context;

    private final Properties values = new Properties();

    public AppConfigReader(Context context) {
        this.context = context;
    }

    /**
     * @throws IOException when the file is missing or unreadable
     */
    public void load() throws IOException {
        InputStream is = context.getAssets().open(FILE_NAME);
        try {
            values.load(is);
        } finally {
            is.close();
        }
    }

    /**
     * @return the value of key, or null when it is not set
     */
    public String getValue(String key) {
        return values.getProperty(key);
    }
}
