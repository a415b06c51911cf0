/*
 * Typed shortcuts to the help screen's views, each found again with findViewById on every read
 * rather than cached. The !! makes a read throw when the current content view lacks that id, so
 * read them only after setContentView.
 */
package kotlinx.android.synthetic.main.activity_help

import android.app.Activity
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import co.lujun.androidtagview.TagContainerLayout
import com.fenmera.cpc.view.LoadStateView
import com.fenmera.cpc.view.MaxHeightScrollView
import com.telvodor.tiaotiaoandroid.R

val Activity.recyclerView: RecyclerView get() = findViewById<RecyclerView>(R.id.recyclerView)!!
val Activity.loadStateView: LoadStateView get() = findViewById<LoadStateView>(R.id.loadStateView)!!
val Activity.tagContainer: TagContainerLayout get() = findViewById<TagContainerLayout>(R.id.tagContainer)!!
val Activity.contactTv: View get() = findViewById<View>(R.id.contactTv)!!
val Activity.bottomLayout: View get() = findViewById<View>(R.id.bottomLayout)!!
val Activity.tagFrame: MaxHeightScrollView get() = findViewById<MaxHeightScrollView>(R.id.tagFrame)!!
