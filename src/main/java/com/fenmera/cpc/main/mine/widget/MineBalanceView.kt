/*
 * Displays the balance amount with two actions: an expenses link opened in CommonWebActivity, and
 * a withdraw area that asks MineViewModel for a withdraw result. bindBalance sets the amount text
 * and may update the expenses URL, which the expenses click reads at tap time. bindClickListeners
 * connects the withdraw area to WithdrawClickListener. That listener observes the view model's
 * result against the given lifecycle owner, then opens a page or shows a toast.
 */
package com.fenmera.cpc.main.mine.widget

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.telvodor.tiaotiaoandroid.R
import com.fenmera.cpc.main.activity.CommonWebActivity
import com.fenmera.cpc.main.mine.resp.Balance
import com.fenmera.cpc.main.mine.resp.Withdraw
import androidx.lifecycle.LifecycleOwner
import unnamed.DispatcherBase
import unnamed.MineViewModel
import unnamed.Observers
import unnamed.ResultCallback
import unnamed.Success
import unnamed.ToastUtils
import unnamed.UrlConstants

class MineBalanceView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * bindBalance replaces this only with a non-empty expensesUrl, so an empty server value keeps
     * the default.
     */
    private var expensesUrl: String = UrlConstants.defaultBalanceUrl

    init {
        LayoutInflater.from(context)
            .inflate(R.layout.mine_widget_balance, this)
    }

    fun bindClickListeners(activity: Activity, mineViewModel: MineViewModel, viewLifecycleOwner: LifecycleOwner)  {

        val tvExpense:TextView = findViewById(R.id.tvExpense)
        tvExpense.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                CommonWebActivity.start(activity,expensesUrl,"",0)
            }
        })

        val withdrawLayout: RelativeLayout = findViewById(R.id.withdrawLayout)
        val withdrawClickListener =
            WithdrawClickListener(
                mineViewModel,
                viewLifecycleOwner,
                activity
            )

        withdrawLayout.setOnClickListener(withdrawClickListener)
    }

    fun bindBalance(balance: Balance) {
        val tvBalance: TextView = findViewById(R.id.tvBalance)
        tvBalance.text = balance.amount
        if (balance.expensesUrl.isNotEmpty()){
            expensesUrl = balance.expensesUrl
        }
    }


    class WithdrawClickListener(
        private val mineViewModel: MineViewModel,
        private val viewLifecycleOwner: LifecycleOwner,
        private val activity: Activity
    ) : View.OnClickListener {
        /**
         * Each tap calls withdrawResult() again and registers a new observation tied to
         * viewLifecycleOwner. The result is handled in the callback, not here.
         */
        override fun onClick(v: View?) {
            Observers.observe(mineViewModel.withdrawResult(), viewLifecycleOwner,
                ResultCallback<DispatcherBase<Withdraw>> { result ->
                    handleWithdrawResult(result)
                })

        }

        /**
         * Only Success is handled, and other results do nothing. A non-empty url wins over the
         * toast: url "a" with toast "b" opens the page and shows no toast, while both empty does
         * nothing.
         */
        private fun handleWithdrawResult(ra: DispatcherBase<Withdraw>) {
            when (ra) {
                is Success -> {
                    val withdraw = ra.value
                    when {
                        withdraw.url.isNotEmpty() -> {
                            CommonWebActivity.start(activity,withdraw.url,"",0)
                        }
                        withdraw.toast.isNotEmpty() -> {
                            ToastUtils.show(withdraw.toast)
                        }
                    }
                }
            }
        }
    }
}
