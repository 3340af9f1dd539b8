/*
 * Shows one site from the parcelled Site in the arguments, with one SitePresenter acting as both
 * presenter and view model. onCreate reads the arguments and builds the presenter, onCreateView
 * binds it to the layout, configViews fills the fields that come straight from the Site, and
 * bindViews subscribes to the presenter's streams. Most actions work in two steps: a tap calls a
 * presenter method, and the answer arrives on a stream whose subscription here opens a screen,
 * starts an intent or sets text. Stream subscriptions go into disposeBag, and the presenter's own
 * disposables are cleared in onDestroy.
 */
package com.soldatra.android.view.fragment

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.view.PagerAdapter
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.URLUtil
import android.widget.ImageView
import android.widget.TextView
import com.soldatra.android.R
import com.soldatra.android.UWApp
import com.soldatra.android.auth.SiteDetailViewModel
import com.soldatra.android.auth.SitePresenter
import com.soldatra.android.common.RecentOrderAdapter
import com.soldatra.android.common.ReviewAdapter
import com.soldatra.android.common.InfoPageAdapter
import com.soldatra.android.common.addTo
import com.soldatra.android.common.clearDisposables
import com.soldatra.android.common.loadImage
import com.soldatra.android.databinding.BusinessDetailBinding
import com.soldatra.android.injection.view.SiteView
import com.soldatra.android.injection.view.SiteViewModel
import com.soldatra.android.model.Coupon
import com.soldatra.android.model.InfoPageParameters
import com.soldatra.android.model.MenuItem
import com.soldatra.android.model.Photo
import com.soldatra.android.model.ProductListParameters
import com.soldatra.android.model.Site
import com.soldatra.android.network.Labeled
import com.soldatra.android.view.activity.AskActivity
import com.soldatra.android.view.activity.ExternalUrlActivity
import com.soldatra.android.view.activity.HomeActivity
import com.soldatra.android.view.activity.PackagesActivity
import com.soldatra.android.view.activity.PostReviewActivity
import java.lang.ref.WeakReference
import java.util.Locale

/**
 * One site: its info, hours, photos, reviews, info pages, coupons, menus or products and parent
 * site, loaded by SitePresenter. Opened on top of the current screen (Home or the QR scanner); the
 * sub-screens it opens go on top of it. When it goes away it tells the QR scanner (event
 * "BusinessDetailFragment_CLEAN_UP") and brings Home's bottom bar back.
 */
class BusinessDetailFragment : BaseFragment(R.layout.fragment_business_detail), Labeled {

    /**
     * Every instance should come from these factories, because onCreate requires the argument
     * bundle and the SITE entry.
     */
    companion object factory {
        private const val SITE = "BusinessDetailFragment.BundleKeys.site"
        private const val INFO_PAGE_ID = "BusinessDetailFragment.BundleKeys.infoPageId"
        private const val PRODUCT_LIST_ID = "BusinessDetailFragment.BundleKeys.productListId"
        private const val FROM_QR = "BusinessDetailFragment.BundleKeys.fromQr"
        /**
         * Request code for PostReviewActivity, matched in onActivityResult.
         */
        private const val REQUEST_REVIEW = 4000

        /**
         * A site opened from a list: no info page, no product list, and not from a QR code.
         */
        fun newInstance(site: Site): BusinessDetailFragment = newInstance(site, 0, 0, false)

        /**
         * Uses the Site held by the SiteView.
         */
        fun newInstance(site: SiteView): BusinessDetailFragment = newInstance(site.site)

        /**
         * A QR code can name one of the site's info pages or product lists (0: none); it opens
         * together with the site.
         */
        fun newInstance(site: Site, infoPageId: Int, productListId: Int, fromQr: Boolean): BusinessDetailFragment {
            return BusinessDetailFragment().apply {
                arguments = Bundle().apply {
                    putParcelable(SITE, site)
                    putInt(INFO_PAGE_ID, infoPageId)
                    putInt(PRODUCT_LIST_ID, productListId)
                    putBoolean(FROM_QR, fromQr)
                }
            }
        }
    }

