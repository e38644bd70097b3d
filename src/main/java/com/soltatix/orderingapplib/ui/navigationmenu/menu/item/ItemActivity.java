/*
 * Shows one menu item with its images, tags, allergy icons and addon choices, and lets the user
 * set a quantity and a special request before adding the item to the cart or updating a cart
 * entry. ItemPresenter holds the item, the quantity and the special request, and calls back into
 * this activity through ItemContract.View methods such as updateAddons and hideShimmer. The addon
 * rows are kept in three lists that updateAddons fills and AddonAdapter displays, and the subtotal
 * is recomputed from them. Two static members, isRequiredEnabled and itemCallback, are reachable
 * without a reference to the activity; onDestroy clears the flags.
 */
package com.soltatix.orderingapplib.ui.navigationmenu.menu.item;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.soltatix.orderingapplib.Constant;
import com.soltatix.orderingapplib.OrderingApplication;
import com.soltatix.orderingapplib.R;
import com.soltatix.orderingapplib.data.Addon;
import com.soltatix.orderingapplib.data.Choice;
import com.soltatix.orderingapplib.data.MenuItem;
import com.soltatix.orderingapplib.data.Section;
import com.soltatix.orderingapplib.data.addneworder.NewOrderMenuItem;
import com.soltatix.orderingapplib.ui.base.BaseActivity;
import com.soltatix.orderingapplib.ui.navigationmenu.menu.item.adapter.AddonAdapter;
import com.soltatix.orderingapplib.ui.navigationmenu.menu.item.adapter.FoodAlergyAdapter;
import com.soltatix.orderingapplib.ui.navigationmenu.menu.main.MenuActivity;
import com.soltatix.orderingapplib.ui.navigationmenu.menu.main.MenuPresenter;
import com.soltatix.orderingapplib.ui.navigationmenu.menu.ordertype.SelectOrderTypeActivity;
import com.soltatix.orderingapplib.utils.ClickGuard;
import com.soltatix.orderingapplib.utils.MyUtils;
import com.soltatix.orderingapplib.utils.ScreenUtils;
import com.soltatix.orderingapplib.utils.SharedPrefUtil;
import com.soltatix.orderingapplib.views.ImageFragment;
import com.soltatix.orderingapplib.views.InputFilterMinMax;
import com.soltatix.orderingapplib.views.ViewPagerAdapter;

import java.util.ArrayList;
import java.util.List;

import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEvent;
import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEventListener;

/**
 * Each ItemContract.View method here reads presenter.getMenuItem(), so the presenter's item must
 * be set before any of them runs.
 */
public class ItemActivity extends BaseActivity implements ItemContract.View {

    /**
     * Created in initilazeAddons; updateAddons and onAddItemToCart call notifyDataSetChanged on
     * it, so it must exist before either runs.
     */
    AddonAdapter addonAdapter;
    ItemPresenter presenter;
    /**
     * Set to true when onAddItemToCart finds an addon that fails checkMendatory, and reset in
     * onDestroy.
     */
    public static boolean isRequiredEnabled;
    /**
     * Flattened rows for the addon list: each addon that has choices is followed by its own
     * choices. These three lists are passed to AddonAdapter, and updateAddons fills them in place.
     */
    List<Section> sections = new ArrayList<>();
    List<Addon> addons = new ArrayList<>();
    List<Choice> choices = new ArrayList<>();

    @BindView(R.id.layoutContent)
    LinearLayout layoutContent;
    @BindView(R.id.rlAddItemToCart)
    RelativeLayout rlAddItemToCart;
    @BindView(R.id.tvAddItemToCart)
    TextView tvAddItemToCart;
    @BindView(R.id.tvPrice)
    TextView tvPrice;
    @BindView(R.id.layoutCaloryAlergy)
    LinearLayout layoutCaloryAlergy;
    @BindView(R.id.tvName)
    TextView tvName;
    @BindView(R.id.tvDesc)
    TextView tvDesc;
    @BindView(R.id.tvTags)
    TextView tvTags;
    @BindView(R.id.tvCalory)
    TextView tvCalory;
    @BindView(R.id.rvAddon)
    RecyclerView rvAddon;
    @BindView(R.id.tvTotalPrice)
    TextView tvTotalPrice;
    @BindView(R.id.layoutBottom)
    LinearLayout layoutBottom;
    @BindView(R.id.etQuantity)
    EditText etQuantity;
    @BindView(R.id.layoutQuantity)
    LinearLayout layoutQuantity;

