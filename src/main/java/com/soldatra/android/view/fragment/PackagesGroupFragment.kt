/*
 * Shows the menu groups whose name equals the given menu name as one scrolling list, with one
 * section per matching group, plus a side list of their categories that highlights the section in
 * view and jumps to a section when tapped. newInstance stores the groups and name in the
 * arguments, configViews reads them back, and bindViews subscribes to the viewModel streams and
 * then builds both lists. Plus and minus taps on a row go through viewModel to userManager, whose
 * orderItems supply each row's count. The first scrolls measure header and row heights, from which
 * section pixel offsets and header positions are computed once. Those offsets are then compared
 * with the scrolled distance kept in scrollPosition.
 */
package com.soldatra.android.view.fragment

import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.LinearSmoothScroller
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import com.truizlop.sectionedrecyclerview.SectionedRecyclerViewAdapter
import com.soldatra.android.R
import com.soldatra.android.UWApp
import com.soldatra.android.auth.OrderCartContract
import com.soldatra.android.auth.OrderCartPresenter
import com.soldatra.android.auth.session.AuthRepository
import com.soldatra.android.common.addTo
import com.soldatra.android.common.emitUnit
import com.soldatra.android.common.loadImage
import com.soldatra.android.common.runOnMain
import com.soldatra.android.model.MenuGroup
import com.soldatra.android.model.MenuGroupList
import com.soldatra.android.model.MenuItem
import com.soldatra.android.model.OrderItem
import com.soldatra.android.network.Labeled
import com.soldatra.android.network.getAnalyticsTracker
import com.soldatra.android.view.activity.PackageDetailsActivity
import com.soldatra.android.view.activity.PackagesActivity
import kotlinx.android.synthetic.main.fragment_packages_group.*
import org.jetbrains.anko.backgroundColor
import org.jetbrains.anko.onClick
import java.util.Locale
import javax.inject.Inject
import kotlin.math.roundToInt

class PackagesGroupFragment : BaseFragment(R.layout.fragment_packages_group), Labeled {

    init {
        // Injection happens at construction so userManager is set before bindViews. If
        // appComponent is null, userManager stays uninitialised and the first access to it
        // throws.
        UWApp.appComponent?.inject(this)
    }

    companion object {
        /**
         * Static constructor. Creates an instance of [PackagesGroupFragment].
         */
        fun newInstance(listOfMenuGroup: MenuGroupList, menuName: String): PackagesGroupFragment {
            val fragment = PackagesGroupFragment()

            val bundle = Bundle()
            // Keeping the data in the arguments bundle lets Android restore it when it re-creates
            // the fragment.
            bundle.putParcelable(BundleKeys.menuGroup, listOfMenuGroup)
            bundle.putString(BundleKeys.menuName, menuName)
            fragment.arguments = bundle

            return fragment
        }

        /**
         * Argument keys of the bundle built by [newInstance].
         */
        private object BundleKeys {
            const val menuGroup: String = "PackagesGroupFragment.BundleKeys.menuGroup"
            const val menuName: String = "PackagesGroupFragment.BundleKeys.menuName"
        }
    }

    /**
     * Holds the cart: addItem and removeItem are called from the viewModel streams, and orderItems
     * is read to show each row's count.
     */
    @Inject lateinit internal var userManager: AuthRepository
    /**
     * Each fragment instance gets its own presenter; bindViews subscribes to its streams.
     */
    public val viewModel: OrderCartContract = OrderCartPresenter()

    private var menuGroups: List<MenuGroup> = emptyList()
    private var menuName: String = ""

    /**
     * Pixel distance from the top of the list to the start of each section, in section order.
     * Example: a header height of 40, a row height of 100 and sections of 2 and 3 items give [0,
     * 240, 580], trimmed to [0, 240]. It stays empty until the first scroll that can measure three
     * rows.
     */
    var sectionOffsets: MutableList<Int> = arrayListOf()
    /**
     * Adapter position of each section header, for example [0, 3] for sections of 2 and 3 items.
     * scrollToCategory uses it as the scroll target.
     */
    var categoryOffsets: MutableList<Int> = arrayListOf()

