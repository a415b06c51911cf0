/*
 * Shows a test screen whose buttons each make one Kepler SDK web-view service call: login, cancel
 * auth, check login state, and opening item, link, cart, navigation, order-list and search pages.
 * Results arrive through SDK callbacks, which post their toasts and progress-dialog changes to
 * handler rather than touching the UI directly. The login button checks login state first and
 * starts login only when that check reports an error. All open-page buttons share one progress
 * dialog: a status of 1 shows it and any other status dismisses it.
 */
package com.garlavik.cd.usercenter.kepler

import android.app.ProgressDialog
import android.os.Bundle
import android.os.Handler
import android.util.Log
import android.view.View
import android.widget.Button
import android.widget.Toast
import com.kepler.jd.Listener.ActionCallBck
import com.kepler.jd.Listener.LoginListener
import com.kepler.jd.Listener.OpenAppAction
import com.kepler.jd.login.KeplerApiManager
import com.kepler.jd.sdk.bean.KeplerAttachParameter
import com.telvodor.tiaotiaoandroid.R
import kotlinx.android.synthetic.main.uc_activity_jingdong_test.*
import unnamed.BaseActivity

class JingDongTestActivity : BaseActivity() {
    /**
     * Created while the activity is constructed, so it posts to the looper of the thread that
     * built the activity; every callback below routes its toasts and dialog changes through it.
     */
    private val handler: Handler = Handler()
    /**
     * Gives the anonymous callback objects a way to name the activity, since this inside an object
     * expression refers to that object.
     */
    private val activity by lazy { this }

    /*键鸟的参数*/
    private val attachParameter: KeplerAttachParameter = KeplerAttachParameter().apply {
        // Customer info set once here is reused by all three web-view buttons at the end of
        // onCreate.
        this.setCustomerInfo("2222")
    }

    /**
     * Lazy, so the dialog is built on the first show or dismiss; one instance serves every
     * open-page button, so a status from one page can hide a dialog another page showed.
     */
    private val progressDialog by lazy { ProgressDialog(this) }

    private fun dismissProgressDialog() {
        progressDialog.dismiss()
    }

    private fun showProgressDialog() {
        progressDialog.show()
    }

