/*
 * Shows the shopping cart: initView sets up the list and fetches the cart, and handleCartResponse
 * puts gift entries in front of the school rows before handing them to the adapter and showing the
 * total. Each row's delete button asks for confirmation in a dialog, then removeCartItem calls the
 * server, drops the row locally and reloads. cartItems and cartChanged are shared across these
 * steps: the checkout button reads cartItems to block payment while any row has status_tip set,
 * and cartChanged records a change to the cart. Every exit from the screen goes through
 * onBackPressed, which returns RESULT_OK with that flag to the caller.
 */
package com.quavonia.www.saas.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.flyco.roundview.RoundTextView;
import com.quavonia.www.saas.R;
import com.quavonia.www.saas.callback.ActionListener;
import com.quavonia.www.saas.event.EventMessage;
import com.quavonia.www.saas.domain.entity.HCartEntity;
import com.quavonia.www.saas.domain.entity.HCartListEntity;
import com.quavonia.www.saas.domain.entity.HRemoveCartEntity;
import com.quavonia.www.saas.http.ResponseCallback;
import com.quavonia.www.saas.http.JsonGenericsSerializator;
import com.quavonia.www.saas.http.ApiService;
import com.quavonia.www.saas.ui.activity.base.BaseActivity;
import com.quavonia.www.saas.util.imageloader.ImageLoader;
import com.quavonia.www.saas.view.mine.SuperHeaderView;

import java.util.List;

import okhttp3.Request;

/**
 * 功能：购物车
 */

