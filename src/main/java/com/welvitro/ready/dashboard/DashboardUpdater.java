/*
 * Fetches a dashboard updates index over HTTP, picks the entry for the running app version, and
 * downloads that entry's file into a local data directory, all on a supplied executor. start
 * submits the background task and getUpdateInfo blocks on its result. The task first refreshes the
 * local index file and then reads whatever copy is on disk, so an older local index is still used
 * when the download fails. Failures along the way are logged and end in an empty result rather
 * than an exception to the caller.
 */
package com.welvitro.ready.dashboard;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.welvitro.ready.core.DashboardUpdateInfo;
import com.welvitro.ready.core.DashboardUpdates;
import com.welvitro.ready.core.ReadyApiPaths;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Path;
import java.util.Optional;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.IOUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DashboardUpdater {

    static final String UPDATES_FILE_NAME = "dashboard-updates.json";
    private static final Logger logger = LoggerFactory.getLogger(DashboardUpdater.class);
    private final String baseUrl;
    private final String appVersion;
    private final ExecutorService executor;
    /**
     * Set together with updatesFile by setDataDirectory, which keeps the two paths in step.
     */
    private File dataDirectory;
    private Future<Optional<DashboardUpdateInfo>> updateTask;
    private File updatesFile;

    /**
     * Resolves a "dashboard" folder relative to the app data directory and points the updates file
     * into it before any task runs.
     */
    DashboardUpdater(String baseUrl, String appVersion, ExecutorService executor) {
        this.baseUrl = baseUrl;
        this.appVersion = appVersion;
        this.executor = executor;
        Path relativeToReadyApiDataDir = ReadyApiPaths.relativeToReadyApiDataDir("dashboard");
        ReadyApiPaths.ensureExistsAndCanWrite(relativeToReadyApiDataDir);
        setDataDirectory(relativeToReadyApiDataDir.toFile());
    }

    /**
     * Rebuilds the updates file path from the new directory, e.g. <dir>/dashboard-updates.json, so
     * the index always lives beside the downloaded files.
     */
    void setDataDirectory(File dataDirectory) {
        this.dataDirectory = dataDirectory;
        this.updatesFile = new File(this.dataDirectory, UPDATES_FILE_NAME);
    }

    public void start() {
        this.updateTask = this.executor.submit(new DownloadDashboardUpdatesTask());
    }

    /**
     * Waits with no timeout of its own; any failure, including a call before start (updateTask
     * still null) or an interrupted wait, is logged and mapped to Optional.empty().
     */
    public Optional<DashboardUpdateInfo> getUpdateInfo() {
        try {
            return this.updateTask.get();
        } catch (Exception e) {
            logger.warn("Dashboard tiles download task failed", e);
            return Optional.empty();
        }
    }

    private class DownloadDashboardUpdatesTask implements Callable<Optional<DashboardUpdateInfo>> {

        @Override
        public Optional<DashboardUpdateInfo> call() throws Exception {
            // A failed download is only logged inside, so execution continues with any index file
            // already on disk.
            downloadUpdatesFile();

            if (DashboardUpdater.this.updatesFile.exists()) {
                try {
                    try (InputStream in = new FileInputStream(DashboardUpdater.this.updatesFile)) {
                        Optional<DashboardUpdateInfo> updateInfo = parseUpdateInfo(in);
                        if (updateInfo.isPresent()) {
                            String updateFileName = updateInfo.get().getFileName();
                            // The file name comes from the remote JSON, so it must resolve inside
                            // the data directory before anything is written there.
                            File updateFile = new File(DashboardUpdater.this.dataDirectory, updateFileName);
                            if (!isInsideDataDirectory(updateFile)) {
                                logger.warn("Dashboard update file name {} does not resolve inside the data directory", updateFileName);
                                return Optional.empty();
                            }
                            // A file already present under that name is reused and not fetched
                            // again.
                            if (!updateFile.exists()) {
                                FileUtils.copyURLToFile(new URL(DashboardUpdater.this.baseUrl + "/" + updateFileName), updateFile, (int) TIMEOUT_MILLIS, (int) TIMEOUT_MILLIS);
                            }
                            return updateInfo;
                        }
                        return Optional.empty();
                    }
                } catch (Exception e) {
                    // Parse errors, an unsafe name check failing with IOException, and download
                    // errors all end here and yield an empty result.
                    logger.warn("Unexpected error reading Dashboard updates file", e);
                }
            }
            return Optional.empty();
        }

        /**
         * Canonical paths resolve ".." segments and symbolic links, so a name such as "../x.json"
         * ends up outside the base and is rejected; a name such as "." resolves to the base itself
         * and is rejected too.
         */
        private boolean isInsideDataDirectory(File file) throws IOException {
            Path base = DashboardUpdater.this.dataDirectory.getCanonicalFile().toPath();
            Path target = file.getCanonicalFile().toPath();
            return !target.equals(base) && target.startsWith(base);
        }

        /**
         * Reads the whole stream as one JSON document; any parse failure propagates to the
         * caller's catch.
         */
        private Optional<DashboardUpdateInfo> parseUpdateInfo(InputStream in) throws java.io.IOException {
            Gson gson = new GsonBuilder().create();
            DashboardUpdates updates = gson.fromJson(IOUtils.toString(in), DashboardUpdates.class);
            return updates.getUpdateForVersion(DashboardUpdater.this.appVersion);
        }

        /**
         * Runs the copy as a second task on the same executor so the wait can be bounded by
         * TIMEOUT_MILLIS; the calling task holds one thread meanwhile, so the executor needs
         * another free thread or the wait simply times out.
         */
        private void downloadUpdatesFile() {
            Future<Boolean> download = null;
            try {
                String remoteUrl = DashboardUpdater.this.baseUrl + "/" + UPDATES_FILE_NAME;
                final URL url = new URL(remoteUrl);
                download = executor.submit(() -> {
                    return downloadFromUrl(url);
                });
                // The returned flag is not inspected; a false result just leaves the previous
                // local file as it was.
                download.get(TIMEOUT_MILLIS, TimeUnit.MILLISECONDS);
            } catch (Exception e) {
                if (download != null) {
                    // Cancels with interruption so a timed-out copy does not keep running in the
                    // background.
                    download.cancel(true);
                }
                logger.info("Failed to read Dashboard updates from remote location - error: " + e);
            }
        }

        /**
         * Attempts to download the updates file from the given URL
         *
         * @param url the URL
         * @return true if the file was downloaded
         */
        private Boolean downloadFromUrl(URL url) {
            try {
                // Both connect and read timeouts are 3000 ms, narrowed from the long constant.
                FileUtils.copyURLToFile(url, updatesFile, (int) TIMEOUT_MILLIS, (int) TIMEOUT_MILLIS);
                return true;
            } catch (IOException e) {
                logger.info("Not able to download updates JSON file from URL {} - error: {}", url, e);
                return false;
            }
        }
    }

    /**
     * Used in milliseconds both as the outer wait in downloadUpdatesFile and as every connect and
     * read timeout.
     */
    private static final long TIMEOUT_MILLIS = 3000;

}
