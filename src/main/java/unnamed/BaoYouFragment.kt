/*
 * Hosts a ViewPager of category list pages under a collapsible header made of an optional banner,
 * a background mask, a tab bar and a top bar. onCreate builds the presenter, onActivityCreated
 * wires the pager, indicator and refresh layout and then asks the presenter to load, and the
 * presenter answers through showBannerTags or one of the error callbacks. While the visible page's
 * RecyclerView scrolls, onChildScroll translates the header views and restyles the top bar and
 * status bar. On page changes the incoming page is told the current header offset and takes over
 * the shared refresh layout; hasBanner, scrollOffset, titleBarHeight and currentPosition carry
 * state between these paths.
 */
package unnamed

import android.annotation.SuppressLint
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.telvodor.tiaotiaoandroid.R
import com.umeng.analytics.MobclickAgent
import com.fenmera.cpc.main.fragment.BaoYouCateFragment
import com.fenmera.cpc.model.Banner
import com.fenmera.cpc.model.resp.BaoYouBannerTagResp
import com.fenmera.cpc.view.materialRefresh.MaterialRefreshLayout
import kotlinx.android.synthetic.main.baoyou_one_banner.img_banner
import kotlinx.android.synthetic.main.frag_baoyou.*
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.RoundedCorners

/**
 * Acts as the presenter's view, as the page lists' scroll listener and as the pager's page
 * listener, so all three event streams meet here.
 */
class BaoYouFragment : BaseFragment(), CategoryView, ScrollOffsetListener, ViewPager.OnPageChangeListener {

    /**
     * Assigned in initViews, so touching it before onActivityCreated throws
     * UninitializedPropertyAccessException.
     */
    lateinit var mAdapter: BaoYouPagerAdapter
    /**
     * Set in onCreate, which runs before onActivityCreated uses it.
     */
    lateinit var mPresenter: BasePresenter

    /**
     * Chooses between updateTopBarStyle and updateStatusBarAlpha while scrolling, and is passed to
     * BannerMetrics.getBannerScrollRange.
     */
    var hasBanner: Boolean = false
    /**
     * Last selected page, kept so onPageSelected can clear the listener of the page being left.
     */
    var currentPosition: Int = 0
    /**
     * Stays 0 without a banner; with one it is negative and is both the lowest translation the
     * header reaches and the y at which the top bar becomes fully white.
     */
    var scrollOffset: Int = 0
    /**
     * True whenever the pager is not idle, including while it settles.
     */
    var dragging: Boolean = false
    /**
     * Read from resources in onCreate; caps how far the top bar slides up.
     */
    var titleBarHeight: Int = 0

    /**
     * Must run after mPager has its adapter, as the indicator is bound to that pager.
     */
    private fun setupIndicator() {
        mIndicator.setViewPager(mPager)
        mIndicator.setOnScrollChangedListener { l, t, oldl, oldt ->
            if (!dragging) {
                onScrollSettled()
            }
        }
    }

    /**
     * The adapter starts with the presenter's categories and gets its tags later in
     * showBannerTags; listeners are attached before the adapter is set.
     */
    private fun initViews() {

        // Tapping the error view asks the presenter to load again.
        error_view?.setOnClickListener {
            mPresenter.loadData()
        }

        mAdapter = BaoYouPagerAdapter(childFragmentManager, mPresenter.getCategories())
        mAdapter.setScrollListener(this)
        mPager.addOnPageChangeListener(this)
        // Keeps one page on each side alive, so the page dragged in usually already exists when
        // onPageScrolled looks it up in mAdapter.fragments.
        mPager.offscreenPageLimit = 1
        mPager.adapter = mAdapter
        setupIndicator()

        // Pull-to-refresh and load-more are forwarded to whichever page is current; pages of any
        // other type are ignored.
        mRefreshLayout.setMaterialRefreshListener(object : MaterialRefreshListener {
            override fun onRefresh(materialRefreshLayout: MaterialRefreshLayout) {
                // The synthetic view reference is null once the view is gone, so late callbacks
                // stop here.
                if (mPager == null) {
                    return
                }
                val fragment = mAdapter.getFragmentAt(mPager, mPager.currentItem)
                if (fragment is BaoYouCateFragment) {
                    fragment.bindRefreshLayout(materialRefreshLayout)
                }

            }

            override fun onLoadMore(materialRefreshLayout: MaterialRefreshLayout) {
                if (mPager == null) {
                    return
                }
                val fragment = mAdapter.getFragmentAt(mPager, mPager.currentItem)
                if (fragment is BaoYouCateFragment) {
                    fragment.onLoadMore()
                }
            }
        })


    }

