/*
 * Shows the details of one MenuItem, passed in through the fragment arguments, with a
 * MenuItemPresenter driving the screen through Rx streams. onCreateView sets up the data binding.
 * configViews reads the MenuItem, builds the presenter and asks it to load the image and update
 * the count. bindViews gives the presenter to the binding and subscribes to each of its streams,
 * putting every subscription in disposeBag. The view getters use view!! and run findViewById on
 * every access.
 */
package com.soldatra.android.view.fragment

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.soldatra.android.R
import com.soldatra.android.UWApp
import com.soldatra.android.auth.MenuItemContract
import com.soldatra.android.auth.MenuItemPresenter
import com.soldatra.android.auth.session.AuthRepository
import com.soldatra.android.common.addTo
import com.soldatra.android.common.runOnMain
import com.soldatra.android.common.loadImage
import com.soldatra.android.databinding.ScrollDetailBinding
import com.soldatra.android.model.MenuItem
import com.soldatra.android.network.Labeled
import javax.inject.Inject

class PackageDetailsFragment : BaseFragment(R.layout.fragment_package_details), Labeled {
    companion object {
        private const val MENU_ITEM = "PackageDetailsFragment.BundleKeys.menuItem"

        fun newInstance(menuItem: MenuItem): PackageDetailsFragment {
            return PackageDetailsFragment()
                .apply { arguments = Bundle().apply { putParcelable(MENU_ITEM, menuItem) } }
        }
    }

    private lateinit var dataBinding: ScrollDetailBinding
    /**
     * These are plain getters with no caching, so each read searches the view tree again and
     * throws if there is no view.
     */
    private val itemImageDelegate: ImageView
        get() = view!!.findViewById<ImageView>(R.id.fragment_package_details_image)
    private val closeButtonDelegate: ImageView
        get() = view!!.findViewById<ImageView>(R.id.fragment_package_details_close)
    private val itemNameDelegate: TextView
        get() = view!!.findViewById<TextView>(R.id.fragment_package_details_name)
    private val minusButtonDelegate: ImageView
        get() = view!!.findViewById<ImageView>(R.id.fragment_package_details_minus)
    private val quantityDelegate: TextView
        get() = view!!.findViewById<TextView>(R.id.fragment_package_details_quantity)
    private val descriptionDelegate: TextView
        get() = view!!.findViewById<TextView>(R.id.fragment_package_details_description)
    private val englishTextDelegate: TextView
        get() = view!!.findViewById<TextView>(R.id.fragment_package_show_english)

    @Inject lateinit var userManager: AuthRepository
    lateinit var viewModel: MenuItemContract
    lateinit var menuItem: MenuItem

    init {
        // Injected at construction; if appComponent is null, nothing is injected and reading
        // userManager throws.
        UWApp.appComponent?.inject(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        setHasOptionsMenu(false)
        // dataBinding is lateinit and bindViews writes to it, so it must be set here before any
        // binding happens.
        dataBinding = super.dataBind(inflater, container)
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun configViews(view: View?, savedInstanceState: Bundle?) {
        val bundle = arguments
        if (bundle != null) {
            // If there are no arguments or no item, configViews returns without setting viewModel;
            // reading viewModel in bindViews would then throw
            // UninitializedPropertyAccessException.
            menuItem = bundle.getParcelable<MenuItem>(MENU_ITEM) ?: return
            viewModel = MenuItemPresenter(menuItem)
            viewModel.loadImage()
            viewModel.updateCount()
        }
    }

    override fun bindViews(view: View?, savedInstanceState: Bundle?) {
        // Putting the presenter on the binding lets the layout's binding expressions reach it.
        dataBinding.viewModel = viewModel
        bindViewModel()
    }

    /**
     * Each stream goes through runOnMain before it is subscribed, because the handlers touch
     * views. Every Disposable goes into disposeBag, so clearing the bag ends all of them together.
     */
    private fun bindViewModel() {
        // A close tap goes to the host activity's back handling; if activity is null, nothing
        // happens.
        viewModel
                .closeTapped
                .runOnMain()
                .subscribe { activity?.onBackPressed() }
                .addTo(disposeBag)

        viewModel
                .setItemImage
                .runOnMain()
                .subscribe { itemImage.loadImage(it) }
                .addTo(disposeBag)

        // The count arrives as a value and is shown with toString, so for example 3 is shown as
        // "3".
        viewModel
                .updateItemQuantity
                .runOnMain()
                .subscribe { itemQuantity.text = it.toString() }
                .addTo(disposeBag)

        // true shows the quantity and false uses GONE rather than INVISIBLE, so the hidden view
        // also gives up its layout space.
        viewModel
                .showItemQuantity
                .runOnMain()
                .subscribe { shouldShow ->
                    val visibility = if (shouldShow) View.VISIBLE else View.GONE
                    itemQuantity.visibility = visibility
                }
                .addTo(disposeBag)

        viewModel
                .showItemMinus
                .runOnMain()
                .subscribe { shouldShow ->
                    val visibility = if (shouldShow) View.VISIBLE else View.GONE
                    minusItem.visibility = visibility
                }
                .addTo(disposeBag)

        viewModel
                .setItemName
                .runOnMain()
                .subscribe { name -> itemName.text = name }
                .addTo(disposeBag)

        viewModel
                .setItemDesc
                .runOnMain()
                .subscribe { desc -> itemDescription.text = desc }
                .addTo(disposeBag)

        viewModel
                .finishActivity
                .runOnMain()
                .subscribe {
                    // The result is set before finish so the caller gets RESULT_OK. The Intent
                    // carries no extras.
                    val returnIntent = Intent()
                    activity?.setResult(Activity.RESULT_OK, returnIntent)
                    activity?.finish()
                }
                .addTo(disposeBag)

        // Unlike the other streams, this one comes from a method call. true sets the label to the
        // view_english string and false sets it to view_english_zh.
        viewModel
                .sourceToggled()
                .runOnMain()
                .subscribe { event ->
                        when (event) {
                            true -> { convertDesc.text = getString(R.string.view_english) }
                            false -> { convertDesc.text = getString(R.string.view_english_zh) }
                        }
                }.addTo(disposeBag)
    }


    /**
     * These getters forward to the delegate getters above, so every use does a new lookup.
     */
    private val itemImage: ImageView get() = itemImageDelegate
    private val itemName: TextView get() = itemNameDelegate
    private val minusItem: ImageView get() = minusButtonDelegate
    private val itemQuantity: TextView get() = quantityDelegate
    private val itemDescription: TextView get() = descriptionDelegate
    private val convertDesc: TextView get() = englishTextDelegate

    override val label: String get() = "PackageDetailsTab"
    /**
     * Only hands off to the base class; no subscriptions are cleared here.
     */
    override fun onDestroyView() = super.onDestroyView()
}
