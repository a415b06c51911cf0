/*
 * Looks up the banner in the fragment's view on each read; it throws while the fragment has no
 * view.
 */
package kotlinx.android.synthetic.main.baoyou_one_banner

import android.view.View
import androidx.fragment.app.Fragment
import com.telvodor.tiaotiaoandroid.R

val Fragment.img_banner: View get() = requireView().findViewById<View>(R.id.img_banner)!!