    /**
     * The same object as presenter, typed as the view model. presenter is also kept for its bus,
     * used in onDestroyView.
     */
    lateinit var viewModel: SiteDetailViewModel
    private lateinit var presenter: SitePresenter
    private lateinit var dataBinding: BusinessDetailBinding
    /**
     * Set in onCreate. Reading it earlier throws, since it is lateinit.
     */
    private lateinit var site: Site

    /**
     * These three are copied from the arguments in onCreate. 0 means no info page or product list
     * was requested.
     */
    private var infoPageId = 0
    private var productListId = 0
    private var fromQr = false

    /**
     * The last value of hasProductsStream. While it is false, openPackages ignores every request.
     */
    private var hasProducts = false
    /**
     * The product list a QR code asked for; the menus open without one.
     */
    private var listParameters: ProductListParameters? = null
    /**
     * Set in onCreateOptionsMenu. While it is null, showFavorite does nothing.
     */
    private var menu: Menu? = null
    /**
     * The sub-screens opened on top set their own toolbars as the action bar. Back on top, this
     * screen takes it again, so that the star it updates is the one it shows.
     */
    private val backStackListener = FragmentManager.OnBackStackChangedListener {
        // Compares by identity with the manager's last fragment, so only this instance takes the
        // action bar, and only when it is on top.
        if (fragmentManager?.fragments?.lastOrNull() === this) takeActionBar()
    }

    override val label: String
        get() = "BusinessDetail"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without this, onCreateOptionsMenu is never called and the favourite and share actions do
        // not appear.
        setHasOptionsMenu(true)
        // A missing bundle or site throws here, which is why instances must come from newInstance.
        val bundle = arguments!!
        site = bundle.getParcelable(SITE)!!
        infoPageId = bundle.getInt(INFO_PAGE_ID)
        productListId = bundle.getInt(PRODUCT_LIST_ID)
        fromQr = bundle.getBoolean(FROM_QR)
        // The presenter starts loading the site and its reviews as it is built.
        presenter = SitePresenter(site)
        viewModel = presenter
        // Held weakly, so the presenter does not keep a finished fragment in memory.
        viewModel.setHostFragment(WeakReference<Fragment>(this))
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        dataBinding = dataBind(inflater, container)
        // The layout's binding expressions read their display values from the presenter from here
        // on.
        dataBinding.setBusiness(viewModel)
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun configViews(view: View?, savedInstanceState: Bundle?) {
        super.configViews(view, savedInstanceState)
        toolbar?.title = ""
        // Used here only for the category colour and the average price derived from the Site.
        val siteView = SiteViewModel(site)
        find<TextView>(R.id.fragment_business_detail_category)?.apply {
            text = categoryName(site.category)
            setBackgroundColor(resources.getColor(siteView.categoryColor))
        }
        // A negative average price means none is known and leaves the field empty. Otherwise it
        // shows two decimals, so 12.5 becomes "$12.50". Locale.US keeps a point as the separator
        // in every device language.
        find<TextView>(R.id.fragment_business_detail_price)?.text =
                if (siteView.averagePrice < 0f) "" else "$" + String.format(Locale.US, "%.2f", siteView.averagePrice)
        find<TextView>(R.id.fragment_business_detail_phone_text)?.text = site.phone ?: ""
        // Without a default image the cover keeps whatever the layout shows.
        site.default_image?.let { dataBinding.coverImage?.loadImage(it.normal) }
    }

    override fun bindViews(view: View?, savedInstanceState: Bundle?) {
        bindInfo()
        bindHours()
        bindPhotos()
        bindReviews()
        bindInfoPages()
        bindMenus()
        bindCoupons()
        bindParent()
        bindFavorite()
        // Added here and removed in onDestroyView, so the listener lives exactly as long as the
        // view.
        fragmentManager?.addOnBackStackChangedListener(backStackListener)

        // A scanned info page opens at once; a scanned product list once the site's menus are known.
        if (infoPageId != 0) {
            // The page itself arrives on infoPageParamsStream, subscribed in bindInfoPages, which
            // opens it on top of this screen.
            viewModel.openInfoPage(InfoPageParameters(infoPageId, site.id_hash, UWApp.locale))
        }
        if (productListId != 0) {
            // take(1) reacts only to the first ready signal, so later refreshes do not reopen the
            // list. The answer comes back on productParamsStream and goes through openPackages.
            viewModel.contentReadyStream.take(1).subscribe {
                viewModel.openProductList(ProductListParameters(productListId, site.id_hash, UWApp.locale))
            }.addTo(disposeBag)
        }
    }

