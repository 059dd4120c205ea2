/*
 * Bottom dialog that lists payment methods, lets the user check exactly one, and reports the
 * choice when pay is tapped. createContentView finds the views, shows the price given earlier and
 * attaches a single-choice adapter. The current choice is held twice: as selectedPosition here and
 * as the isChecked flag on the entity, and the item click handler keeps the two in step. The pay
 * button refuses to proceed without a choice; otherwise it passes the checked entity to the
 * SimpleCallback and closes.
 */
package com.quavonia.www.saas.view.dialog;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quavonia.www.saas.R;
import com.quavonia.www.saas.callback.SimpleCallback;
import com.quavonia.www.saas.domain.entity.HPayWayEntity;
import com.quavonia.www.saas.util.StringUtils;
import com.quavonia.www.saas.util.ToastUtils;
import com.quavonia.www.saas.util.imageloader.ImageLoader;
import com.quavonia.www.saas.view.dialog.animation.BottomDialog;

import java.util.List;

/**
 * Describe：选择支付方式对话框
 */
public class PayWayDialog extends BottomDialog<PayWayDialog> implements View.OnClickListener {

    private TextView priceView;
    private ImageView closeView;
    private RecyclerView recyclerView;
    private ProgressBar progressBar;
    private TextView payButton;

    private PayWayAdapter adapter;

    /**
     * Read only inside createContentView, so setPrice must come before the content is built; later
     * calls do not change the text shown.
     */
    private String price;

    /**
     * Adapter position of the checked item, or -1 while nothing is checked.
     */
    private int selectedPosition = -1;

    private SimpleCallback selectListener;


    public PayWayDialog(Context context) {
        super(context);
    }

    @Override
    public View createContentView() {
        View view = View.inflate(context, R.layout.dialog_pay_way, null);
        priceView = view.findViewById(R.id.tv_pay_money);
        closeView = view.findViewById(R.id.iv_close);
        recyclerView = view.findViewById(R.id.rv_pay_way);
        progressBar = view.findViewById(R.id.pb_loading);
        payButton = view.findViewById(R.id.tv_pay);
        payButton.setOnClickListener(this);
        closeView.setOnClickListener(this);
        adapter = new PayWayAdapter(R.layout.item_pay_way);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Tapping the row that is already checked does nothing, so a choice can be changed
                // but not cleared. Going from row 1 to row 3 checks entity 3, then unchecks entity
                // 1, refreshes both rows and stores 3.
                if (selectedPosition != position) {
                    HPayWayEntity.PayWayEntity entity = (HPayWayEntity.PayWayEntity) adapter.getItem(position);
                    entity.isChecked = true;
                    adapter.notifyItemChanged(position);
                    if (selectedPosition >= 0) {
                        HPayWayEntity.PayWayEntity item = (HPayWayEntity.PayWayEntity) adapter.getItem(selectedPosition);
                        item.isChecked = false;
                        adapter.notifyItemChanged(selectedPosition);
                    }
                    selectedPosition = position;
                }
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(adapter);
        priceView.setText(context.getString(R.string.order_price, price));
        return view;
    }

    @Override
    public void onPrepare() {

    }

    public void setSelectListener(SimpleCallback selectListener) {
        this.selectListener = selectListener;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    /**
     * Data is replaced only once the adapter exists; before createContentView the list is dropped.
     * The index is reset either way, while the isChecked flags stay as they are in the incoming
     * entities.
     */
    public void setPayWays(List<HPayWayEntity.PayWayEntity> datas) {
        if (adapter != null) {
            adapter.replaceData(datas);
        }
        selectedPosition = -1;
    }

    @Override
    public void onClick(View v) {
        if (v == payButton) {
            // With no choice it shows a toast for 2000 ms and stays open; otherwise the checked
            // entity goes to onDataBound and the dialog closes.
            if (selectedPosition < 0) {
                ToastUtils.showToast(context, "请选择支付方式", 2000);
            } else {
                if (selectListener != null && selectedPosition >= 0) {
                    selectListener.onDataBound(adapter.getItem(selectedPosition));
                }
                dismiss();
            }
        } else if (v == closeView) {
            dismiss();
        }
    }

    /**
     * Raw BaseQuickAdapter whose items are all cast to HPayWayEntity.PayWayEntity, so the list
     * must hold only that type.
     */
    private class PayWayAdapter extends BaseQuickAdapter {

        public PayWayAdapter(int layoutResId) {
            super(layoutResId);
        }

        @Override
        protected void convert(BaseViewHolder helper, Object item) {
            HPayWayEntity.PayWayEntity entity = (HPayWayEntity.PayWayEntity) item;
            bindItem(helper, entity);
        }

        protected void bindItem(BaseViewHolder holder, HPayWayEntity.PayWayEntity entity) {
            holder.setText(R.id.tv_title, entity.payname);
            ImageView view = holder.getView(R.id.iv_img);
            ImageLoader.getInstance(mContext).load(entity.image, view);
            // The check box mirrors the entity flag that the item click handler maintains.
            holder.setChecked(R.id.cb_pay, entity.isChecked);
            // Withholding payments show the bank name and last card digits, or hide the line when
            // there is no bank info; other types show desc when it is non-empty. In setGone, a
            // second argument of true means the line is visible.
            if (entity.paytype == HPayWayEntity.TYPE_PAY_WITHHOLD) {
                if (entity.bankinfo == null) {
                    holder.setGone(R.id.tv_desc, false);
                } else {
                    holder.setGone(R.id.tv_desc, true);
                    holder.setText(R.id.tv_desc, mContext.getString(R.string.order_pay_way_by_card, entity.bankinfo.bank_name,
                            entity.bankinfo.bank_card_last));
                }
            } else {
                if (StringUtils.isEmpty(entity.desc)) {
                    holder.setGone(R.id.tv_desc, false);
                } else {
                    holder.setGone(R.id.tv_desc, true);
                    holder.setText(R.id.tv_desc, entity.desc);
                }
            }
        }
    }
}