    /**
     * Only wires listeners; no SDK call runs until a button is clicked.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.uc_activity_jingdong_test)

        loginBtn.setOnClickListener {
            // Built on every click but passed to login only if the state check below ends in
            // onErrCall.
            val listener = object : LoginListener {
                override fun authSuccess() {
                    Log.i("Kepler", "authSuccess is ok")
                    handler.post { }
                }

                override fun authFailed(errorCode: Int) {
                    Log.i("Kepler", "authFailed errorCode=$errorCode")
                    handler.post {
                        // The error code is shown in a long toast, for example a failure code of 3
                        // reads "3:authFailed".
                        Toast.makeText(activity, "$errorCode:authFailed", Toast.LENGTH_LONG).show()
                    }
                }

            }
            // onErrCall is taken as not logged in and starts login; onDateCall only shows the
            // logged-in toast, so an already logged-in user never sees the login flow.
            KeplerApiManager.getWebViewService().checkLoginState(object : ActionCallBck {
                override fun onErrCall(key: Int, error: String): Boolean {
                    // Called straight from the callback instead of through handler; only the
                    // listener's own callbacks post to handler.
                    KeplerApiManager.getWebViewService().login(activity, listener)
                    return false
                }

                override fun onDateCall(key: Int, info: String): Boolean {
                    handler.post {
                        Toast.makeText(activity, "已登录", Toast.LENGTH_SHORT).show()
                    }
                    return false
                }

            })

        }

        cancelLoginBtn.setOnClickListener {
            // Here this is the activity, because a click lambda, unlike an object expression, does
            // not rebind this.
            KeplerApiManager.getWebViewService().cancelAuth(this)
        }
        validateLoginBtn.setOnClickListener {
            // Same state check as the login button, but it only logs and toasts the outcome and
            // never starts login.
            KeplerApiManager.getWebViewService().checkLoginState(object : ActionCallBck {
                override fun onErrCall(key: Int, error: String): Boolean {
                    Log.i("Kepler", "checkLoginState onErrCall key=$key error=$error")
                    handler.post {
                        Toast.makeText(this@JingDongTestActivity, "未登录", Toast.LENGTH_SHORT).show()
                    }
                    return false
                }

                override fun onDateCall(key: Int, info: String): Boolean {
                    Log.i("Kepler", "checkLoginState onDateCall key=$key info=$info")
                    handler.post {
                        Toast.makeText(this@JingDongTestActivity, "已登录", Toast.LENGTH_SHORT).show()
                    }
                    return false
                }
            })
        }
        // Opens an item page from a fixed URL; its onStatus drives the shared progress dialog like
        // every open-page call below.
        openSkuBtn.setOnClickListener {
            KeplerApiManager.getWebViewService().openItemDetailsPage(
                "https://item.jd.com/2273632.html?sku=2273632&shopid=3887333&enc=QWx5YL4ZYNRvmR8VQu0wpnR9XCSF597aH5E3volASYXK-k1xQbgCwAjA7E4j2VO11rU_wtDRHe3gfsWgOIlmdEmBFeF28qilbisk_buaBMajcxFvUILZvDybdAWdPtlk&tk=924a764d879436f985ac7639c58bca11&share=0&fs=1&gt=1551947020&spu=7088332&v=1&cu=true&utm_source=kong&utm_medium=jingfen&utm_campaign=t_1001416804_&utm_term=a20b46cbbcb2415984d0253b67c77502",
                "222",
                activity,
                object : OpenAppAction {
                    override fun onStatus(status: Int) {
                        handler.post {
                            // Status 1 shows the dialog and every other value dismisses it, so two
                            // 1s in a row just call show twice on the same instance.
                            if (status == 1) {
                                showProgressDialog()
                            } else {
                                dismissProgressDialog()
                            }
                        }
                    }
                },
                5000
            )
        }
        openAnyLinkBtn.setOnClickListener {
            // Opens an arbitrary link rather than an item page, with the same status handling.
            KeplerApiManager.getWebViewService().openJDUrlPage(
                "https://union-click.jd.com/jdc?e=demouser&p=AyIGZRtaFgIaD1ESXRYyEgZXElwQABYDXRtrUV1KWQorAlBHU0VeBUVNR0ZbSkAOClBMW0sbWhcLFQJXH18dAg1eEEcGJXdocC0bDA9EcUFWczBqSU1OFgUDZVQeC2UbXRYFFAVdGl0UMhIGVBteFQQSA1wraxUHIkY7G1gWABEOZRprFQYWBFEYXRQLGgBTHWsVChY3gqnKwb6508CDjJCWIjdlGGteXFZMDE8EQzIiB2Uba0pGT1plGVoUABA%3D&t=W1dCFFlQCxxKQgFHRE5XDVULR0UVAxAOUh5ZEQYaB0pCHklf",
                "demo666",
                activity,
                object : OpenAppAction {
                    override fun onStatus(status: Int) {
                        handler.post {
                            if (status == 1) {
                                showProgressDialog()
                            } else {
                                dismissProgressDialog()
                            }
                        }
                    }

                },
                5000
            )
        }
        openCart.setOnClickListener {
            // The cart, navigation and order-list calls below take no URL, only the same string,
            // activity, status callback and number.
            KeplerApiManager.getWebViewService().openCartPage(
                "222",
                activity,
                object : OpenAppAction {
                    override fun onStatus(status: Int) {
                        handler.post {
                            if (status == 1) {
                                showProgressDialog()
                            } else {
                                dismissProgressDialog()
                            }
                        }
                    }
                },
                5000
            )
        }

        openNav.setOnClickListener {
            KeplerApiManager.getWebViewService().openNavigationPage(
                "222",
                activity,
                object : OpenAppAction {
                    override fun onStatus(status: Int) {
                        handler.post {
                            if (status == 1) {
                                showProgressDialog()
                            } else {
                                dismissProgressDialog()
                            }
                        }
                    }
                },
                5000
            )
        }
        openOrder.setOnClickListener {
            KeplerApiManager.getWebViewService().openOrderListPage(
                "222",
                activity,
                object : OpenAppAction {
                    override fun onStatus(status: Int) {
                        handler.post {
                            if (status == 1) {
                                showProgressDialog()
                            } else {
                                dismissProgressDialog()
                            }
                        }
                    }
                },
                5000
            )
        }

        openSearchPage.setOnClickListener {
            // Searches for a fixed keyword; the status handling matches the other open-page calls.
            KeplerApiManager.getWebViewService().openSearchPage("大衣", "222",
                activity,
                object : OpenAppAction {
                    override fun onStatus(status: Int) {
                        handler.post {
                            if (status == 1) {
                                showProgressDialog()
                            } else {
                                dismissProgressDialog()
                            }
                        }
                    }
                },
                5000
            )
        }



        openSkuH5.setOnClickListener {
            // The web-view variants take attachParameter and no OpenAppAction, so the progress
            // dialog never appears for them.
            KeplerApiManager.getWebViewService().openItemDetailsWebViewPage("1726755899", attachParameter)
        }

        openNavH5.setOnClickListener {
            // Opens navigation in the web view with the same shared customer info.
            KeplerApiManager.getWebViewService().openNavigationWebViewPage(attachParameter)
        }

        openSearchH5.setOnClickListener {
            // Web-view search with a fixed keyword, again carrying attachParameter.
            KeplerApiManager.getWebViewService().openSearchWebViewPage("小米", attachParameter)
        }
    }
}
