/*
 * Puts plain text on the system clipboard through the application context, labelled "kujia";
 * clearing copies an empty string rather than removing the clip.
 */
package unnamed

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context

class ClipboardUtils {
    companion object{
        @JvmStatic
        fun copyToClipboard(text: String) {
            val c = AppContext.get().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            val clip = ClipData.newPlainText("kujia", text)
            c.setPrimaryClip(clip)
        }

        fun clearClipboard() {
            copyToClipboard("")
        }
    }

}