    /**
     * Two independent halves: the header is set up according to whether any banner exists, then
     * tabs are shown only when tags are present.
     */
    override fun showBannerTags(result: BaoYouBannerTagResp.Result) {
        // isNullOrEmpty on the safe-call chain treats a missing slide_card the same as an empty
        // banner list.
        if (result.slide_card?.banners.isNullOrEmpty()) {
            statusBar.setBackgroundColor(Color.WHITE)
            hasBanner = false
            mAdapter.setHasBanner(false)
            bannerLayout.visibility = View.GONE
            // With no banner, the tab bar is anchored below topBar.
            val lp = mTabBar.layoutParams as RelativeLayout.LayoutParams
            lp.addRule(RelativeLayout.BELOW, R.id.topBar)
        } else {
            hasBanner = true
            mAdapter.setHasBanner(true)

            // Gives the status bar placeholder a transparent background so the banner shows
            // through it.
            setupStatusBar()

            bannerMaskLayout.visibility = View.VISIBLE
            bannerLayout.visibility = View.VISIBLE
            topBar.setBackgroundColor(Color.TRANSPARENT)

            backImg.setImageResource(R.mipmap.topbar_back_white)
            titleImg.setImageResource(R.drawable.baoyou_title_white)

            bannerMaskLayout.layoutParams.height =
            BannerMetrics.getBannerMaskHeight(hostActivity)
            bannerMask.layoutParams.height =
            BannerMetrics.getBannerMaskImageHeight()

            val bannerLayoutHeight = BannerMetrics.getBannerLayoutHeight(hostActivity)

            bannerLayout.layoutParams.height = bannerLayoutHeight
            // For example, if getTopOffset returns 300, scrollOffset becomes -300 and the header
            // can move up at most 300 px before the top bar starts sliding.
            scrollOffset = -BannerMetrics.getTopOffset(hostActivity)

            // One banner gets a static view, more get a carousel; the list is non-empty here, so
            // the !! operators hold.
            if (result.slide_card?.banners?.size == 1) {
                addSingleBanner(result.slide_card!!.banners!![0])
            } else {
                initBannerCarousel(result.slide_card!!.banners!!)
            }

            // The mask starts on the first banner's bg_img; the carousel callback replaces it per
            // page.
            ImageLoader.loadImage(context,
            bannerMask, result.slide_card!!.banners!![0].bg_img)
        }

        // show tags
        if (result.tags.isNullOrEmpty()) {
            // Without tags the tab bar stays hidden and the adapter keeps the presenter's
            // categories.
            return
        }

        mTabBar.visibility = View.VISIBLE

        mAdapter.setTags(result.tags)
        mAdapter.notifyDataSetChanged()
        // Setting item 0 again need not raise onPageSelected, so the first page is handed the
        // refresh layout directly below.
        mPager.currentItem = 0

        // should bind RefreshLayout
        val cateFragment = mAdapter.getFragmentAt(mPager,
                mPager.currentItem) as BaoYouCateFragment
        cateFragment.attachRefreshLayout(mRefreshLayout)
        mIndicator.setCurrentItem(mPager.currentItem, true)
        mIndicator.refresh()
    }

    /**
     * On API 21 and above the placeholder takes the real status bar height; below that it
     * collapses to 0.
     */
    private fun setupStatusBar() {
        statusBar.setBackgroundColor(Color.TRANSPARENT)
        ActivityChecker.setStatusBarColorMode(hostActivity.window, Color.TRANSPARENT, false)
        if (Build.VERSION.SDK_INT >= 21) {
            val lp = statusBar.layoutParams
            lp.height = AppSetup.getStatusBarHeight(hostActivity)
            statusBar.layoutParams = lp
        } else {
            val lp = statusBar.layoutParams
            lp.height = 0
            statusBar.layoutParams = lp
        }
    }

