package com.torbenex.alerthandler;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads a text file on a background thread; callers move back to the UI thread themselves.
 */
public class HttpConnectionHandler
{
	/**
	 * Exactly one callback method runs per call. It runs on the new thread, so UI work inside it
	 * must be posted to the main thread.
	 */
	public static void GetTextFileFromServer(final String aUrl, final IHttpTextReaderCallback aCallback)
	{
		new Thread(new Runnable() {
			@Override
			public void run() {
				String lText;
				try
				{
					HttpURLConnection lConnection = (HttpURLConnection) new URL(aUrl).openConnection();
					// 15 s for the connect and 15 s for each read. A stalled server ends in
					// failedToReceiveData.
					lConnection.setConnectTimeout(15000);
					lConnection.setReadTimeout(15000);
					// An error status throws here, so it is reported as a failure.
					InputStream lInput = lConnection.getInputStream();
					ByteArrayOutputStream lOutput = new ByteArrayOutputStream();
					byte[] lBuffer = new byte[4096];
					int lLength;
					// read returns -1 at end of stream, which ends the loop.
					while ((lLength = lInput.read(lBuffer)) > 0) {
						lOutput.write(lBuffer, 0, lLength);
					}
					lInput.close();
					lConnection.disconnect();
					// The body is always decoded as UTF-8, whatever charset the server declares.
					lText = lOutput.toString("UTF-8");
				}
				catch (Exception e)
				{
					aCallback.failedToReceiveData();
					return;
				}
				aCallback.dataReceived(lText);
			}
		}).start();
	}
}
