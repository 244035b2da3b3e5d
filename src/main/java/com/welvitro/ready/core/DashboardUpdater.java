/*
 * Fetches a JSON update index and the file it names from a base URL into a local dashboard
 * directory, in the background. start submits a task to the supplied executor, and the task runs
 * in order: refresh the index within a time limit, parse whatever copy is on disk, pick the entry
 * for this version, then fetch the named file if it is missing. getUpdateInfo waits for that task
 * and turns any failure into an empty Optional, so start must be called before it.
 */
package com.welvitro.ready.core;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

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

public class DashboardUpdater
{
	static final String DASHBOARD_UPDATES_FILE_NAME = "dashboard-updates.json";

	/**
	 * Bounds the wait for the index download and, cast to int, serves as both connect and read
	 * timeout for each copy.
	 */
	private static final long DOWNLOAD_TIMEOUT_MS = 3000;

	private static final Logger logger = LoggerFactory.getLogger( DashboardUpdater.class );

	private final String dashboardUpdatesUrl;
	private final String readyApiVersion;

	private final ExecutorService executor;

	private File dashboardDirectory;
	private Future<Optional<DashboardUpdateInfo>> downloadResult;
	private File localUpdatesFile;

	DashboardUpdater( String dashboardUpdatesUrl, String readyApiVersion, ExecutorService executor )
	{
		this.dashboardUpdatesUrl = dashboardUpdatesUrl;
		this.readyApiVersion = readyApiVersion;
		this.executor = executor;

		Path dashboardDirectoryPath = ReadyApiPaths.relativeToReadyApiDataDir( "dashboard" );
		ReadyApiPaths.ensureExistsAndCanWrite( dashboardDirectoryPath );
		setDashboardDirectory( dashboardDirectoryPath.toFile() );
	}

	/**
	 * Keeps localUpdatesFile in step with the directory, since both paths the task uses derive
	 * from this one.
	 */
	void setDashboardDirectory( File directory )
	{
		this.dashboardDirectory = directory;
		this.localUpdatesFile = new File( dashboardDirectory, DASHBOARD_UPDATES_FILE_NAME );
	}

	public void start()
	{
		downloadResult = executor.submit( new DownloadDashboardUpdatesTask() );
	}

	/**
	 * Obtain information about updates needed for a given ReadyAPI version
	 *
	 * @return Dashboard updates info. Empty if there is no updates info found for current version
	 */
	public Optional<DashboardUpdateInfo> getUpdateInfo()
	{
		try
		{
			// Blocks until the task finishes, with no time limit of its own.
			return downloadResult.get();
		}
		catch( Exception e )
		{
			logger.warn( "Dashboard tiles download task failed", e );
			return Optional.empty();
		}
	}

	/**
	 * Task to download "dashboard-updates.json" file and the update file it refers to
	 */
	private class DownloadDashboardUpdatesTask implements Callable<Optional<DashboardUpdateInfo>>
	{
		@Override
		public Optional<DashboardUpdateInfo> call() throws Exception
		{
			downloadRemoteUpdatesFile();

			// Runs even when the refresh above failed or timed out, so an index saved by an
			// earlier run is still used.
			if( localUpdatesFile.exists() )
			{
				try( InputStream input = new FileInputStream( localUpdatesFile ) )
				{
					Optional<DashboardUpdateInfo> updateInfo = readUpdateInfo( input );

					if( updateInfo.isPresent() )
					{
						String fileName = updateInfo.get().getFileName();
						File localUpdateFile = resolveInDashboardDirectory( fileName );
						// An update file already on disk is reused as is, and only a missing one
						// is fetched, from the same base URL as the index.
						if( !localUpdateFile.exists() )
						{
							URL serverFileUrl = new URL( dashboardUpdatesUrl + "/" + fileName );
							FileUtils.copyURLToFile( serverFileUrl, localUpdateFile, ( int )DOWNLOAD_TIMEOUT_MS, ( int )DOWNLOAD_TIMEOUT_MS );
						}

						return updateInfo;
					}
					else
					{
						return Optional.empty();
					}
				}
				catch( Exception e )
				{
					// Parse, path-check and download errors all end here and fall through to an
					// empty result.
					logger.warn( "Unexpected error reading Dashboard updates file", e );
				}
			}

			return Optional.empty();
		}

		private File resolveInDashboardDirectory( String fileName ) throws IOException
		{
			File file = new File( dashboardDirectory, fileName );
			// Comparing canonical paths resolves .. segments and links, so a name such as ../x is
			// rejected instead of being written outside the directory.
			Path basePath = dashboardDirectory.getCanonicalFile().toPath();
			if( !file.getCanonicalFile().toPath().startsWith( basePath ) )
			{
				throw new IOException( "Dashboard update file name points outside of the dashboard directory: " + fileName );
			}
			return file;
		}

		private Optional<DashboardUpdateInfo> readUpdateInfo( InputStream input ) throws IOException
		{
			Gson jsonParser = new GsonBuilder().create();

			DashboardUpdates dashboardUpdates = jsonParser.fromJson( IOUtils.toString( input ), DashboardUpdates.class );
			return dashboardUpdates.getUpdateForVersion( readyApiVersion );
		}

		private void downloadRemoteUpdatesFile()
		{
			Future<Boolean> downloadTask = null;
			try
			{
				String updatesInfoUrl = dashboardUpdatesUrl + "/" + DASHBOARD_UPDATES_FILE_NAME;
				URL jsonUpdatesInfoUrl = new URL( updatesInfoUrl );

				// Runs as a separate task on the same executor so its wait can be bounded; with
				// the two-thread pool built in Core, the outer task and this one each hold a
				// thread.
				downloadTask = executor.submit( () -> doDownloadFile( jsonUpdatesInfoUrl ) );
				downloadTask.get( DOWNLOAD_TIMEOUT_MS, TimeUnit.MILLISECONDS );
			}
			catch( Exception e )
			{
				if( downloadTask != null )
				{
					// Interrupts the copy on timeout; the error is only logged and call goes on to
					// read the local file.
					downloadTask.cancel( true );
				}
				logger.info( "Failed to read Dashboard updates from remote location - error: " + e );
			}
		}

		private Boolean doDownloadFile( URL jsonUpdatesInfoUrl )
		{
			try
			{
				FileUtils.copyURLToFile( jsonUpdatesInfoUrl, localUpdatesFile, ( int )DOWNLOAD_TIMEOUT_MS, ( int )DOWNLOAD_TIMEOUT_MS );
				return true;
			}
			catch( IOException e )
			{
				logger.info( "Not able to download updates JSON file from URL {} - error: {}", jsonUpdatesInfoUrl, e );
				return false;
			}
		}
	}
}
