/*
 * Produces a device identifier for the app and keeps it in static fields and in preferences.
 * getDeviceId is the entry point. It returns nothing until the privacy flag is stored, and
 * otherwise reuses the cached or last persisted id. Failing that, it tries the telephony id, the
 * OAID set through setOaid, the Android ID and finally a MAC address, persisting whatever it ends
 * with under last_device_id. The other methods are the per-source lookups it calls, plus
 * install-time, Wi-Fi and BSSID helpers that read platform services through AppContext.
 */
package unnamed;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import java.net.NetworkInterface;
import java.util.Collections;
import java.util.List;
import androidx.core.content.ContextCompat;

public class DeviceIdentifier {
    /**
     * deviceId caches the result of getDeviceId, oaid is supplied from outside through setOaid,
     * and cachedMacAddress keeps the last MAC lookup.
     */
    public static String deviceId = "";
    public static String oaid = "";
    public static String cachedMacAddress;

    @SuppressLint("HardwareIds")
    public static String getDeviceId() {
        // Until the preference privacy_dialog_show is true, the result is "" and nothing is read,
        // cached or stored.
        boolean privacy = PreferenceHelper.getInstance().getBoolean("privacy_dialog_show", false);
        if (!privacy) {
            return "";
        }

        // On API 23 to 28 without READ_PHONE_STATE, this returns "" even when deviceId is already
        // cached.
        if (Build.VERSION.SDK_INT >= 23 && Build.VERSION.SDK_INT <= 28) {
            if (ContextCompat.checkSelfPermission(AppContext.get(),
                    Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                return "";
            }
        }
        // The cached value is reused only when it is non-empty and not the fixed value
        // 02:00:00:00:00:00; otherwise the lookup runs again.
        if (StringUtil.isEmpty(deviceId) || "02:00:00:00:00:00".equals(deviceId)) {
            // A persisted id takes priority and is returned without being stored again.
            if (hasLastDeviceId()) {
                deviceId = getLastDeviceId();
                Log.d("android10", "jdoe set deviceId from lastDeviceId, is " + deviceId);
                return deviceId;
            } else if (AppContext.waitingOaid) {
                Log.d("android10", "jdoe getDeviceId is waitting oaid ");
                return "";
            }
            try {
                // The telephony id is read only up to API 28 and only with the permission.
                // Exceptions are printed, and the lookup falls through to the other sources.
                if (Build.VERSION.SDK_INT <= 28 ) {

                    @SuppressWarnings("ResourceType")
                    TelephonyManager tm = (TelephonyManager) AppContext.get().getSystemService(Context.TELEPHONY_SERVICE);
                        if (ContextCompat.checkSelfPermission(AppContext.get(),
                                Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {

                            deviceId = tm.getDeviceId();
                            Log.d("android10", "jdoe device telephonyManager.getDeviceId() is " + deviceId);

                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The OAID and then the Android ID are tried only above API 28 or when
            // isInstalledSameTime holds. Each is tried only while deviceId is still empty.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P || isInstalledSameTime(AppContext.get())) {
                if (StringUtil.isEmpty(deviceId)) {
                    deviceId = getOaid();
                    Log.d("android10", "jdoe set deviceId from oaid, is " + deviceId);
                }
                if (StringUtil.isEmpty(deviceId)) {
                    deviceId = getAndroidId();
                    Log.d("android10", "jdoe set deviceId from androidId, is " + deviceId);
                }
            }
            // The MAC address is the last fallback for any case still empty here.
            if (StringUtil.isEmpty(deviceId)) {
                deviceId = getMacAddress2();
            }

            // Whatever the result, even "" or a MAC, it is persisted; getLastDeviceId later
            // ignores stored values containing ':'.
            PreferenceHelper.getInstance().putString("last_device_id", deviceId);
        }

        if (!TextUtils.isEmpty(deviceId)) {
            "02:00:00:00:00:00".equals(deviceId);
        }
        return deviceId;
    }

    @SuppressLint("HardwareIds")
    public static boolean hasDeviceId() {
        try {
            @SuppressWarnings("ResourceType")
            TelephonyManager tm = (TelephonyManager) AppContext.get().getSystemService(Context.TELEPHONY_SERVICE);
            if (ContextCompat.checkSelfPermission(AppContext.get(),
                    Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
                if (Build.VERSION.SDK_INT <= 28) return !TextUtils.isEmpty(tm.getDeviceId());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public static boolean hasLastDeviceId(){
        return StringChecksKt.isNotNullOrEmpty(getLastDeviceId());

    }
	public static String getLastDeviceId() {
        // Returns "" when the preference is missing, empty or contains ':'. For example,
        // "0A:1B:2C:3D:4E:5F" gives "".
        boolean hasStored = StringChecksKt.isNotNullOrEmpty(PreferenceHelper.getInstance().getString("last_device_id"));
        String lastDeviceId = "";
        if (hasStored) {
            String stored = PreferenceHelper.getInstance().getString("last_device_id");
            // stored MAC addresses are not reused
            if (!stored.contains(":")) {
                lastDeviceId = stored;
            }
        }
        return lastDeviceId;
    }
    /**
     * Uses the Wi-Fi manager's address when Wi-Fi is connected. It falls back to the wlan0
     * interface when that address is empty or the fixed value, then turns '-' into ':'. Any
     * exception gives the fixed value.
     */
    public static String getMacAddress2() {
        try {

            if (!TextUtils.isEmpty(cachedMacAddress) && cachedMacAddress.equals("02:00:00:00:00:00") ) {
                return cachedMacAddress;
            }
            if (DeviceIdentifier.isWifiConnected()) {
                cachedMacAddress = getWifiMacAddress();
            }
            if (TextUtils.isEmpty(cachedMacAddress) || "02:00:00:00:00:00".equals(cachedMacAddress)) {
                cachedMacAddress = getWlanMacAddress();
            }

            cachedMacAddress = cachedMacAddress.replace("-", ":");
            return cachedMacAddress;
        } catch (Exception e) {
            return "02:00:00:00:00:00";
        }

    }


    /**
     * Only an interface named wlan0, compared case-insensitively, is used. A null hardware address
     * gives "", while no such interface or an exception gives the fixed value.
     */
    public static String getWlanMacAddress() {
        try {
            List<NetworkInterface> interfaces = Collections.list(NetworkInterface.getNetworkInterfaces());
            for (NetworkInterface networkInterface : interfaces) {
                if (!networkInterface.getName().equalsIgnoreCase("wlan0")) continue;
                byte[] macBytes = networkInterface.getHardwareAddress();
                if (macBytes == null) {
                    return "";
                }

                StringBuilder buf = new StringBuilder();
                for (byte b : macBytes) {
                    // Each byte becomes two uppercase hex digits. %X on a byte treats it as
                    // unsigned, so -1 prints as FF.
                    buf.append(String.format("%02X:", b));
                }
                if (buf.length() > 0) {
                    // Drops the trailing ':', so bytes {0x0A, 0x1B} give "0A:1B". An empty array
                    // gives "".
                    buf.deleteCharAt(buf.length() - 1);
                }
                return buf.toString();
            }
        } catch (Exception ignored) {
        }
        return "02:00:00:00:00:00";
    }

    public static String getOaid() {
        return oaid;
    }

    public static void setOaid(String oaid) {
        DeviceIdentifier.oaid = oaid;
    }

    @SuppressLint("HardwareIds")
    public static String getWifiMacAddress() {
        String macAddress = null;

        try {
            // Returns null if the service or connection info lookup throws.
            WifiManager wifi = (WifiManager) AppContext.get().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            WifiInfo info = wifi.getConnectionInfo();
            macAddress = info.getMacAddress();
            return macAddress;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return macAddress;
    }

    @SuppressLint("HardwareIds")
    public static String getAndroidId() {
        String androidId = "";
        try {
            // A null or empty Android ID and any exception both give "".
            androidId = Settings.Secure.getString(AppContext.get().getContentResolver(),
                    Settings.Secure.ANDROID_ID);
            if (TextUtils.isEmpty(androidId)) {
                return "";
            }
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
        return androidId;
    }

    public static long getFirstInstallTime(Context context){

        String packageName = context.getPackageName();

        long firstInstallTime = 0L;

        try {
            // Returns 0 when the package lookup fails.
            PackageInfo info = context.getPackageManager().getPackageInfo(packageName,0);
            firstInstallTime = info.firstInstallTime;
        } catch (Exception e) {
            e.printStackTrace();
            return 0L;
        }
        return firstInstallTime;
    }

    public static long getLastUpdateTime(Context context){

        String packageName = context.getPackageName();

        long lastUpdateTime = 0L;

        try {
            // Returns 0 when the package lookup fails, like getFirstInstallTime.
            PackageInfo info = context.getPackageManager().getPackageInfo(packageName,0);

            lastUpdateTime = info.lastUpdateTime;
        } catch (Exception e) {
            e.printStackTrace();
            return 0L;
        }
        return lastUpdateTime;
    }

    public static boolean isInstalledSameTime(Context context) {
        boolean ret;

        // Equal times mean no update since install. If both lookups fail they are both 0, which
        // also counts as true.
        if (getFirstInstallTime(context) == getLastUpdateTime(context)){
            ret =  true;
        } else {
            ret = false;
        }
        return ret;
    }

    public static boolean isWifiConnected() {
        ConnectivityManager connectivityManager = (ConnectivityManager) AppContext.get().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        // True only for an active network that is connected and of Wi-Fi type; no active network
        // gives false.
        return activeNetworkInfo != null && activeNetworkInfo.isConnected() && activeNetworkInfo.getType() == ConnectivityManager.TYPE_WIFI;
    }


	public static String getWifiBssid(){
		String bssid = "";
		WifiManager wifi = (WifiManager) AppContext.get().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
		// An exception leaves the initial "" as the result.
		try {
			bssid = wifi.getConnectionInfo().getBSSID();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return bssid;
	}
 
}
