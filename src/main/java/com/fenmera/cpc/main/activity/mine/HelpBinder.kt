/*
 * Loads help categories and their questions into HelpActivity and answers its clicks. On lifecycle
 * create it shows the loading state and fetches the categories. On success it fills the tag row
 * and selects tag 0, then uses the questions sent with the categories or requests the first
 * category's questions. Tag clicks load that category's questions behind a loading dialog, item
 * clicks open a question's URL, and the contact view fetches details for a dialog. Each request is
 * added to the disposables, runs on the io scheduler and delivers on the main thread; the three
 * mapper objects turn an unsuccessful or empty response into an error.
 */
package com.fenmera.cpc.main.activity.mine

import android.view.View
import com.telvodor.tiaotiaoandroid.R
import com.garlavik.cd.common.account.AccountManager
import com.fenmera.cpc.base.BaseBinder
import com.fenmera.cpc.main.activity.CommonWebActivity
import com.fenmera.cpc.model.Question
import com.fenmera.cpc.model.QuestionCate
import com.fenmera.cpc.model.resp.ContactWechat
import com.fenmera.cpc.model.resp.ContactWechatResp
import com.fenmera.cpc.model.resp.QuestionCateResp
import com.fenmera.cpc.model.resp.QuestionsResp
import com.fenmera.cpc.view.LoadStateView
import kotlinx.android.synthetic.main.activity_help.*
import unnamed.Analytics
import io.reactivex.functions.Action
import androidx.lifecycle.LifecycleOwner
import unnamed.ContactWechatDialog
import unnamed.AppSetup
import unnamed.ApiClient
import unnamed.ToastUtils
import io.reactivex.Observable
import io.reactivex.functions.Function
import io.reactivex.schedulers.Schedulers
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.ObservableSource
import unnamed.OnItemClickListener
import io.reactivex.functions.Consumer
import co.lujun.androidtagview.TagView
import unnamed.setSelectTag