    /**
     * Quantity bounds, 1 to 99 unless the item has a force quantity. They are used by the input
     * filter, by onMinus and onPlus, and as the reset value when the field is emptied.
     */
    int minQty = 1;
    int maxQty = 99;
    @BindView(R.id.tvPlus)
    TextView tvPlus;
    @BindView(R.id.tvMinus)
    TextView tvMinus;
    @BindView(R.id.tvSpecialRequest)
    TextView tvSpecialRequest;
    @BindView(R.id.tvAddSpecialRequest)
    TextView tvAddSpecialRequest;
    @BindView(R.id.rlSpecialRequest)
    RelativeLayout rlSpecialRequest;
    @BindView(R.id.rvAllergy)
    RecyclerView rvAllergy;
    @BindView(R.id.tabLayout)
    TabLayout tabLayout;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.ivPicture)
    ImageView ivPicture;
    @BindView(R.id.ivPicture2)
    ImageView ivPicture2;
    @BindView(R.id.coordinator)
    CoordinatorLayout coordinator;
    @BindView(R.id.shimmer_view_container)
    ShimmerFrameLayout shimmerViewContainer;
    @BindView(R.id.frameImage)
    FrameLayout frameImage;
    @BindView(R.id.ivPicture3)
    ImageView ivPicture3;
    @BindView(R.id.appBar)
    AppBarLayout appBar;
    @BindView(R.id.viewSubContent)
    View viewSubContent;
    @BindView(R.id.scrollMain)
    NestedScrollView scrollMain;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_menu_item);
        ButterKnife.bind(this);

        // The shimmer placeholder runs until hideShimmer stops it and reveals the content.
        shimmerViewContainer.startShimmer();
        isFirstLoad = true;

        presenter = new ItemPresenter(this, this);
        // In edit mode the item is known only by id, so none of the info views are filled here.
        // retrieveMenuItem runs in both modes.
        presenter.setIsEdit((Boolean) getIntent().getSerializableExtra("isEdit"));
        if (presenter.getIsEdit()) {
            tvAddItemToCart.setText(getString(R.string.updateitemoncart));
            // Cart position of the entry being edited, stored on the presenter.
            presenter.oldOrderPos = (Integer) getIntent().getSerializableExtra("position");
            presenter.setNewOrderMenuItem((NewOrderMenuItem) getIntent().getSerializableExtra("newOrderMenuItem"));
            // A blank MenuItem carrying only the menu id taken from the existing cart entry.
            presenter.menuItem = new MenuItem();
            presenter.menuItem.setId(presenter.newOrderMenuItem.getMenusId());
        } else {
            // Order matters: the item must be set before the view setters read it, and
            // setDefaultQuantity must run before setMenuItemInfo, which writes presenter.quantity
            // into etQuantity.
            presenter.setMenuItem((MenuItem) getIntent().getSerializableExtra("menuItem"));
            presenter.setDefaultQuantity();
            setMenuItemInfo();
            setImages();
            setFoodAlergyIcons();
            initilazeAddons();
            updateSubTotal();
            updateSpecialRequestView();
        }

        presenter.retrieveMenuItem();

        // Static, and replaced each time an ItemActivity is created, so code holding no reference
        // to this instance can refresh the subtotal or show red messages.
        itemCallback = new ItemCallback() {
            @Override
            public void updateTotalPrice() {
                updateSubTotal();
            }

            @Override
            public void showInfoMessage(String message) {
                showMessage(message, ContextCompat.getColor(ItemActivity.this, R.color.munchRed));
            }

            @Override
            public void showInfoMessage(View view, String msg) {
                showMessage(view, msg, ContextCompat.getColor(ItemActivity.this, R.color.munchRed));
            }
        };

        // Hides the bottom bar while the soft keyboard is open and shows it again once the
        // keyboard closes. The listener is registered on OrderingApplication.getActivity(), not on
        // this instance.
        KeyboardVisibilityEvent.registerEventListener(
                OrderingApplication.getActivity(),
                new KeyboardVisibilityEventListener() {
                    @Override
                    public void onVisibilityChanged(boolean isOpen) {
                        if (isOpen) {
                            rvAddon.post(new Runnable() {
                                @Override
                                public void run() {

                                }
                            });
                            layoutBottom.setVisibility(View.GONE);
                        } else {
                            layoutBottom.setVisibility(View.VISIBLE);
                        }
                    }
                });


        // verticalOffset is 0 when the app bar is fully expanded and grows negative as it
        // collapses. Once the collapse passes 40 dp (no images) or 160 dp (image pager), the price
        // is hidden and ivPicture3 is shown. For example, a collapse of 170 dp with images is
        // below -160, so the price disappears.
        appBar.addOnOffsetChangedListener((appBarLayout, verticalOffset) -> {

            float pixelOffset = verticalOffset;
            Log.d("tag_scroll", "recycler_view current offset: " + ScreenUtils.convertPixelsToDp(pixelOffset, ItemActivity.this));

            if (presenter.getMenuItem().getImages() == null) {
                if (ScreenUtils.convertPixelsToDp(pixelOffset, ItemActivity.this) < -40) {
                    tvPrice.setVisibility(View.GONE);
                    ivPicture3.setVisibility(View.VISIBLE);
                } else {
                    tvPrice.setVisibility(View.VISIBLE);
                    ivPicture3.setVisibility(View.GONE);
                }
            } else {
                if (ScreenUtils.convertPixelsToDp(pixelOffset, ItemActivity.this) < -160) {
                    tvPrice.setVisibility(View.GONE);
                    ivPicture3.setVisibility(View.VISIBLE);
                } else {
                    tvPrice.setVisibility(View.VISIBLE);
                    ivPicture3.setVisibility(View.GONE);
                }
            }
        });

        ClickGuard.guard(rlAddItemToCart);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Both flags are static, so they are cleared here; otherwise the next item screen would
        // start with them still set.
        isRequiredEnabled = false;
        AddonAdapter.isRequiredEnabled = false;
    }

    public static ItemCallback itemCallback;
    /**
     * True until hideShimmer runs for the first time.
     */
    public boolean isFirstLoad = true;

    @Override
    public void setImages() {

        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());

        // With no image list, the pager frame is hidden and ivPicture2 is shown instead. Otherwise
        // there is one ImageFragment per URL, each with an empty title.
        if (presenter.getMenuItem().getImages() == null) {
            frameImage.setVisibility(View.GONE);
            ivPicture2.setVisibility(View.VISIBLE);
        } else {
            frameImage.setVisibility(View.VISIBLE);
            for (String url : presenter.getMenuItem().getImages()) {
                adapter.addFragment(new ImageFragment(url), "");
            }
            viewPager.setAdapter(adapter);
            tabLayout.setupWithViewPager(viewPager);

            // Tabs are hidden only for exactly one image; an empty list leaves the tabs visible
            // over an empty pager.
            if (presenter.getMenuItem().getImages().size() == 1) {
                tabLayout.setVisibility(View.GONE);
            } else {
                tabLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void setFoodAlergyIcons() {
        // A null icon list hides the strip; otherwise the icons are laid out in one horizontal
        // row.
        if (presenter.getMenuItem().getFoodIcons() == null) {
            rvAllergy.setVisibility(View.GONE);
        } else {
            rvAllergy.setVisibility(View.VISIBLE);
            rvAllergy.setHasFixedSize(true);
            rvAllergy.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
            FoodAlergyAdapter adapter = new FoodAlergyAdapter(presenter.getMenuItem().getFoodIcons(), this);
            rvAllergy.setAdapter(adapter);
        }
    }


    @Override
    public void setMenuItemInfo() {
        tvName.setText(presenter.getMenuItem().getName());
        tvPrice.setText(MyUtils.getFormattedPrice(presenter.getMenuItem().getPrice()));

        int calories = presenter.getMenuItem().getCalorie();
        // A calorie value of 0 hides the label; any other value shows as, for example, "250 cal".
        if (calories == 0) {
            tvCalory.setVisibility(View.GONE);
        } else {
            tvCalory.setText(calories + " " + getString(R.string.cal));
        }

        if (presenter.getMenuItem().getDescription() != null && !presenter.getMenuItem().getDescription().equals("")) {
            tvDesc.setVisibility(View.VISIBLE);
            tvDesc.setText(presenter.getMenuItem().getDescription());
        } else {
            tvDesc.setVisibility(View.GONE);
        }


        // Tags are joined as "#tag - " and the last two characters are cut off. For example,
        // ["vegan","spicy"] gives "#vegan - #spicy - ", which becomes "#vegan - #spicy " with a
        // trailing space.
        if (presenter.getMenuItem().getTagNames() == null || presenter.getMenuItem().getTagNames().length == 0) {
            tvTags.setVisibility(View.GONE);
        } else {
            String tags = "";
            for (String tag : presenter.getMenuItem().getTagNames()) {
                tags += "#" + tag + " - ";
            }
            tvTags.setText(tags.substring(0, tags.length() - 2));
            tvTags.setVisibility(View.VISIBLE);
        }

        if (presenter.getMenuItem().getHideQuantity() == 1) {
            layoutQuantity.setVisibility(View.GONE);
        }

        // A locked quantity stops the plus, minus and text widgets from taking clicks or focus.
        if (presenter.getMenuItem().getLockQuantity() == 1) {
            tvMinus.setClickable(false);
            tvPlus.setClickable(false);
            etQuantity.setClickable(false);
            etQuantity.setFocusable(false);
        }

        // A force quantity starts at the item's default, takes its bounds from the force min and
        // max, and blocks typing, while plus and minus still work within those bounds.
        if (presenter.getMenuItem().getForceQuantity() != null) {
            presenter.setQuantity(presenter.getMenuItem().getDefaultQuantity());
            etQuantity.setText(String.valueOf(presenter.getMenuItem().getDefaultQuantity()));
            minQty = presenter.getMenuItem().getForceQuantity().getForceMin();
            maxQty = presenter.getMenuItem().getForceQuantity().getForceMax();
            etQuantity.setClickable(false);
            etQuantity.setFocusable(false);
        }

        // Runs before the TextWatcher below is attached, so this write does not trigger it.
        etQuantity.setText(String.valueOf(presenter.quantity));
        // Installed after any force bounds are applied, so the filter uses the final minQty and
        // maxQty.
        etQuantity.setFilters(new InputFilter[]{new InputFilterMinMax(String.valueOf(minQty), String.valueOf(maxQty))});

        etQuantity.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence s, int i, int i1, int i2) {

            }

            // Empty text or "0" resets the quantity to minQty and selects the text, so the next
            // keystroke replaces it. A leading zero, such as "05", is rewritten to "5", which
            // re-enters this watcher and is parsed there. Any other text is parsed into the
            // quantity and refreshes the subtotal.
            @Override
            public void afterTextChanged(Editable editable) {
                try {
                    if (!editable.toString().isEmpty() && !editable.toString().equals("0")) {
                        if (editable.toString().startsWith("0")) {
                            etQuantity.setText(editable.toString().substring(1));
                        } else {
                            presenter.setQuantity(Integer.parseInt(editable.toString()));
                            updateSubTotal();
                        }
                    } else {
                        presenter.setQuantity(minQty);
                        updateQuantity();
                        etQuantity.selectAll();
                    }
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
        });

        etQuantity.setOnEditorActionListener((v, actionId, event) -> {

            // Done hides the keyboard, drops focus and consumes the action. Every other action
            // returns false so default handling proceeds.
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                MyUtils.hideSoftKeyboard(this);
                etQuantity.clearFocus();
                return true;
            }
            // Other actions, such as Next or Go, come without a key event.
            if (event == null)
                return false;
            switch (event.getAction()) {
                case KeyEvent.ACTION_DOWN:
                    int keyCode = event.getKeyCode();
            }
            return false;
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }


    @Override
    public void initilazeAddons() {
        rvAddon.setHasFixedSize(true);
        rvAddon.setLayoutManager(new LinearLayoutManager(this));

        addonAdapter = new AddonAdapter(this, sections, addons, choices);
        rvAddon.setAdapter(addonAdapter);

        // On a drag movement, asks the parent views not to intercept the gesture. It returns
        // false, so the RecyclerView still handles the events itself.
        rvAddon.addOnItemTouchListener(new RecyclerView.OnItemTouchListener() {
            @Override
            public boolean onInterceptTouchEvent(RecyclerView view, MotionEvent motionEvent) {
                int action = motionEvent.getAction();
                switch (action) {
                    case MotionEvent.ACTION_MOVE:
                        view.getParent().requestDisallowInterceptTouchEvent(true);
                        break;
                }
                return false;
            }

            @Override
            public void onTouchEvent(RecyclerView rv, MotionEvent e) {
            }

            @Override
            public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

            }
        });
    }

    /**
     * Addons with a null choice list are skipped entirely, but i still counts them, so section
     * numbers can skip values, while choice indexes run on across all addons. For example, with A
     * (2 choices), B (null) and C (1 choice), the rows are A, A's choices with index 0 and 1, C,
     * and C's choice with index 2, and C's section is 2. Rows are appended to what the lists
     * already hold.
     */
    @Override
    public void updateAddons(List<Addon> listAddons) {
        if (listAddons == null) return;
        int indexChoice = 0;
        for (int i = 0; i < listAddons.size(); i++) {
            if (listAddons.get(i).getChoices() != null) {
                Addon addon = listAddons.get(i);
                addon.setSection(i);
                addon.setIndex(i);
                addons.add(addon);
                sections.add(addon);
                for (int j = 0; j < addon.getChoices().size(); j++) {
                    Choice choice = addon.getChoices().get(j);
                    choice.setMultipleAddons(addon.getMultipleAddons());
                    choice.setSection(i);
                    choice.setIndex(indexChoice);
                    choices.add(choice);
                    indexChoice = indexChoice + 1;
                    sections.add(choice);
                }
            }
        }
        addonAdapter.notifyDataSetChanged();
    }

    @Override
    public void updateSubTotal() {
        // The total comes from the presenter, using the current addon and choice lists together
        // with its own quantity.
        tvTotalPrice.setText(MyUtils.getFormattedPrice(presenter.getTotalPrice(addons, choices)));
    }

    @Override
    public void updateSpecialRequestView() {
        // An empty request shows the add prompt; otherwise the saved text is shown.
        // getSpecialRequest must not return null here.
        if (presenter.getSpecialRequest().equals("")) {
            tvAddSpecialRequest.setVisibility(View.VISIBLE);
            rlSpecialRequest.setVisibility(View.GONE);
        } else {
            tvAddSpecialRequest.setVisibility(View.GONE);
            rlSpecialRequest.setVisibility(View.VISIBLE);
            tvSpecialRequest.setText(presenter.getSpecialRequest());
        }

        // When the restaurant setting turns the instruction box off, both views are hidden. The
        // prompt becomes INVISIBLE, so it still takes up layout space.
        if (Constant.restaurantDetails.getData().getSettings().getItemInstructionBox() == 0) {
            tvAddSpecialRequest.setVisibility(View.INVISIBLE);
            rlSpecialRequest.setVisibility(View.GONE);
        }
    }

    @Override
    public void updateQuantity() {
        // Once the TextWatcher is attached, this setText re-enters it, which parses the value and
        // refreshes the subtotal again.
        etQuantity.setText(String.valueOf(presenter.quantity));
        updateSubTotal();
    }

    @Override
    public void onClose() {
        finish();
    }

    @Override
    public void hideShimmer() {
        shimmerViewContainer.stopShimmer();
        shimmerViewContainer.setVisibility(View.GONE);
        appBar.setVisibility(View.VISIBLE);
        layoutBottom.setVisibility(View.VISIBLE);
        layoutContent.setVisibility(View.VISIBLE);
        isFirstLoad = false;
    }


    /**
     * Opens a dialog prefilled with the current request. The text is set before the counter
     * watcher is attached, so the counter is initialised separately below.
     */
    public void onAddSpecialRequest(View view) {

        Dialog dialog = new Dialog(ItemActivity.this, R.style.MyDialog);
        dialog.setContentView(R.layout.dialog_special_request);
        TextView tvTitle = dialog.findViewById(R.id.tvTitle);
        LinearLayout layoutMain = dialog.findViewById(R.id.layoutMain);
        View viewLine = dialog.findViewById(R.id.line);

        tvTitle.setText("");
        layoutMain.setBackgroundColor(MyUtils.getColorAttr(this, R.attr.munchViewBackground));
        viewLine.setVisibility(View.GONE);

        EditText etSpecialRequest = dialog.findViewById(R.id.etSpecialRequest);
        etSpecialRequest.setText(presenter.getSpecialRequest());

        TextView tvSave = dialog.findViewById(R.id.tvSave);
        TextView tvSpecialRequestCount = dialog.findViewById(R.id.tvSpecialRequestCount);
        ImageView ivClose = dialog.findViewById(R.id.ivClose);

        // Close hides the keyboard before dismissing, and leaves the saved request unchanged.
        ivClose.setOnClickListener(v -> {
            dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
            MyUtils.closeKeyboard(etSpecialRequest, OrderingApplication.getAppContext());
            dialog.dismiss();
        });

        tvSave.setOnClickListener(v -> {
            // Only non-blank text is saved, trimmed. Saving blank text does nothing and the dialog
            // stays open; clearing a request is done by onClearSpecialRequest.
            if (!etSpecialRequest.getText().toString().trim().isEmpty()) {
                presenter.setSpecialRequest(etSpecialRequest.getText().toString().trim());
                updateSpecialRequestView();
                getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                MyUtils.closeKeyboard(etSpecialRequest, ItemActivity.this);
                MyUtils.hideSoftKeyboard(ItemActivity.this);
                dialog.dismiss();
            }
        });

        etSpecialRequest.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                String str = etSpecialRequest.getText().toString();
                if (str.isEmpty())
                    tvSpecialRequestCount.setText(getString(R.string.up_to_100_characters));
                else {
                    // The remaining count is 100 minus the untrimmed length, so 30 typed
                    // characters show "70" followed by the remaining-characters text.
                    int totalRemaining = 100;
                    tvSpecialRequestCount.setText((totalRemaining - str.length()) + " " + getString(R.string.charactersremaining));
                }
            }
        });

        if (presenter.getSpecialRequest().isEmpty()) {
            tvSpecialRequestCount.setText(getString(R.string.up_to_100_characters));
        } else {
            int totalRemaining = 100;
            tvSpecialRequestCount.setText((totalRemaining - presenter.getSpecialRequest().length()) + " " + getString(R.string.charactersremaining));
        }

        // The keyboard is opened only after the dialog is shown and the field has focus.
        dialog.show();
        etSpecialRequest.requestFocus();
        MyUtils.openKeyboard(etSpecialRequest, this);
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
    }

    /**
     * The item is added only if every addon passes checkMendatory. Otherwise the required flag is
     * set, the list is redrawn and the screen scrolls to the first failing addon.
     */
    public void onAddItemToCart(View view) {

        int i = 0;
        int addonSize = addons.size();
        int valid = 0;
        int x = 0;
        // list position (addon headers plus preceding choices) of the first addon missing a required choice
        int position = -99;

        // i counts kept addons and x counts the choices before the current addon, so i + x is that
        // addon's header row in sections. For example, if A has 2 choices and the next addon, C,
        // fails, then position = 1 + 2 = 3, which is C's row.
        for (Addon addon : addons) {
            if (addon.checkMendatory()) {
                valid = valid + 1;
            } else {
                if (position == -99) position = i + x;
            }
            i = i + 1;
            x = x + addon.getChoices().size();
        }

        if (valid == addonSize) {
            presenter.addItemToCart(addons, choices);
        } else {
            isRequiredEnabled = true;

            int scrollPosition = position;
            // Posted, so it runs after this handler returns, by which time notifyDataSetChanged
            // below has been issued. Position 0 scrolls to the top of scrollMain; any other
            // position scrolls to that child's offset inside rvAddon.
            rvAddon.post(() -> {

                float y;
                if (scrollPosition == 0) {
                    scrollMain.smoothScrollTo(0, 0);
                } else {
                    y = rvAddon.getY() + rvAddon.getChildAt(scrollPosition).getY();
                    scrollMain.smoothScrollTo(0, (int) y);
                }
            });

            addonAdapter.notifyDataSetChanged();
        }

        // After a valid add by a user who is not logged in, on an order that has no type yet, this
        // screen and the menu screen close and order-type selection opens.
        if (valid == addonSize && !SharedPrefUtil.getInstance().getValue("IS_LOGIN", false) && MenuPresenter.newOrder.getType().equals("")) {
            finish();
            if (MenuActivity.menuCallback != null) {
                MenuActivity.menuCallback.onClose();
            }
            MyUtils.startActivity(SelectOrderTypeActivity.class);
        }
    }

    /**
     * Runs the base close handling, then finishes 500 ms later.
     */
    @Override
    public void onClose(View view) {
        super.onClose(view);
        new Handler().postDelayed(this::finish, 500);
    }

    /**
     * Closes the keyboard so the field is not mid-edit, then steps down only while above minQty.
     * With minQty 1 and quantity 1, the quantity stays 1 but the text is still rewritten.
     */
    public void onMinus(View view) {

        try {
            etQuantity.clearFocus();
            MyUtils.closeKeyboard(etQuantity, this);
        } catch (Exception e) {

        }

        if (presenter.quantity > minQty) {
            presenter.quantity--;
        }
        updateQuantity();
    }

    /**
     * Mirror of onMinus: steps up only while below maxQty, so 99 stays 99 by default.
     */
    public void onPlus(View view) {
        try {
            etQuantity.clearFocus();
            MyUtils.closeKeyboard(etQuantity, this);
        } catch (Exception e) {

        }
        if (presenter.quantity < maxQty) {
            presenter.quantity++;
        }
        updateQuantity();
    }

    /**
     * Clearing the request brings the add prompt back, unless the restaurant setting hides it.
     */
    public void onClearSpecialRequest(View view) {
        presenter.setSpecialRequest("");
        updateSpecialRequestView();
    }
}
