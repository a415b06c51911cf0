package unnamed;

import android.content.Context;
import android.content.Intent;

import com.fenmera.cpc.push.BindService;

/**
 * Push registration: once MiPush hands out the registration id, BindService sends it to the
 * server.
 */
public class PushHelper {

    public static void onRegistered(Context context) {
        // Starts BindService on every call, so a repeated registration sends the id again.
        context.startService(new Intent(context, BindService.class));
    }
}