    private val recyclerView: RecyclerView by lazy { fragment_packages_group_recyclerview }
    private val categoryListRecyclerView: RecyclerView by lazy { fragment_packages_group_subcategory_list }

    private var layoutManager: RecyclerView.LayoutManager? = null
    private var recyclerAdapter: RecyclerView.Adapter<*>? = null

    private var categoryLayoutManager: RecyclerView.LayoutManager? = null
    private var categoryAdapter: RecyclerView.Adapter<*>? = null

    /**
     * Subtracted from headerOffset to get the header height. It is never reassigned here, so the
     * header height equals headerOffset.
     */
    private var baseOffset: Int = 0
    /**
     * Taken as the header height, on the assumption that the first visible row is a header
     * starting at y 0. secondOffset minus this value is taken as the height of one item row.
     */
    var headerOffset: Int = 0
    var secondOffset: Int = 0
    /**
     * Running sum of every dy passed to onScrolled, which makes it the pixel distance scrolled
     * from the top. It is never reset.
     */
    var scrollPosition: Int = 0
    /**
     * Index of the last section highlighted. scrollToCategory compares it with the target to pick
     * the scroll direction.
     */
    private var selectedSection: Int = 0

    private var optionsMenu: Menu? = null

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // Clearing first keeps repeated calls from stacking a second copy of the menu items.
        menu.clear()
        inflater.inflate(R.menu.menu_site_detail, menu)
        this.optionsMenu = menu

        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun configViews(view: View?, bundle: Bundle?) {
        super.configViews(view, bundle)

        toolbar?.title = getString(R.string.section_title_reviews)
        toolbar?.backgroundColor = ContextCompat.getColor(context!!, R.color.colorPrimary)
        toolbar?.setTitleTextColor(ContextCompat.getColor(context!!, R.color.white))

        // If either argument is missing, the method returns early. menuGroups and menuName then
        // keep their empty defaults, and both lists come out empty.
        val menuGroupList : MenuGroupList = arguments?.getParcelable<MenuGroupList>(BundleKeys.menuGroup) ?: return
        val menuName : String = arguments?.getString(BundleKeys.menuName) ?: return

        // The results!! call throws if the parcel carries a null results list.
        this.menuGroups = menuGroupList.results!!
        this.menuName = menuName
    }

    override fun bindViews(view: View?, bundle: Bundle?) {
        // A short toast with the item's name is the only response to showDetails.
        viewModel.showDetails
                .subscribe { 
                    Toast.makeText(this.context, it.name, Toast.LENGTH_SHORT).show()
                }
                .addTo(disposeBag)

        // The cart streams are forwarded straight to userManager, which is the only place the cart
        // changes in this class.
        viewModel.addToCart
                .subscribe { orderItem ->
                    userManager.addItem(orderItem)
                }
                .addTo(disposeBag)

        viewModel.removeFromCart
                .subscribe { orderItem ->
                    userManager.removeItem(orderItem)
                }
                .addTo(disposeBag)

        viewModel.refreshRecyclerView
                .runOnMain()
                .subscribe {
                    // Rebinding every row makes each one read its count from userManager again.
                    recyclerView.adapter?.notifyDataSetChanged()
                }
                .addTo(disposeBag)

        viewModel.openDetails
                .runOnMain()
                .subscribe {
                    val detailsIntent = Intent(context, PackageDetailsActivity::class.java)
                    detailsIntent.putExtra("menuItem", it)
                    // The request code 1000 is matched in onActivityResult to refresh counts after
                    // the details screen closes.
                    startActivityForResult(detailsIntent, 1000)
                }
                .addTo(disposeBag)

        (activity as PackagesActivity).viewModel.refreshRecyclerView
                .runOnMain()
                .subscribe {
                    // The same rebind runs when the hosting activity signals. The cast at the
                    // start of this chain throws if the host is not a PackagesActivity.
                    recyclerView.adapter?.notifyDataSetChanged()
                }
                .addTo(disposeBag)

        // Both lists read menuGroups and menuName, so these calls must come after configViews has
        // set them.
        setupPackageList()
        setupCategoryList()
    }