public class ShoppingCartActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.header_shopping_cart)
    SuperHeaderView mHeader;
    @BindView(R.id.rv_shopping_cart)
    RecyclerView mRecyclerView;

    private CartAdapter cartAdapter;
    private View emptyView;
    @BindView(R.id.tv_total_money)
    TextView tvTotalMoney;
    @BindView(R.id.tv_go_pay)
    RoundTextView tvGoPay;
    @BindView(R.id.ll_cart_parent)
    LinearLayout llCartParent;
    @BindView(R.id.v_line)
    View vLine;

    /**
     * The same list object is handed to the adapter, with gift rows in front of the school rows;
     * it stays null until the first successful load.
     */
    private List<HCartEntity> cartItems;
    /**
     * Set to true once a removal succeeds here or the confirm screen reports a change, and sent
     * back in onBackPressed.
     */
    private boolean cartChanged;

    @Override
    protected void initData(Bundle bundle) {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_shopping_cart;
    }

    @Override
    protected int getStatusBarColor() {
        return ContextCompat.getColor(this, R.color.appColor);
    }

    @Override
    protected View getPlaceholderTarget() {
        return null;
    }

    @Override
    protected void initView() {
        // The adapter is created only once, so a second initView call keeps the same adapter and
        // its data.
        if (cartAdapter == null) {
            cartAdapter = new CartAdapter(R.layout.item_shopping_cart);
        }
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        DividerItemDecoration divider = new DividerItemDecoration(this, LinearLayoutManager.VERTICAL);
        divider.setDrawable(ContextCompat.getDrawable(this, R.drawable.line_divider_rv));
        mRecyclerView.addItemDecoration(divider);
        mRecyclerView.setAdapter(cartAdapter);
        setListeners();
        loadCart();
    }

    @Override
    protected boolean hasTransitionAnim() {
        return false;
    }

    @Override
    protected void onEventComing(EventMessage eventCenter) {

    }

    @Override
    protected boolean useEventBus() {
        return false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 10000 matches the request code used when OrderConfirmActivity is opened from onClick. A
        // result without data is ignored, and the screen stays open.
        if (resultCode == RESULT_OK && requestCode == 10000) {
            if (data != null) {
                cartChanged = data.getBooleanExtra("key_common_boolean", false);
                // Closes this screen as well, so the flag from the confirm screen passes on to
                // whoever opened the cart.
                onBackPressed();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Every way out reports RESULT_OK, so callers can only tell an unchanged cart by the
        // boolean extra, which is false unless set.
        Intent backData = new Intent();
        backData.putExtra("key_common_boolean", cartChanged);
        setResult(RESULT_OK, backData);
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        if (v == tvGoPay) {
            // Before the first successful load cartItems is null, and a tap does nothing.
            if (cartItems != null) {
                boolean haveInvalidCart = false;
                for (HCartEntity cartItem : cartItems) {
                    // A single row with status_tip is enough to block checkout; the
                    // cart_remove_agency message is shown instead.
                    if (cartItem.status_tip) {
                        haveInvalidCart = true;
                        break;
                    }
                }
                if (haveInvalidCart) {
                    showToast(getString(R.string.cart_remove_agency));
                } else {
                    openActivityForResult(OrderConfirmActivity.class, 10000);
                }
            }


        }
    }

    private class CartAdapter extends BaseQuickAdapter<HCartEntity, BaseViewHolder> {

        public CartAdapter(int layoutResId) {
            super(layoutResId);
        }

        @Override
        protected void convert(BaseViewHolder helper, HCartEntity item) {
            bindItem(helper, item);
        }

        protected void bindItem(final BaseViewHolder helper, final HCartEntity item) {
            helper.setText(R.id.tv_agency_name, item.sb_short_name);

            ImageLoader.getInstance(mContext).load(item.logo, (ImageView) helper.getView(R.id.iv_agency_img));
            helper.setText(R.id.tv_price, getString(R.string.order_price, item.unit_price));
            // Gift rows, built in handleCartResponse, hide the booking count and age block and
            // show the gift image; school rows do the reverse. setGone(id, true) makes the view
            // visible.
            if (item.isGifts) {
                helper.setGone(R.id.rl_parent, false);
                helper.setGone(R.id.iv_gifts_img, true);
            } else {
                helper.setGone(R.id.rl_parent, true);
                helper.setGone(R.id.iv_gifts_img, false);
                helper.setText(R.id.tv_booking_count, getString(R.string.course_count, item.try_nums));
                helper.setText(R.id.tv_fit_age, item.age_limit);
            }
            // status_tip takes priority over age_tip, so a row with both flags shows only the
            // cart_agency_is_out tip in color_f56175.
            if (item.status_tip) {
                helper.setGone(R.id.tv_tips, true);
                helper.setText(R.id.tv_tips, getString(R.string.cart_agency_is_out));
                helper.setTextColor(R.id.tv_tips, ContextCompat.getColor(mContext, R.color.color_f56175));
            } else if (item.age_tip) {
                helper.setGone(R.id.tv_tips, true);
                helper.setText(R.id.tv_tips, getString(R.string.cart_fit_age_tip));
                helper.setTextColor(R.id.tv_tips, ContextCompat.getColor(mContext, R.color.color_fda128));
            } else {
                helper.setGone(R.id.tv_tips, false);
            }

            // The free-activity strip and its divider are shown only for rows with an activity.
            // The click listener below is attached under the same condition, and otherwise the
            // strip is hidden.
            if (item.activity != null) {
                helper.setGone(R.id.ll_free_parent, true);
                helper.setGone(R.id.v_line, true);
                helper.setText(R.id.tv_free, item.activity.act_name);
            } else {
                helper.setGone(R.id.ll_free_parent, false);
                helper.setGone(R.id.v_line, false);
            }

            if (item.activity != null) {
                helper.getView(R.id.ll_free_parent).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Bundle bundle = new Bundle();
                        bundle.putString("key_common_string", item.activity.link_url);
                        openActivity(WebViewActivity.class, bundle);
                    }
                });
            }

            // removeCartItem runs only when the dialog's ActionListener fires.
            helper.getView(R.id.tv_delete).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showErrorDialog(Integer.MAX_VALUE, "提示", "确定要移出该机构吗?", new String[]{"先留着", "删除"}, null, new ActionListener() {
                        @Override
                        public void onAction() {
                            removeCartItem(item.shopping_cart_id, item);
                        }
                    });
                }
            });
        }
    }


    private void setListeners() {
        tvGoPay.setOnClickListener(this);
        mHeader.setOnHeaderViewClickListener(new SuperHeaderView.OnHeaderViewClickListener() {
            @Override
            public void onLeftClick(View leftView) {
                onBackPressed();
            }

            @Override
            public void onMiddleClick(View MiddleView) {

            }

            @Override
            public void onRightClick(View RightView) {

            }
        });
    }

    /**
     * The loading dialog is shown in onBefore and dismissed in onAfter, so it opens and closes
     * around each request, including the reload after a removal.
     */
    private void loadCart() {
        ApiService.getInstance().getCartList(new ResponseCallback<HCartListEntity>(new JsonGenericsSerializator()) {
            @Override
            public void onBefore(Request request, int id) {
                super.onBefore(request, id);
                showLoadingDialog("", false, false);
            }

            @Override
            public void onResponse(HCartListEntity response, int id) {
                handleCartResponse(response, id);
            }

            @Override
            public void onAfter(int id) {
                super.onAfter(id);
                dismissLoadingDialog();
            }
        });
    }

    /**
     * A null response does nothing. A failed response shows its msg and leaves the list and total
     * as they were.
     */
    private void handleCartResponse(HCartListEntity response, int id) {
        if (response != null) {
            if (response.isSuccess() && response.data != null) {
                cartItems = response.data.school;
                // Gifts are merged only when there is at least one school row. An empty or null
                // school list shows the empty view, and any gifts are dropped.
                if (cartItems != null && !cartItems.isEmpty()) {
                    if (response.data.gifts != null) {
                        List<HCartListEntity.ActivityEntity> activityEntities = response.data.gifts.activity;
                        if (activityEntities != null && !activityEntities.isEmpty()) {
                            // Walking backwards and inserting at index 0 keeps each group in its
                            // server order. For example, activities [A1, A2] and then commodities
                            // [C1] give [C1, A1, A2, school rows...], so commodities end up first.
                            for (int i = activityEntities.size() - 1; i >= 0; i--) {
                                HCartEntity cartEntity = new HCartEntity();
                                cartEntity.sb_short_name = activityEntities.get(i).act_name;
                                cartEntity.unit_price = activityEntities.get(i).sel_price;
                                cartEntity.logo = activityEntities.get(i).act_logo;
                                cartEntity.isGifts = true;
                                cartItems.add(0, cartEntity);
                            }
                        }

                        List<HCartListEntity.CommodityEntity> commodityEntities = response.data.gifts.commodity;
                        if (commodityEntities != null && !commodityEntities.isEmpty()) {
                            for (int i = commodityEntities.size() - 1; i >= 0; i--) {
                                HCartEntity cartEntity = new HCartEntity();
                                cartEntity.sb_short_name = commodityEntities.get(i).name;
                                cartEntity.unit_price = commodityEntities.get(i).price;
                                cartEntity.logo = commodityEntities.get(i).logo;
                                cartEntity.isGifts = true;
                                cartItems.add(0, cartEntity);
                            }
                        }
                    }
                    cartAdapter.setNewData(cartItems);
                } else {
                    cartAdapter.setNewData(null);
                    cartAdapter.setEmptyView(getEmptyView());
                }
                // The total comes from the server's price string rather than from summing the
                // rows, and it is shown even when the cart is empty.
                showTotalPrice(response.data.price);
            } else {
                showToast(response.msg);
            }
        }
    }

    /**
     * Inflated once and reused across reloads. Its operation button leaves the cart through
     * onBackPressed, so the result is still set.
     */
    private View getEmptyView() {
        if (emptyView == null) {
            emptyView = getLayoutInflater().inflate(R.layout.view_shopping_cart_empty, null);
            emptyView.findViewById(R.id.tv_operation).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });
        }
        return emptyView;
    }

    private void showTotalPrice(String price) {
        // Text that does not parse as a number leaves totalPrice at 0 and hides the bar. For
        // example, "0.00" hides the bar and the checkout button, while "128.5" shows the bar with
        // that same string formatted by order_price.
        double totalPrice = 0;
        try {
            totalPrice = Double.valueOf(price);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        if (totalPrice > 0) {
            llCartParent.setVisibility(View.VISIBLE);
            vLine.setVisibility(View.VISIBLE);
            tvTotalMoney.setText(getString(R.string.order_price, price));
        } else {
            vLine.setVisibility(View.GONE);
            llCartParent.setVisibility(View.GONE);
        }
    }

    /**
     * item is the row object passed from bindItem; after the server confirms, it is looked up with
     * indexOf in the adapter's current data.
     */
    private void removeCartItem(String cartId, final HCartEntity item) {
        ApiService.getInstance().removeCart(cartId, new ResponseCallback<HRemoveCartEntity>(new JsonGenericsSerializator()) {
            @Override
            public void onResponse(HRemoveCartEntity response, int id) {
                handleRemoveResult(response, id);
            }

            public void handleRemoveResult(HRemoveCartEntity response, int id) {
                if (response != null) {
                    if (response.isSuccess() && response.data != null) {
                        // Marks the cart as changed so the caller learns of the removal when this
                        // screen closes.
                        cartChanged = true;
                        // The row is removed at once for quick feedback, found where it is now
                        // (an earlier removal or reload may have moved or dropped it). loadCart
                        // then rebuilds the whole list, including the gift rows, from the server.
                        int position = cartAdapter.getData().indexOf(item);
                        if (position >= 0) {
                            cartAdapter.remove(position);
                        }
                        loadCart();
                    } else {
                        showToast(response.msg);
                    }
                }
            }
        });
    }
}