    /**
     * The carousel reports its current page index, and the mask background follows that banner's
     * bg_img.
     */
    private fun initBannerCarousel(banners: List<Banner>) {
        val carousel = BannerCarousel(hostActivity, banners)
        carousel.setData { pos: Int ->
            ImageLoader.loadImage(context,
            bannerMask, banners[pos].bg_img)
        }
        bannerLayout.addView(carousel)
    }

    /**
     * Inflated without a parent, so its size is set explicitly to screen width by match-parent.
     */
    @SuppressLint("InflateParams")
    private fun addSingleBanner(banner: Banner) {
        val view = LayoutInflater.from(context).inflate(R.layout.baoyou_one_banner,
                null as ViewGroup?)
        view.layoutParams = RelativeLayout.LayoutParams(AppSetup.getScreenWidth(),
                RelativeLayout.LayoutParams.MATCH_PARENT)
        bannerLayout.addView(view)
        // Corners are rounded by 9 dp converted to pixels.
        Glide.with(hostActivity)
                .load(banner.pic)
                .transform(RoundedCorners(AppSetup.dpToPx(context, 9f)))
                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                .into(img_banner as ImageView)
        // Opens the link only when it is non-empty, but logs the analytics event on every tap.
        img_banner.setOnClickListener {
            if (!TextUtils.isEmpty(banner.link))
                SchemeRouter.open(context, banner.link)
            Analytics.logEvent("kbaoyou", "kbaoyou", "banner", 1, banner.id.toString(), 3)
        }
    }

    /**
     * Each error callback shows the error view in one mode and disables pull-to-refresh;
     * hideErrorView undoes both.
     */
    override fun showNetError() {
        if (error_view == null) {
            return
        }
        error_view.visibility = View.VISIBLE
        error_view.showNetworkError()
        mRefreshLayout.setRefreshEnable(false)
    }

    override fun showEmpty() {
        if (error_view == null) {
            return
        }
        error_view.visibility = View.VISIBLE
        error_view.showEmpty()
        mRefreshLayout.setRefreshEnable(false)
    }

    override fun showLoadFailed() {
        if (error_view == null) {
            return
        }
        error_view.visibility = View.VISIBLE
        error_view.showError()
        mRefreshLayout.setRefreshEnable(false)
    }

    override fun hideErrorView() {
        if (error_view == null) {
            return
        }
        error_view.visibility = View.GONE
        mRefreshLayout.setRefreshEnable(true)
    }

    override fun setPresenter(presenter: BasePresenter) {

    }

    // Moves the banner, its mask and the tab bar along with the current list's scroll
    override fun onChildScroll(view: RecyclerView, dx: Int, dy: Int, oldY: Int,
                               position: Int, isTop: Boolean) {

        // Scroll events from pages other than the visible one are ignored.
        if (mPager.currentItem != position) {
            return
        }
        // At the top, the list is scrolled by the header's current upward translation, e.g.
        // translationY -120 gives scrollBy(0, 120), and the header is left in place.
        if (isTop) {
            view.scrollBy(0, -bannerLayout.translationY.toInt())
            return
        }
        val scrollY = getRecyclerScrollY(view)

        // With scrollOffset -300 and titleBarHeight 150: scrollY 100 gives layoutTranslation 0 and
        // offset -100; scrollY 400 gives -100 and -400; scrollY 600 gives -150 and -450, so the
        // header follows the list to scrollOffset, then moves up together with the top bar.
        var layoutTranslation = scrollOffset + scrollY
        layoutTranslation =
                -Math.min(if (layoutTranslation >= 0) layoutTranslation else 0, titleBarHeight)

        val offset = Math.max(-scrollY, scrollOffset) + layoutTranslation.toFloat()

        bannerMaskLayout.translationY = offset
        bannerLayout.translationY = offset
        mTabBar.translationY = offset

        // The top bar moves only by the slide part, never by the banner part.
        topBar.translationY = layoutTranslation.toFloat()
        if (hasBanner) {
            updateTopBarStyle(-scrollY)
        } else {
            updateStatusBarAlpha(layoutTranslation)
        }
    }