    private fun bindInfo() {
        viewModel.descriptionStream.subscribe { dataBinding.descriptionText?.text = it }.addTo(disposeBag)
        viewModel.paymentStream.subscribe {
            find<TextView>(R.id.fragment_business_detail_payment_text)?.text = it
        }.addTo(disposeBag)
        viewModel.websiteStream.subscribe { dataBinding.websiteText?.text = it }.addTo(disposeBag)
        // The binding reads the site's display values again once the full site has arrived.
        viewModel.infoRefreshStream.subscribe { dataBinding.invalidateAll() }.addTo(disposeBag)

        // The tap only asks the presenter. The address arrives on websiteDisplayStream below.
        dataBinding.websiteRow?.setOnClickListener { viewModel.openWebsite() }
        // Only http and https addresses open, in ExternalUrlActivity, so a site without a website
        // opens nothing.
        viewModel.websiteDisplayStream.subscribe { url ->
            // Without a website the presenter hands over the "no website" text.
            if (URLUtil.isNetworkUrl(url)) openUrl(url)
        }.addTo(disposeBag)

        dataBinding.phoneRow?.setOnClickListener { viewModel.callPhone() }
        dataBinding.bookButton?.setOnClickListener { viewModel.showBooking() }
        // A blank number starts nothing. Otherwise the dialler opens with the number filled in,
        // and the user still places the call.
        viewModel.phoneStream.subscribe { phone ->
            if (phone.isNotBlank()) startActivity(Intent(Intent.ACTION_DIAL, Uri.parse("tel:$phone")))
        }.addTo(disposeBag)

        dataBinding.directionsButton?.setOnClickListener { viewModel.showAddress() }
        // The site's coordinates go in the URI and the encoded address in its query: latitude 1.5
        // and longitude 2.25 give geo:1.5,2.25?q= followed by the address.
        viewModel.addressStream.subscribe { address ->
            val position = site.latLng
            startActivity(Intent(Intent.ACTION_VIEW,
                    Uri.parse("geo:${position.latitude},${position.longitude}?q=" + Uri.encode(address))))
        }.addTo(disposeBag)

        find<View>(R.id.fragment_business_detail_ask)?.setOnClickListener { viewModel.showSiteAsk() }
        // The presenter's answer is passed to AskActivity under the extra siteAsk.
        viewModel.siteAskStream.subscribe { siteAsk ->
            startActivity(Intent(context, AskActivity::class.java).putExtra("siteAsk", siteAsk))
        }.addTo(disposeBag)
    }

    private fun bindHours() {
        // The first line is today's: "Today: 9:00-17:00" or "Today: Closed".
        viewModel.hoursStream.subscribe { dataBinding.hoursText?.text = it.firstOrNull() }.addTo(disposeBag)
        // The tap asks for the full week. It comes back on businessHoursStream and opens on top.
        dataBinding.hoursText?.setOnClickListener { viewModel.showBusinessHours() }
        viewModel.businessHoursStream.subscribe { hours ->
            openOnTop(BusinessHoursFragment.newInstance(hours))
        }.addTo(disposeBag)
    }

    private fun bindPhotos() {
        // Each photo list gets a new adapter and rebinds the page indicator to it, and the count
        // text shows the number of photos.
        viewModel.photosStream.subscribe { photos ->
            val pager = dataBinding.galleryPager ?: return@subscribe
            pager.adapter = PhotoPagerAdapter(photos)
            dataBinding.pageIndicator?.setViewPager(pager)
            dataBinding.imageCountText?.text = photos.size.toString()
        }.addTo(disposeBag)
        // On a refresh the app bar opens fully and the gallery returns to the first photo, so the
        // new first photo is in view.
        viewModel.photosRefreshStream.subscribe {
            dataBinding.appBarLayout?.setExpanded(true)
            dataBinding.galleryPager?.currentItem = 0
        }.addTo(disposeBag)
    }

