// The layout-to-binding map the data binding compiler generates for the app, in the form DataBindingUtil 1.3.1 calls.
package android.databinding;

import com.soldatra.android.BR;
import com.soldatra.android.R;
import com.soldatra.android.databinding.*;

/**
 * Maps layout resources to the tags on their root views and to binding classes, and maps BR
 * property ids to their names.
 */
class DataBinderMapper {
    final static int TARGET_MIN_SDK = 19;

    public DataBinderMapper() {
    }

    /**
     * Picks the binding class by layout id and builds it around the given root view and component.
     * Binding class names do not follow layout names: fragment_me_reviews gives
     * ProgressListBinding and fragment_me_history gives ToolbarRecyclerBinding. A new layout
     * therefore needs its own case here.
     */
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, android.view.View view, int layoutId) {
        switch(layoutId) {
            case R.layout.fragment_login:
                return new LoginBinding(bindingComponent, view);
            case R.layout.fragment_forgotpw:
                return new PasswordResetBinding(bindingComponent, view);
            case R.layout.fragment_login_option:
                return new WelcomeBinding(bindingComponent, view);
            case R.layout.fragment_register:
                return new RegisterFormBinding(bindingComponent, view);
            case R.layout.fragment_me:
                return new MeFragmentBinding(bindingComponent, view);
            case R.layout.fragment_me_profile:
                return new ProfileBinding(bindingComponent, view);
            case R.layout.fragment_me_settings:
                return new SettingsBinding(bindingComponent, view);
            case R.layout.fragment_me_settings_language:
                return new LanguageBinding(bindingComponent, view);
            case R.layout.fragment_me_reviews:
                return new ProgressListBinding(bindingComponent, view);
            case R.layout.fragment_post_review:
                return new ReviewEditBinding(bindingComponent, view);
            case R.layout.fragment_package_details:
                return new ScrollDetailBinding(bindingComponent, view);
            case R.layout.fragment_explore:
                return new ExploreFragmentBinding(bindingComponent, view);
            case R.layout.fragment_business_detail:
                return new BusinessDetailBinding(bindingComponent, view);
            case R.layout.item_site:
                return new SiteItemBinding(bindingComponent, view);
            case R.layout.fragment_me_history:
                return new ToolbarRecyclerBinding(bindingComponent, view);
            case R.layout.fragment_site_list:
                return new DualListBinding(bindingComponent, view);
        }
        // A layout without a case yields null instead of an exception, so callers must check the
        // result.
        return null;
    }

    /**
     * This overload returns null for every layout id, because none of the listed layouts is bound
     * from an array of root views.
     */
    ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, android.view.View[] views, int layoutId) {
        return null;
    }

    /**
     * Turns a root view tag of the form "layout/<name>_0" into the layout id, so
     * "layout/item_site_0" gives R.layout.item_site. Any other tag, including one with a suffix
     * other than _0, gives 0.
     */
    int getLayoutId(String tag) {
        // This check is needed because a Java switch on a null String throws NullPointerException.
        if (tag == null) {
            return 0;
        }
        switch(tag) {
            case "layout/fragment_login_0":
                return R.layout.fragment_login;
            case "layout/fragment_forgotpw_0":
                return R.layout.fragment_forgotpw;
            case "layout/fragment_login_option_0":
                return R.layout.fragment_login_option;
            case "layout/fragment_register_0":
                return R.layout.fragment_register;
            case "layout/fragment_me_0":
                return R.layout.fragment_me;
            case "layout/fragment_me_profile_0":
                return R.layout.fragment_me_profile;
            case "layout/fragment_me_settings_0":
                return R.layout.fragment_me_settings;
            case "layout/fragment_me_settings_language_0":
                return R.layout.fragment_me_settings_language;
            case "layout/fragment_me_reviews_0":
                return R.layout.fragment_me_reviews;
            case "layout/fragment_post_review_0":
                return R.layout.fragment_post_review;
            case "layout/fragment_package_details_0":
                return R.layout.fragment_package_details;
            case "layout/fragment_explore_0":
                return R.layout.fragment_explore;
            case "layout/fragment_business_detail_0":
                return R.layout.fragment_business_detail;
            case "layout/item_site_0":
                return R.layout.item_site;
            case "layout/fragment_me_history_0":
                return R.layout.fragment_me_history;
            case "layout/fragment_site_list_0":
                return R.layout.fragment_site_list;
        }
        // 0 means not found. Android never assigns 0 as a resource id, so it cannot clash with a
        // real layout.
        return 0;
    }

    /**
     * Looks up the name for a BR id, so BR.viewModel (10) gives "viewModel". An id without a case
     * gives null.
     */
    String convertBrIdToString(int id) {
        switch(id) {
            case BR._all:
                return "_all";
            case BR.fragment:
                return "fragment";
            case BR.actions:
                return "actions";
            case BR.location:
                return "location";
            case BR.review:
                return "review";
            case BR.viewModel:
                return "viewModel";
            case BR.wordCount:
                return "wordCount";
        }
        return null;
    }
}