class HelpBinder(private val helpActivity: HelpActivity) : BaseBinder(), LoadStateView.OnRetryListener,
    OnItemClickListener<Question>, TagView.OnTagClickListener, View.OnClickListener {

    /**
     * Filled only by a successful category fetch; its order matches the tag positions, so a tag
     * position indexes it directly.
     */
    private val allCates = ArrayList<QuestionCate>()
    /**
     * Index of the highlighted tag; it starts at 0 to match setSelectTag(0) after the categories
     * load.
     */
    var selectedTag = 0

    override fun onRetry() {
        helpActivity.loadStateView.showLoading()
        // If the categories never arrived, the whole fetch is retried; otherwise the first
        // category's questions are requested without the dialog.
        if (allCates.isEmpty()) {
            fetchCategories()
        } else {
            val category = allCates.first()
            loadQuestions(category.id, false)
        }
    }

    override fun onTagClick(position: Int, tag: String) {
        // Clicking the tag that is already selected makes no request.
        if (selectedTag == position) return
        selectedTag = position
        helpActivity.tagContainer.setSelectTag(position)
        loadQuestions(allCates[position].id, true)
    }

    override fun onTagLongClick(position: Int, text: String?) {

    }

    // Height of four tag rows plus the surrounding spacing
    private fun measureTagContainerHeight(): Int {
        // Example: with dpToPx(40) = 80 and dpToPx(10) = 20, a 30px tag gives 30*4 + 80 + 60 =
        // 260. If the first child is not a TagView, only the spacing is counted.
        var height = 0
        val firstChild = helpActivity.tagContainer.getChildAt(0)
        if (firstChild is TagView) {
            // measure(0, 0) passes unspecified specs, so the tag reports its natural height even
            // before layout.
            firstChild.measure(0, 0)
            val itemHeight = firstChild.measuredHeight
            height += itemHeight * 4
        }
        height += AppSetup.dpToPx(40)
        height += AppSetup.dpToPx(10) * 3
        return height
    }

    private fun fetchContactWechat() {
        disposables.add(
            ApiClient.getInstance().mainService.getWaiterWechat()
                .flatMap(ContactWechatMapper)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer {
                    it.posType = "help"
                    it.posValue = "help"
                    showWechatDialog(it)
                }, Consumer {
                    // Any failure, including a mapper error for a missing QR code, shows the same
                    // toast.
                    ToastUtils.show(helpActivity, R.string.contact_qq_fetch_fail)
                })
        )
    }

    private fun fetchCategories() {
        // The request parameter is 1 when AccountManager reports an emb user, and 0 otherwise.
        val embId = if (AccountManager.instance().isEmbUser()) 1 else 0
        disposables.add(
            ApiClient.getInstance().mainService.getQuestionCategories(embId)
                .flatMap(QuestionCateMapper)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(Action {
                    // doFinally runs after both success and error, so the bottom layout appears
                    // either way.
                    helpActivity.bottomLayout.visibility = View.VISIBLE
                })
                .subscribe(Consumer {
                    helpActivity.loadStateView.hide()
                    helpActivity.tagFrame.visibility = View.VISIBLE
                    allCates.clear()
                    // Safe to assert non-null here because QuestionCateMapper only passes data
                    // that has at least one category.
                    allCates.addAll(it.categories!!)
                    helpActivity.tagContainer.setTags(allCates.map { it.name })
                    helpActivity.tagContainer.setSelectTag(0)
                    // Measured after setTags, so the first tag view exists.
                    helpActivity.tagFrame.maxHeight = measureTagContainerHeight()
                    // Questions sent along with the categories are used directly, which saves a
                    // second request.
                    if (it.firstCategoryQuestions != null && !it.firstCategoryQuestions.isNullOrEmpty()) {
                        helpActivity.adapter.setQuestions(it.firstCategoryQuestions!!)
                    } else {
                        loadQuestions(allCates.first().id, false)
                    }
                }, Consumer {
                    // On the first fetch an error leaves allCates empty, so a later onRetry
                    // requests the categories again.
                    helpActivity.loadStateView.updateState()
                })
        )
    }

    private fun loadQuestions(tagID: Int, showLoading: Boolean) {

        disposables.add(
            ApiClient.getInstance().mainService.getCategoryQuestions(tagID)
                .flatMap(QuestionsMapper)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(Consumer {
                    if (showLoading) {
                        helpActivity.showLoadingDialog()
                    }
                })
                .doFinally(Action {
                    if (showLoading) {
                        helpActivity.hideLoadingDialog()
                    }
                })
                .subscribe(Consumer {
                    helpActivity.loadStateView.hide()
                    helpActivity.adapter.setQuestions(it)
                }, Consumer {
                    helpActivity.loadStateView.updateState()
                })
        )
    }

    override fun onItemClick(item: Question, position: Int) {
        if (!item.url.isNullOrEmpty()) {
            // Passes the selected category's name, or an empty string when the index is out of
            // range or the name is null; questions without a URL are ignored.
            val category = if (selectedTag < allCates.size) allCates[selectedTag].name ?: "" else ""
            CommonWebActivity.start(helpActivity, category, item.url)
        }
    }

    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
        helpActivity.loadStateView.showLoading()
        fetchCategories()
    }

    override fun onClick(v: View) {
        // Only contactTv is handled; clicks from any other id are ignored.
        when (v.id) {
            R.id.contactTv -> {
                Analytics.logClick("help", "help", "contact", 0, "", 6)
                fetchContactWechat()
            }
        }
    }

    private fun showWechatDialog(contactWechat: ContactWechat) {
        // Any exception from building or showing the dialog is printed and then swallowed.
        try {
            var dialog = ContactWechatDialog(helpActivity)
            dialog.withContactWechat(contactWechat)
            dialog.show()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private object QuestionCateMapper : Function<QuestionCateResp, ObservableSource<out QuestionCateResp.Data>> {
        override fun apply(it: QuestionCateResp): ObservableSource<out QuestionCateResp.Data> {
            // Success needs isSuccessNew, non-null data and at least one category; anything else
            // becomes an error so that subscribers take their error path.
            return if (it.isSuccessNew() && it.data != null && !it.data!!.categories.isNullOrEmpty()) {
                Observable.just(it.data!!)
            } else {
                Observable.error(Exception())
            }
        }
    }

    private object QuestionsMapper : Function<QuestionsResp, ObservableSource<out List<Question>>> {
        override fun apply(it: QuestionsResp): ObservableSource<out List<Question>> {
            // An empty list passes here, unlike in the category mapper, and simply empties the
            // adapter.
            return if (it.isSuccessNew() && it.data != null) {
                Observable.just(it.data!!)
            } else {
                Observable.error(Exception())
            }
        }
    }

    private object ContactWechatMapper : Function<ContactWechatResp, ObservableSource<out ContactWechat>> {
        override fun apply(it: ContactWechatResp): ObservableSource<out ContactWechat> {
            // Also requires a non-empty qrCode before the contact details are passed on.
            return if (it.isSuccessNew() && it.data != null && !it.data!!.qrCode.isNullOrEmpty()) {
                Observable.just(it.data!!)
            } else {
                Observable.error(Exception())
            }
        }
    }
}