    private fun bindReviews() {
        dataBinding.tipsRecycler?.layoutManager = LinearLayoutManager(context)
        // Each review list replaces the adapter, so the list restarts at its top.
        viewModel.reviewsStream.subscribe { reviews ->
            dataBinding.tipsRecycler?.adapter = ReviewAdapter(reviews, R.layout.item_tips)
        }.addTo(disposeBag)
        // The title is the section title with the count in brackets, such as "… (12)" for 12
        // reviews.
        viewModel.reviewCountStream.subscribe { count ->
            dataBinding.reviewsSectionTitle?.text = "${getString(R.string.section_title_reviews)} ($count)"
        }.addTo(disposeBag)

        // The full list comes back on reviewsStateStream and opens on top.
        dataBinding.reviewsSectionTitle?.setOnClickListener { viewModel.showAllReviews() }
        viewModel.reviewsStateStream.subscribe { reviews ->
            openOnTop(BusinessTipsFragment.newInstance(reviews))
        }.addTo(disposeBag)

        find<View>(R.id.fragment_business_detail_write_review)?.setOnClickListener {
            val intent = Intent(context, PostReviewActivity::class.java)
            // Type 0 is a new review of this site.
            intent.putExtra("ReviewFragment.IntentKey.type", 0)
            intent.putExtra("ReviewFragment.IntentKey.siteId", site.id)
            intent.putExtra("ReviewFragment.IntentKey.siteHash", site.id_hash)
            // Started for a result so that a posted review can reload the list in
            // onActivityResult.
            startActivityForResult(intent, REQUEST_REVIEW)
        }
    }

    private fun bindInfoPages() {
        val recyclerView = find<RecyclerView>(R.id.fragment_business_detail_info_pages_recyclerview)
        recyclerView?.layoutManager = LinearLayoutManager(context)
        viewModel.infoPagesStream.subscribe { pages ->
            dataBinding.infoPagesTitle?.visibility = if (pages.isEmpty()) View.GONE else View.VISIBLE
            // The adapter gets the view model, so a row tap goes to the presenter and comes back
            // on infoPageParamsStream.
            recyclerView?.adapter = InfoPageAdapter(pages, site.id, site.id_hash, viewModel, R.layout.item_info_pages, true)
        }.addTo(disposeBag)
        viewModel.infoPageParamsStream.subscribe { parameters ->
            openOnTop(InfoPageFragment.newInstance(parameters, fromQr))
        }.addTo(disposeBag)
    }

    /**
     * The menu (or product) preview: up to three items; the whole list opens in PackagesActivity.
     */
    private fun bindMenus() {
        viewModel.hasProductsStream.subscribe { has ->
            hasProducts = has
            dataBinding.menuContainer?.visibility = if (has) View.VISIBLE else View.GONE
        }.addTo(disposeBag)
        viewModel.productLabelStream.subscribe { find<TextView>(R.id.fragment_business_detail_menu_title)?.text = it }.addTo(disposeBag)
        dataBinding.menuRecycler?.layoutManager = LinearLayoutManager(context)
        viewModel.menuItemsStream.subscribe { items ->
            dataBinding.menuRecycler?.adapter = MenuPreviewAdapter(items)
        }.addTo(disposeBag)

        dataBinding.menuHeaderRow?.setOnClickListener { openPackages(null) }
        // Menu and product requests open the whole list without a chosen list. Only a QR code's
        // product list, on productParamsStream, passes parameters.
        viewModel.menusRequestStream.subscribe { openPackages(null) }.addTo(disposeBag)
        viewModel.productsRequestStream.subscribe { openPackages(null) }.addTo(disposeBag)
        viewModel.productParamsStream.subscribe { openPackages(it) }.addTo(disposeBag)
        // showSite hands over the full site, menus included, which PackagesActivity needs.
        viewModel.siteStream.subscribe { loadedSite ->
            val intent = Intent(context, PackagesActivity::class.java)
            intent.putExtra("siteRetrieved", loadedSite)
            // openPackages set this just before calling showSite, so the intent carries the
            // requested list, or null for the whole list.
            intent.putExtra("listParameters", listParameters)
            startActivity(intent)
        }.addTo(disposeBag)
    }

