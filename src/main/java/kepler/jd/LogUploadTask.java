/*
 * Runnable that sends a single GET request to a fixed log endpoint and logs whether it succeeded.
 * The query string is filled with the app code and the version passed to the constructor. run
 * opens the connection through openConnection2, reads the whole response body, and treats only a
 * 2xx status as success. In every case it closes the stream and disconnects. Nothing is returned
 * to the caller, so outcomes are visible only through DebugLog.
 */
package kepler.jd;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;

public class LogUploadTask implements Runnable {
	
	public final String urlTemplate = "https://knicks.jd.com/log/server?t=%s&v=%s";
	public final String appCode = "YOUR_APP_ID";
	public String logVersion = null;
	public LogUploadTask (String version) {
		logVersion = version;
	}
	
	/**
	 * The url argument is ignored because the address always comes from urlTemplate. A null
	 * logVersion is formatted as the text "null" in the query.
	 */
	public URLConnection openConnection2(String url) throws IOException
	{
		String realUrl = String.format(urlTemplate, appCode, logVersion);
		
		HttpURLConnection httpUrlConnection = (HttpURLConnection) (new URL(realUrl)).openConnection();
		// Both the connect and the read time out after 10 seconds, so a stalled server ends the
		// task with an exception instead of blocking the thread.
		httpUrlConnection.setConnectTimeout(10000);
		httpUrlConnection.setReadTimeout(10000);
		// request
		httpUrlConnection.setRequestMethod("GET");
		httpUrlConnection.setRequestProperty("Content-Type", "text/xml;charset=GBK");

		return httpUrlConnection;
	}
	
	@Override
	public void run() {
		DebugLog.logTagged("MtaConnectionProcessor", "开始上报埋点=================================================");
		URLConnection connection = null;
		BufferedInputStream bReader = null;
		boolean flag = false;
		try {
			connection = openConnection2("");
			connection.connect();
			bReader = new BufferedInputStream(connection.getInputStream());
			// response
			ByteArrayOutputStream baos = new ByteArrayOutputStream(256);
			int n;
			// Reads byte by byte into a buffer that starts at 256 bytes. The body is decoded as
			// UTF-8 only for the success log.
			while ((n = bReader.read()) != -1) {
				baos.write(n);
			}
			flag = true;
			// flag becomes true once the body is fully read, then is cleared unless the status is
			// within 200..299. For example, 204 counts as success and 302 as failure.
			if ((connection instanceof HttpURLConnection)) {
				int responseCode = ((HttpURLConnection) connection).getResponseCode();
				DebugLog.logTagged("MtaConnectionProcessor", "上报埋点网络状态返回码-responseCode：" + responseCode);
				if ((responseCode < 200) || (responseCode >= 300)) {
					flag = false;
				}
			}
			//成功
			if (flag) {
				DebugLog.logTagged("MtaConnectionProcessor", "上报埋点成功-reponse：" + baos.toString("UTF-8"));
			} else {
			//失败
				DebugLog.logTagged("MtaConnectionProcessor", "上报埋点失败");
			}
		} catch (Throwable e) {
			// Any Throwable is logged and not rethrown. This includes timeouts and the error
			// statuses that make getInputStream throw.
			DebugLog.logTagged("MtaConnectionProcessor", "上报埋点失败");
			DebugLog.logTagged("trace","update data" + e.getMessage());
		}finally{
			//不管是否失败,都关闭连接
			if (bReader != null) {
				try {
					bReader.close();
				} catch (IOException e) {

				}
			}
			if ((connection != null) && ((connection instanceof HttpURLConnection))) {
				((HttpURLConnection) connection).disconnect();
			}
			DebugLog.logTagged("MtaConnectionProcessor", "上报埋点结束=================================================");
		}
	}
}