    override fun onScrollOffsetChanged(offset: Int, translationY: Int, atTop: Boolean) {

    }


    /**
     * y is the negated scroll, so it is normally 0 or negative. With scrollOffset 0 every y hits
     * one of the first two branches, so the divisions below never see a zero divisor.
     */
    private fun updateTopBarStyle(y: Int) {

        when {
            y >= 0 -> {
                ActivityChecker.setStatusBarColorMode(hostActivity.window, Color.TRANSPARENT, false)
                topBar.setBackgroundColor(Color.TRANSPARENT)
                backImg.setImageResource(R.mipmap.topbar_back_white)
                titleImg.setImageResource(R.drawable.baoyou_title_white)
                titleImg.alpha = 1f
            }
            y <= scrollOffset -> {
                ActivityChecker.setStatusBarColorMode(hostActivity.window,
                        ContextCompat.getColor(hostActivity, R.color.status_bar_color), true)
                topBar.setBackgroundColor(Color.WHITE)
                backImg.setImageResource(R.mipmap.topbar_back)
                titleImg.setImageResource(R.drawable.baoyou_title_black)
                titleImg.alpha = 1f
            }
            else -> {
                topBar.setBackgroundColor(Color.WHITE)
                // Both operands are negative, so alpha is positive: y -150 against -300 gives 127
                // and alphaF 0.5, which already switches to the dark icons.
                val alpha = y * 255 / scrollOffset
                topBar.background.alpha = alpha

                val alphaF = y.toFloat() / scrollOffset

                if (alphaF >= 0.5f) {
                    backImg.setImageResource(R.mipmap.topbar_back)
                    titleImg.setImageResource(R.drawable.baoyou_title_black)
                    titleImg.alpha = alphaF
                } else {
                    backImg.setImageResource(R.mipmap.topbar_back_white)
                    titleImg.setImageResource(R.drawable.baoyou_title_white)
                }
                // The status bar becomes white with the same fraction passed on a 0–100 scale, 50
                // in the example above.
                ActivityChecker.setStatusBarColorMode(hostActivity.window,
                        ColorHelper.withAlpha(ContextCompat.getColor(hostActivity,
                                                                    R.color.white), (alphaF * 100).toInt()), true)
            }
        }

    }

    /**
     * y is the top bar slide, between -titleBarHeight and 0; within 5 px of either end it snaps to
     * 0 (transparent) or -1 (opaque white), otherwise e.g. 60 of 150 gives 40.
     */
    private fun updateStatusBarAlpha(y: Int) {
        val abY = Math.abs(y)
        if (abY < 5) {
            ActivityChecker.setStatusBarColorMode(hostActivity.window, 0, true)
        } else if (abY >= titleBarHeight - 5) {
            ActivityChecker.setStatusBarColorMode(hostActivity.window, -1, true)
        } else {
            ActivityChecker.setStatusBarColorMode(hostActivity.window,
                    ColorHelper.withAlpha(ContextCompat.getColor(hostActivity,
                                                                R.color.white), (abY.toFloat() / titleBarHeight * 100).toInt()), true)
        }
    }

    /**
     * initViews needs the presenter from onCreate; the header starts in its no-banner look until
     * showBannerTags decides, and loading starts last, after every view is wired.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        initViews()
        setupStatusBar()
        statusBar.setBackgroundColor(Color.WHITE)

        backImg.setOnClickListener {
            hostActivity.finish()
        }
        ActivityChecker.setStatusBarColorMode(hostActivity.window, 0, true)
        mPresenter.loadData()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        mPresenter = CategoryPresenter(context, this)

        titleBarHeight = resources.getDimensionPixelSize(R.dimen.title_bar_height)
    }

    override fun onCreateView(inflater: LayoutInflater,
                              container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.frag_baoyou, container, false)
        AppSetup.setTransparentStatusBar(hostActivity)
        return view
    }

    /**
     * onDragStart is called on each move into a non-idle state.
     */
    override fun onPageScrollStateChanged(state: Int) {
        if (state == ViewPager.SCROLL_STATE_IDLE) {
            dragging = false
        } else {
            dragging = true
            onDragStart()
        }
    }