    /**
     * The presenter keeps the full site only when it has menus or products, so nothing opens
     * without them.
     */
    private fun openPackages(parameters: ProductListParameters?) {
        if (hasProducts) {
            // Stored before showSite because the answer arrives later on siteStream, whose
            // subscription reads it.
            listParameters = parameters
            viewModel.showSite()
        }
    }

    private fun bindCoupons() {
        // Coupons come straight from the Site passed in, so they show without waiting for a load.
        // A null list counts as empty.
        val coupons = site.coupons ?: emptyList()
        dataBinding.promotionsTitle?.visibility = if (coupons.isEmpty()) View.GONE else View.VISIBLE
        dataBinding.promotionsRecycler?.layoutManager = LinearLayoutManager(context)
        dataBinding.promotionsRecycler?.adapter = CouponAdapter(coupons)
    }

    private fun bindParent() {
        val parentView = find<TextView>(R.id.fragment_business_detail_parent)
        // Each parent sets the row's text and its tap. The tap sends that parent to the presenter,
        // which answers on parentSiteStream.
        viewModel.parentStream.subscribe { parent ->
            parentView?.text = parent?.name
            parentView?.visibility = View.VISIBLE
            parentView?.setOnClickListener { viewModel.selectParent(parent) }
        }.addTo(disposeBag)
        viewModel.parentSiteStream.subscribe { parentSite ->
            if (parentSite.id != 0) openOnTop(newInstance(parentSite))
        }.addTo(disposeBag)
    }

