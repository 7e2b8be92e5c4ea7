/*
 * Builds one JSON analytics packet per event and hands its string to a ReportSender. The packet
 * holds the current time, SDK and app identity, device details and three installed-app flags. The
 * shorter report methods fill a missing url, scheme or info with an empty string and pass no extra
 * params to buildAndSend. init must run first: it stores the Context in the static appContext used
 * for the app flags, and it initialises the transport. A single shared instance is created through
 * InstanceHolder.
 */
package kepler.jd;

import android.content.Context;
import android.text.TextUtils;

import com.kepler.jd.sdk.dev.DevSetting;

import java.net.URLEncoder;
import java.util.Map;

import org.json.JSONObject;

public class EventReporter
{
	public ReportSender transport = new ReportSender();
	public static Context appContext;
	
	public EventReporter init(final Context context)
	{
		appContext = context;
		transport.init(context);
		return this;
	}
	
	public synchronized void reportEvent(final String eventId)
	{
		reportEventWithInfo(eventId, "", "", "");
	}
	
	public synchronized void reportEventWithUrl(final String eventId, final String url)
	{
		reportEventWithInfo(eventId, url, "", "");
	}
	
	public synchronized void reportEventWithScheme(final String eventId,
			final String url, final String scheme)
	{
		reportEventWithInfo(eventId, url, scheme, "");
	}
	
	public synchronized void reportEventWithInfo(final String eventId,
			final String url, final String scheme, final String info)
	{
		Map<String, String> map = null;
		buildAndSend(eventId, url, scheme, info, map);
	}
	
	public synchronized void buildAndSend(final String eventId,
			final String url, final String scheme, final String info,
			final Map<String, String> params)
	{
		// Events with a null or empty id are dropped silently before any work is done.
		if (TextUtils.isEmpty(eventId))
			return;
		
		try
		{
			JSONObject packet = new JSONObject();
			packet.put("timestamp", String.valueOf(System.currentTimeMillis()));
			if (null != params && !params.isEmpty())
			{
				for (String key : params.keySet())
				{
					// Params are written before the fixed fields, so a param key such as "os" is
					// overwritten by the later put. Each value is URL-encoded as UTF-8.
					packet.put(key, URLEncoder.encode(params.get(key), "utf-8"));
				}
			}
			packet.put("sdkType", "union");
			packet.put("sdkVer", DevSetting.getKeplerVersion());
			packet.put("sdkBuild", DevSetting.getSdkBuild());
			packet.put("appKey", KeplerConfig.getInstance().getKeplerAppKey());
			packet.put("os", "android");
			packet.put("appVer", ParamEncoder.encode(DeviceInfo2.getVersionName(ContextHolder
					.getApplicationContext())
					+ "_"
					+ DeviceInfo2.getVersionCode(ContextHolder
							.getApplicationContext())));
			packet.put("appPackage", ParamEncoder.encode(DeviceInfo2
					.getPackageName(ContextHolder.getApplicationContext())));
			packet.put("androidVer", ParamEncoder.encode(DeviceInfo2.getOsVersion(ContextHolder
					.getApplicationContext())));
			packet.put("deviceModel", ParamEncoder.encode(DeviceInfo2.getBrand(ContextHolder
					.getApplicationContext())
					+ "_"
					+ DeviceInfo2.getModel(ContextHolder.getApplicationContext())));
			packet.put("eventId", eventId);
			packet.put("url", url);
			packet.put("scheme", ParamEncoder.encode(scheme));
			packet.put("hasJD", DeviceInfo2.hasJd(appContext));
			packet.put("hasJX", DeviceInfo2.hasJx(appContext));
			packet.put("hasJXLite", DeviceInfo2.hasJxLite(appContext));
			// info goes through URLEncoder, scheme uses ParamEncoder, and url is stored as given.
			packet.put("info", URLEncoder.encode(info, "utf-8"));
			transport.send(packet.toString());
		}
		catch (Exception e)
		{
			// Any failure while building or sending is only printed, so callers never see an
			// exception. This includes a null info, which makes URLEncoder.encode throw.
			e.printStackTrace();
		}
	}
	
	/**
	 * The holder's static field is initialised on the first call to getInstance, giving one shared
	 * reporter per class loader.
	 */
	public static class InstanceHolder
	{
		public static final EventReporter instance = new EventReporter();
	}
	
	public static EventReporter getInstance()
	{
		return InstanceHolder.instance;
	}
}
