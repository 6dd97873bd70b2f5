package datasource;

import android.app.Application;

import music.videomaker.editor.tempo.vinkle.beat.vunkle.effect.R;

/**
 * Opens the app's data source with the application and the server key.
 */
public final class DataSourceHolder {
    public static final DataSourceHolder instance = new DataSourceHolder();

    public Application application;
    public String key;
    public DataSource dataSource;

    public final void init(Application application, String key) {
        this.application = application;
        this.key = key;
        dataSource = new DataSource(application, application.getString(R.string.server_url), key);
    }

    public final DataSource getDataSource() {
        return dataSource;
    }
}