    private fun bindFavorite() {
        // Every change redraws the star. Before the menu exists showFavorite returns early, and
        // onCreateOptionsMenu catches up from the current value.
        viewModel.isFavorite.subscribe { showFavorite(it) }.addTo(disposeBag)
        // checkFavorite checks whether the site is among the user's favourites.
        viewModel.checkFavorite()
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // Cleared first, so only this screen's items show and inflating again does not add them
        // twice.
        menu.clear()
        inflater.inflate(R.menu.menu_site_detail, menu)
        this.menu = menu
        // isFavorite may already hold a value from before the menu existed. Null counts as not a
        // favourite.
        showFavorite(viewModel.isFavorite.value == true)
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onOptionsItemSelected(item: android.view.MenuItem): Boolean {
        return when (item.itemId) {
            R.id.action_favorite -> {
                // addFavorite adds the site to the favourites, removeFavorite removes it.
                if (viewModel.isFavorite.value == true) viewModel.removeFavorite() else viewModel.addFavorite()
                true
            }
            R.id.action_share -> {
                viewModel.showShare()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    /**
     * A favourite shows a checked, fully opaque star; otherwise a faded one.
     */
    private fun showFavorite(favorite: Boolean) {
        // Returns early until onCreateOptionsMenu has stored the menu.
        val item = menu?.findItem(R.id.action_favorite) ?: return
        item.isCheckable = true
        item.isChecked = favorite
        // mutate keeps the alpha change on this icon alone, not on other users of the same
        // drawable. 96 of 255 is about 38 percent opacity.
        item.icon?.mutate()?.alpha = if (favorite) 255 else 96
    }

    private fun openUrl(url: String) {
        startActivity(Intent(context, ExternalUrlActivity::class.java).putExtra("url", url))
    }

    private fun openOnTop(fragment: BaseFragment) {
        // Added with a back-stack entry, so back returns to this screen and the back-stack
        // listener hands it the action bar again.
        baseActivity.addFragment(fragment = fragment, addToBackStack = true)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A posted review reloads the reviews.
        if (requestCode == REQUEST_REVIEW && resultCode == Activity.RESULT_OK) {
            viewModel.loadReviews(false)
        }
    }

    override fun onNavigationBackClick() {
        // The result does not matter here, since onBackPressed handles every press.
        onBackPressed()
    }

    /**
     * Home adds this screen to the back stack; the QR scanner adds it without.
     */
    override fun onBackPressed(): Boolean {
        // With no manager the fragment is already detached, and the press still counts as handled.
        val manager = fragmentManager ?: return true
        if (manager.backStackEntryCount > 0) {
            manager.popBackStack()
        } else {
            manager.beginTransaction().remove(this).commit()
        }
        // Always true, so the activity never handles this press itself.
        return true
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Removed when the view goes, matching bindViews, so a destroyed view's listener cannot
        // take the action bar.
        fragmentManager?.removeOnBackStackChangedListener(backStackListener)
        // However the screen was closed: the QR scanner restarts its camera on this event.
        presenter.bus.post("${BusinessDetailFragment::class.java.simpleName}_CLEAN_UP")
        (activity as? HomeActivity)?.bottomBar?.visibility = View.VISIBLE
    }

    override fun onDestroy() {
        super.onDestroy()
        // The presenter's subscriptions end with the fragment, not with its view.
        viewModel.clearDisposables()
    }

    /**
     * Returns null before the view exists or after it is destroyed. Callers use safe calls, so a
     * missing view or id skips the update.
     */
    private fun <T : View> find(id: Int): T? = view?.findViewById(id)

    /**
     * The names QR scans report for the category codes.
     */
    private fun categoryName(category: String?): String = when (category) {
        "AOE" -> "Explore"
        "F&B" -> "Food & Beverage"
        "RET" -> "Shopping"
        "TOUR" -> "Tours"
        "ACCOMM" -> "Accommodations"
        "EVENT" -> "Events"
        else -> ""
    }

    /* --------------------------------------------------------
                              Adapters
       -------------------------------------------------------- */
    inner class PhotoPagerAdapter(private val photos: List<Photo>) : PagerAdapter() {

        override fun getCount(): Int = photos.size

        /**
         * instantiateItem returns the ImageView itself as the page's key, so a page matches only
         * its own view.
         */
        override fun isViewFromObject(view: View, item: Any): Boolean = view == item

        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            val imageView = ImageView(container.context)
            imageView.scaleType = ImageView.ScaleType.CENTER_CROP
            imageView.loadImage(photos[position].src.normal)
            // The view is added to the container here, and destroyItem removes the same view.
            container.addView(imageView)
            return imageView
        }

        override fun destroyItem(container: ViewGroup, position: Int, item: Any) {
            container.removeView(item as View)
        }
    }

    /**
     * Reuses the recent-order row and its holder, with the quantity hidden.
     */
    inner class MenuPreviewAdapter(private val items: List<MenuItem>) : RecyclerView.Adapter<RecentOrderAdapter.RecentOrderViewHolder>() {

        override fun getItemCount(): Int = items.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecentOrderAdapter.RecentOrderViewHolder {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.item_recent_order, parent, false)
            return RecentOrderAdapter.RecentOrderViewHolder(view)
        }

        override fun onBindViewHolder(holder: RecentOrderAdapter.RecentOrderViewHolder, position: Int) {
            val item = items[position]
            holder.thumbnail.loadImage(item.image.thumbnail)
            holder.name.text = item.name
            holder.description.text = item.description
            // The raw value follows the dollar sign with no fixed decimals, so 4.5 shows as
            // "$4.5".
            holder.price.text = "$${item.price}"
            holder.quantity.visibility = View.GONE
            // A tap on any item opens the whole list, not that item.
            holder.itemView.setOnClickListener { openPackages(null) }
        }
    }

    /**
     * A coupon with a link opens the link; one without opens its own page.
     */
    inner class CouponAdapter(private val coupons: List<Coupon>) : RecyclerView.Adapter<CouponAdapter.CouponViewHolder>() {

        override fun getItemCount(): Int = coupons.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CouponViewHolder {
            // Uses the info-page row layout, whose title view the holder reads.
            val view = LayoutInflater.from(parent.context).inflate(R.layout.item_info_pages, parent, false)
            return CouponViewHolder(view)
        }

        override fun onBindViewHolder(holder: CouponViewHolder, position: Int) {
            val coupon = coupons[position]
            holder.title.text = coupon.title
            holder.itemView.setOnClickListener {
                val url = coupon.url
                // A link that is null or not http or https falls back to the coupon's own page,
                // opened on top.
                if (url != null && URLUtil.isNetworkUrl(url)) openUrl(url) else openOnTop(CouponDetailFragment.newInstance(coupon))
            }
        }

        inner class CouponViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            val title = itemView.findViewById<TextView>(R.id.item_info_pages_title)
        }
    }
}