    /**
     * Ends the page timing started in onResume.
     */
    override fun onPause() {
        super.onPause()
        MobclickAgent.onPageEnd("BaoYou")
    }

    /**
     * position is the left page of the pair being shown, so moving back towards it targets
     * fragments[position], otherwise the page to its right.
     */
    override fun onPageScrolled(position: Int, positionOffset: Float,
                                positionOffsetPixels: Int) {
        if (position == 0 && positionOffset == 0f && positionOffsetPixels == 0) {
            onScrollReset()
        } else {
            onScrollMoving()
        }

        if (positionOffsetPixels > 0) {
            val current = mPager.currentItem
            val fragmentList = mAdapter.fragments
            val lh = if (position < current) {
                fragmentList[position]
            } else {
                fragmentList[position + 1]
            }
            if (lh != null) {
                // The offset is scroll range plus the header's translation, e.g. 500 + (-120) =
                // 380; the flag says whether the header sits at its lowest point.
                val offset = (BannerMetrics.getBannerScrollRange(hostActivity,
                        hasBanner) + bannerLayout.translationY).toInt()
                lh.onScrollOffsetChanged(offset, bannerLayout.translationY.toInt(),
                        scrollOffset == bannerLayout.translationY.toInt())
            }
        }
    }

    /**
     * The selected page gets the same header offset, the page being left loses its listener, and
     * the current page takes the refresh layout with pull-to-refresh off while its list is empty.
     */
    override fun onPageSelected(position: Int) {
        val lh = mAdapter.fragments[position]
        if (lh != null) {
            val offset = (BannerMetrics.getBannerScrollRange(hostActivity,
                    hasBanner) + bannerLayout.translationY).toInt()
            lh.onScrollOffsetChanged(offset, bannerLayout.translationY.toInt(),
                    scrollOffset == bannerLayout.translationY.toInt())
        }


        if (currentPosition != position) {
            val oldFragment = mAdapter.getFragmentAt(mPager, currentPosition)
            if (oldFragment != null) {
                (oldFragment as BaoYouCateFragment).setListener(null)
            }
        }
        val fragment = mAdapter.getFragmentAt(mPager, mPager.currentItem)
        if (fragment is BaoYouCateFragment) {
            fragment.attachRefreshLayout(mRefreshLayout)
            if (fragment.isListEmpty) {
                mRefreshLayout.setRefreshEnable(false)
            } else {
                mRefreshLayout.setRefreshEnable(true)
            }
        }

        currentPosition = position
    }

    fun onDragStart() {

    }

    fun onScrollReset() {

    }

    fun onScrollMoving() {

    }

    fun onScrollSettled() {

    }

    override fun onResume() {
        super.onResume()

        // Starts the page timing that onPause ends.
        MobclickAgent.onPageStart("BaoYou")
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // A load still running would answer into views that are gone; onActivityCreated loads again.
        mPresenter.onDestroy()
    }

    /**
     * Estimates the scroll distance from the first child, treating every hidden row as having that
     * child's height. For example, with first visible position 2, height 200, top -50 and range
     * 500, the result is 500 + 50 + 400 = 950; an empty list gives 0.
     */
    private fun getRecyclerScrollY(view: RecyclerView): Int {

        val topView = view.getChildAt(0)
        if (topView != null) {
            var offset = 0
            val hiddenCount = RecyclerUtils.findFirstVisiblePosition(view)
            val topChildTop = topView.top
            if (hiddenCount >= 1) {
                offset = BannerMetrics.getBannerScrollRange(hostActivity, hasBanner)
            }

            return offset - topChildTop + topView.height * hiddenCount

        }
        return 0
    }
}