    private fun setupPackageList() {
        // Display content rows
        this.recyclerView.setHasFixedSize(true)
        this.layoutManager = LinearLayoutManager(this.context)
        this.recyclerView.layoutManager = layoutManager

        // The same name filter is used in setupCategoryList, computeHeaderOffsets and
        // computeItemOffsets. Because of that, index i means the same section in all of them.
        val sections = ArrayList<List<MenuItem>>()
        val categoryNames = ArrayList<String>()
        for (menuGroup in this.menuGroups) {
            if (menuGroup.name == menuName) {
                sections.add(menuGroup.items)
                categoryNames.add(menuGroup.category)
            }
        }
        // Passing null for the footer layout has no visible effect, because hasFooterInSection
        // always returns false.
        recyclerAdapter = PackagesSectionAdapter(sections, categoryNames, R.layout.item_packages, R.layout.item_packages_section_title, null)
        recyclerView.adapter = recyclerAdapter

        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // The catch shows an error toast and leaves the screen.
                try {
                    // Zero means not yet measured. The value is the y of the second visible row
                    // minus one, taken once there is a second row. A measured 0 is retried on the
                    // next scroll.
                    if (headerOffset == 0 && recyclerView.childCount > 1) {
                        // If child 1 is null, the !! throws and the catch below shows the error
                        // toast and leaves the screen.
                        headerOffset = recyclerView.layoutManager?.getChildAt(1)?.y!!.roundToInt() - 1
                    }
                    if (secondOffset == 0) {
                        val linear = recyclerView.layoutManager!!
                        if (linear.childCount > 2) {
                            // secondOffset becomes nonzero here, so the offsets below are computed
                            // only once, from the first rows seen.
                            secondOffset = recyclerView.layoutManager!!.getChildAt(2)!!.y.roundToInt() - 1
                            sectionOffsets = computeHeaderOffsets()
                            // The final entry is the end of the last section, not the start of a
                            // section. Dropping it leaves one entry per section.
                            sectionOffsets.removeAt(sectionOffsets.size - 1)
                            categoryOffsets = computeItemOffsets()
                            categoryOffsets.removeAt(categoryOffsets.size - 1)
                        }
                    }

                    scrollPosition += dy
                    // No category is highlighted until the offsets have been measured.
                    if (!sectionOffsets.isEmpty()) {
                        selectCategoryAt(scrollPosition)
                    }
                } catch (e: Exception) {
                    Toast.makeText(context, getString(R.string.generic_service_error), Toast.LENGTH_SHORT).show()
                    onNavigationBackClick()
                }
            }
        })
    }

    /**
     * Assumes every header has one height and every item row another. Each section adds its header
     * plus size times the row height to the running total. The result has one more entry than
     * there are sections.
     */
    fun computeHeaderOffsets(): MutableList<Int> {
        val headerHeight = this.headerOffset - this.baseOffset
        val itemHeight = this.secondOffset - this.headerOffset

        val offsets = ArrayList<Int>()
        offsets.add(0)

        for (menuGroup in this.menuGroups) {
            if (menuGroup.name == menuName) {
                val sectionHeight = headerHeight + menuGroup.items.size * itemHeight
                offsets.add(offsets.get(offsets.size - 1) + sectionHeight)
            }
        }
        return offsets
    }

    /**
     * Each section takes one header position plus one position per item. Sections of 2 and 3 items
     * give [0, 3, 7].
     */
    fun computeItemOffsets(): MutableList<Int> {
        val offsets = ArrayList<Int>()
        offsets.add(0)

        for (menuGroup in this.menuGroups) {
            if (menuGroup.name == menuName) {
                val itemSize = 1 + menuGroup.items.size
                offsets.add(offsets[offsets.size - 1] + itemSize)
            }
        }
        return offsets
    }

    /**
     * The loop never breaks, so when pos sits exactly on a boundary both neighbours match and the
     * later section is applied last. The last section matches from its start on.
     */
    fun selectCategoryAt(pos: Int) {
        sectionOffsets.forEachIndexed { i, offset ->
            val sectionCount = sectionOffsets.size
            val sectionStart = sectionOffsets[i]
            val nextSectionStart = if (i == sectionCount - 1) Int.MAX_VALUE else sectionOffsets[i + 1]
            // With sectionOffsets [0, 240], a pos of 100 matches only section 0. A pos of 240
            // matches both sections, and section 1 ends up selected. A negative pos matches
            // nothing, and the selection is kept.
            if (sectionStart <= pos && nextSectionStart >= pos) {
                this.selectedSection = i
                highlightCategory(i)
            }
        }
    }

    /**
     * Rows are found by adapter position; a row scrolled out of the category list is skipped. When
     * the list is hidden, categoryLayoutManager is null and nothing changes.
     */
    private fun highlightCategory(selectedIndex: Int) {
        // The loop runs over the section count. That equals the number of category rows whenever
        // the category list is shown.
        sectionOffsets.forEachIndexed { i, offset ->
            val itemView = categoryLayoutManager?.findViewByPosition(i)?.findViewById<TextView>(R.id.item_package_category_name)
            val containerView = categoryLayoutManager?.findViewByPosition(i)?.findViewById<FrameLayout>(R.id.item_package_category_container)
            if (i == selectedIndex) {
                // Bold is applied on top of the current typeface. The unselected branch resets the
                // row to the default typeface.
                itemView?.let { it.setTypeface(it.typeface, Typeface.BOLD) }
                // The context!! call throws if the fragment is detached when a scroll event
                // arrives.
                containerView?.background = ContextCompat.getDrawable(context!!, R.color.white)
            }
            else {
                itemView?.setTypeface(null, Typeface.NORMAL)
                containerView?.background = ContextCompat.getDrawable(context!!, R.color.transparent)
            }
        }
    }

    fun scrollToCategory(index: Int) {
        if (this.selectedSection > index) {
            // When the target is above, LinearLayoutManager's smooth scroll already ends with the
            // target row at the top.
            this.recyclerView.smoothScrollToPosition(categoryOffsets[index])
            selectCategoryAt(scrollPosition)
        }
        else {
            // When the target is below, a plain smooth scroll would stop with the header at the
            // bottom. SNAP_TO_START brings the header to the top instead.
            val smoothScroller =
                object : LinearSmoothScroller(context) {
                    override fun getVerticalSnapPreference(): Int { return SNAP_TO_START }
                }

            // categoryOffsets is empty before the first measured scroll, so tapping a category
            // earlier throws an IndexOutOfBoundsException here.
            smoothScroller.targetPosition = categoryOffsets[index]
            this.layoutManager?.startSmoothScroll(smoothScroller)
            // This only reflects the current position. As the animation moves the list, onScrolled
            // updates the highlight.
            selectCategoryAt(scrollPosition)
        }
    }

    fun trackCategoryView(categoryId: Int) {
        // Report the viewed category to analytics
        val values = HashMap<String, String>()
        values.put("product_category_id", categoryId.toString())
        // The site id comes from the first of all groups, not only the matching ones, and is "0"
        // when there are no groups.
        values.put("lid", if (!menuGroups.isEmpty()) menuGroups[0].site_id.toString() else "0")
        this.getAnalyticsTracker()
                .trackEvent("product_category_view", values)
    }

    /**
     * Shows the category list when there is more than one category, hides it otherwise.
     */
    private fun setupCategoryList() {
        val categoryNames = mutableListOf<String>()
        // Kept parallel to categoryNames, so a category's list position also indexes its id.
        val categoryIds = mutableListOf<Int>()
        for (menuGroup in this.menuGroups) {
            if (menuGroup.name == menuName) {
                categoryNames.add(menuGroup.category)
                categoryIds.add(menuGroup.category_id)
            }
        }
        // With one category or none, the list is hidden and categoryLayoutManager stays null.
        // highlightCategory then does nothing.
        if (categoryNames.size > 1) {
            this.categoryListRecyclerView.setHasFixedSize(true)
            this.categoryLayoutManager = LinearLayoutManager(this.context)
            this.categoryListRecyclerView.layoutManager = this.categoryLayoutManager
            categoryAdapter = CategoryAdapter(categoryNames, categoryIds, R.layout.item_package_category)
            this.categoryListRecyclerView.adapter = this.categoryAdapter
        }
        else {
            categoryListRecyclerView.visibility = View.GONE
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            // The result code and data are ignored, so any return from the details screen
            // refreshes the totals and the list.
            1000 -> {
                viewModel.totalOrderChanged.emitUnit()
                viewModel.refreshList()
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Lays out each section as a header followed by its item rows. Section index i lines up with
     * categoryNames[i] and with the offset lists.
     */
    inner class PackagesSectionAdapter(private val items: List<List<MenuItem>>,
                                       private val categoryNames: List<String>,
                                       private val itemLayoutRes: Int,
                                       private val sectionTitleLayoutRes: Int,
                                       private val footerLayoutRes: Int?) : SectionedRecyclerViewAdapter<SectionTitleViewHolder, PackageItemViewHolder, SectionFooterViewHolder>() {

        override fun getItemCount(): Int {
            // Counts one header plus the items for every section, with no footers. Sections of 2
            // and 3 items give 7.
            return this.items.sumBy { it.size + 1 }
        }

        override fun getSectionCount(): Int { return this.items.size }
        override fun getItemCountForSection(section: Int): Int { return this.items[section].size }
        override fun hasFooterInSection(section: Int): Boolean { return false }

        override fun onCreateItemViewHolder(parent: ViewGroup, viewType: Int): PackageItemViewHolder {
            val inflatedView = LayoutInflater.from(parent.context).inflate(itemLayoutRes, parent, false)
            return PackageItemViewHolder(inflatedView)
        }

        override fun onCreateSectionHeaderViewHolder(parent: ViewGroup, viewType: Int): SectionTitleViewHolder {
            val inflatedView = LayoutInflater.from(parent.context).inflate(sectionTitleLayoutRes, parent, false)
            return SectionTitleViewHolder(inflatedView)
        }

        override fun onCreateSectionFooterViewHolder(parent: ViewGroup, viewType: Int): SectionFooterViewHolder {
            val inflatedView: View = if (footerLayoutRes != null) {
                LayoutInflater.from(parent.context).inflate(footerLayoutRes, parent, false)
            }
            else {
                // This fallback only matters if a footer is ever requested, and hasFooterInSection
                // never requests one.
                LayoutInflater.from(parent.context).inflate(R.layout.item_packages_section_title, parent, false)
            }
            return SectionFooterViewHolder(inflatedView)
        }

        override fun onBindSectionHeaderViewHolder(holder: SectionTitleViewHolder, section: Int) {
            holder.titleLabel.text = this.categoryNames[section]
        }

        override fun onBindItemViewHolder(holder: PackageItemViewHolder, section: Int, position: Int) {
            val menuItem: MenuItem = this.items[section][position]
            // Holders are not recycled, so each bind builds fresh listeners on a view used by that
            // row alone.
            holder.setIsRecyclable(false)

            holder.image.loadImage(menuItem.image.thumbnail, CropSquareTransform)

            holder.nameView.text = menuItem.name
            holder.descriptionView.text = menuItem.description
            // Locale.US keeps a dot as the decimal separator, and the format keeps two decimals. A
            // price of 4.5 shows as "$4.50".
            holder.priceView.text = "$" + String.format(Locale.US, "%.2f", menuItem.price.toFloat())

            var itemCount = 0
            // Takes the count of the last cart entry with this item's id. An item that is not in
            // the cart shows 0.
            for (cartItem in userManager.orderItems.value) {
                if (menuItem.id == cartItem.menuItem.id) {
                    itemCount = cartItem.count
                }
            }

            holder.orderCountView.text = itemCount.toString()
            updateOrderCount(holder, itemCount)

            holder.plusButton.onClick {
                // Every tap sends a quantity of 1. The shown count is then re-read from
                // userManager.orderItems rather than changed locally.
                val order = OrderItem(menuItem.id, 1, menuItem)
                viewModel.addOrder(order)

                var itemCount = 0
                for (cartItem in userManager.orderItems.value) {
                    if (menuItem.id == cartItem.menuItem.id) {
                        itemCount = cartItem.count
                    }
                }
                holder.orderCountView.text = itemCount.toString()
                updateOrderCount(holder, itemCount)

                // Signals that the order total may have changed, after the row's count has been
                // updated.
                viewModel.totalOrderChanged.emitUnit()
            }

            holder.minusButton.onClick {
                val order = OrderItem(menuItem.id, 1, menuItem)
                viewModel.removeOrder(order)

                var itemCount = 0
                for (cartItem in userManager.orderItems.value) {
                    if (menuItem.id == cartItem.menuItem.id) {
                        itemCount = cartItem.count
                    }
                }
                holder.orderCountView.text = itemCount.toString()
                updateOrderCount(holder, itemCount)

                viewModel.totalOrderChanged.emitUnit()
            }

            holder.container.onClick {
                viewModel.selectItem(menuItem)
            }

            // The tag keeps the bound item on the row view.
            holder.itemView.tag = menuItem
        }

        @Suppress("UNUSED_PARAMETER")
        override fun onBindSectionFooterViewHolder(holder: SectionFooterViewHolder, section: Int) {

        }

        private fun updateOrderCount(holder: PackageItemViewHolder, itemCount: Int) {
            if (itemCount > 0) {
                holder.orderCountView.text = itemCount.toString()
                listOf(holder.minusButton, holder.orderCountView).forEach { it.visibility = View.VISIBLE }
            }
            else {
                // INVISIBLE rather than GONE keeps the space these views take, so the row layout
                // does not shift when the count drops to zero.
                listOf(holder.minusButton, holder.orderCountView).forEach { it.visibility = View.INVISIBLE }
            }
        }
    }

    /**
     * Shows category names. itemIdList is parallel to items and gives the id that is reported to
     * analytics.
     */
    inner class CategoryAdapter(private val items: List<String>,
                                private val itemIdList: List<Int>,
                                private val itemLayoutRes: Int) : RecyclerView.Adapter<CategoryViewHolder>() {

        override fun getItemCount(): Int {
            return items.size
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CategoryViewHolder {
            val inflatedView = LayoutInflater.from(parent.context).inflate(itemLayoutRes, parent, false)
            return CategoryViewHolder(inflatedView)
        }

        override fun onBindViewHolder(holder: CategoryViewHolder, position: Int) {
            val categoryName = this.items[position]
            holder.setIsRecyclable(false)

            holder.categoryNameView.text = categoryName

            holder.categoryContainer.onClick {
                // adapterPosition is read at tap time. It equals the section index because both
                // lists are built with the same filter.
                scrollToCategory(holder.adapterPosition)
                trackCategoryView(itemIdList[holder.adapterPosition])
            }

            holder.itemView.tag = categoryName
        }
    }

    class CategoryViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val categoryNameView : TextView = itemView.findViewById(R.id.item_package_category_name)
        val categoryContainer : FrameLayout = itemView.findViewById(R.id.item_package_category_container)
    }

    class SectionFooterViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    class SectionTitleViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val titleLabel : TextView = itemView.findViewById(R.id.item_packages_section_title_label)
    }

    /**
     * Looks up every view a package row binds once, when the holder is created.
     */
    class PackageItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        val container : FrameLayout = itemView.findViewById(R.id.item_packages_container)
        val image : ImageView = itemView.findViewById(R.id.item_packages_image)
        val nameView : TextView = itemView.findViewById(R.id.item_packages_name)
        val descriptionView : TextView = itemView.findViewById(R.id.item_packages_description)
        val priceView : TextView = itemView.findViewById(R.id.item_packages_price)

        val minusButton : ImageView = itemView.findViewById(R.id.item_packages_minus)
        val plusButton : ImageView = itemView.findViewById(R.id.item_packages_plus)
        val orderCountView : TextView = itemView.findViewById(R.id.item_packages_order_count)
    }

    override fun showBackButton(): Boolean {
        return false
    }

    /**
     * Reported through Labeled as this screen's name.
     */
    override val label: String
        get() = "BusinessPackages"
}
