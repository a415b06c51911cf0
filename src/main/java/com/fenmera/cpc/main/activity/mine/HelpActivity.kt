/*
 * Shows help questions in a list and passes all user interaction to a HelpBinder. onCreate sets
 * the layout and adapter before it creates the binder and registers it as a lifecycle observer, so
 * the binder's first request finds the views and adapter ready. The binder receives retry, tag,
 * contact and item clicks, pushes loaded questions into the adapter, and shows or hides the
 * loading dialog through the two public methods here.
 */
package com.fenmera.cpc.main.activity.mine

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.telvodor.tiaotiaoandroid.R
import com.fenmera.cpc.model.Question
import kotlinx.android.synthetic.main.activity_help.*
import kotlinx.android.synthetic.main.item_question.view.*
import unnamed.BaseActivity
import unnamed.LoadingDialog

class HelpActivity : BaseActivity() {

    /**
     * Assigned in onCreate, before any adapter click can reach it.
     */
    private lateinit var helpBinder: HelpBinder
    /**
     * Public so that HelpBinder can replace the list contents.
     */
    val adapter = QuestionAdapter()
    private var loadingDialog: LoadingDialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_help)

        recyclerView.setLayoutManager(LinearLayoutManager(this))
        recyclerView.adapter = adapter

        helpBinder = HelpBinder(this)
        lifecycle.addObserver(helpBinder)

        loadStateView.setRetryListener(helpBinder) {}
        tagContainer.setOnTagClickListener(helpBinder)

        contactTv.setOnClickListener(helpBinder)
    }

    /**
     * Creates the dialog on the first call and reuses it afterwards; a call while it is already
     * showing does nothing, so overlapping loads show one dialog.
     */
    fun showLoadingDialog() {
        val dialog = loadingDialog ?: LoadingDialog(this).also { loadingDialog = it }
        if (!dialog.isShowing) {
            dialog.show()
        }
    }

    /**
     * Does nothing if the dialog was never created or is already hidden.
     */
    fun hideLoadingDialog() {
        loadingDialog?.takeIf { it.isShowing }?.dismiss()
    }

    inner class QuestionAdapter : RecyclerView.Adapter<QuestionViewHolder>() {

        /**
         * setQuestions copies the elements into this list, so later changes to the caller's list
         * do not reach the adapter.
         */
        private val questions: ArrayList<Question> = ArrayList()

        fun setQuestions(data: List<Question>) {
            questions.clear()
            questions.addAll(data)
            notifyDataSetChanged()
        }

        override fun getItemCount(): Int = questions.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): QuestionViewHolder {
            val itemView = LayoutInflater.from(parent.context).inflate(R.layout.item_question, parent, false)
            val holder = QuestionViewHolder(itemView)
            itemView.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    // The position is read when the click happens rather than captured here,
                    // because the holder is reused for other rows; the NO_POSITION and range
                    // checks drop clicks that land during a data change.
                    val position = holder.adapterPosition
                    if (position != RecyclerView.NO_POSITION && position < questions.size) {
                        helpBinder.onItemClick(questions[position], position)
                    }
                }
            })
            return holder
        }

        override fun onBindViewHolder(holder: QuestionViewHolder, position: Int) {
            val question = questions[position]
            holder.bind(question)
        }
    }

    inner class QuestionViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        fun bind(question: Question) {
            itemView.questionTv.text = question.title
        }
    }
}
