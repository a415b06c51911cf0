package kotlinx.android.synthetic.main.item_question.view

import android.view.View
import android.widget.TextView
import com.telvodor.tiaotiaoandroid.R

/**
 * Finds the question text inside an item view; the read throws if that view lacks the id.
 */
val View.questionTv: TextView get() = findViewById<TextView>(R.id.questionTv)!!
