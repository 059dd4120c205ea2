/*
 * Bottom dialog that slides in from the right and lists payment methods for picking one. The list
 * must be handed over with setPayWays before createContentView, because the adapter is built with
 * that list. The row whose paytype equals selectedType shows a checked box. Tapping any row passes
 * its entity to the SimpleCallback and closes the dialog, and the back text just closes it.
 */
package com.quavonia.www.saas.view.dialog;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quavonia.www.saas.R;
import com.quavonia.www.saas.callback.SimpleCallback;
import com.quavonia.www.saas.domain.entity.HPayWayEntity;
import com.quavonia.www.saas.util.StringUtils;
import com.quavonia.www.saas.util.imageloader.ImageLoader;
import com.quavonia.www.saas.view.dialog.animation.BottomDialog;

import java.util.List;

/**
 * Describe：选择支付方式对话框
 */
public class PayWaySelectDialog extends BottomDialog<PayWaySelectDialog> implements View.OnClickListener {
    private TextView backView;
    private RecyclerView recyclerView;
    private ProgressBar progressBar;

    private PayWaySelectAdapter adapter;

    private List<HPayWayEntity.PayWayEntity> payWays;

    /**
     * Compared with each entity's paytype while binding to decide which row gets the check mark.
     */
    private int selectedType;

    private SimpleCallback selectListener;

    public PayWaySelectDialog(Context context) {
        super(context);
        // Replaces the inherited animations with horizontal slides: showing moves from one full
        // own width to the right back to 0, and hiding moves from 0 out to one width right.
        // Vertical offsets stay 0.
        showAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0);
        hideAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0);
        // Leaves the area behind the dialog undimmed.
        setDimEnabled(false);
    }

    @Override
    public View createContentView() {
        View view = View.inflate(context, R.layout.dialog_pay_way_select, null);
        backView = view.findViewById(R.id.tv_back);
        recyclerView = view.findViewById(R.id.rv_pay_way);
        progressBar = view.findViewById(R.id.pb_loading);
        backView.setOnClickListener(this);
        // The adapter takes the list setPayWays stored; calling setPayWays after this point does
        // not reach the adapter.
        adapter = new PayWaySelectAdapter(R.layout.item_pay_way, payWays);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Picking any row, including the one already marked, reports that entity and
                // closes.
                if (selectListener != null) {
                    selectListener.onDataBound(adapter.getItem(position));
                }
                dismiss();
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(adapter);
        return view;

    }

    /**
     * Once the adapter exists, every row is rebound so the check mark moves; before that, the
     * value is simply used at first binding.
     */
    public void setSelectedType(int type) {
        this.selectedType = type;
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onPrepare() {

    }

    public void setSelectListener(SimpleCallback selectListener) {
        this.selectListener = selectListener;
    }

    /**
     * Must come before createContentView, which hands this list to the adapter.
     */
    public void setPayWays(List<HPayWayEntity.PayWayEntity> payWays) {
        this.payWays = payWays;
    }

    @Override
    public void onClick(View v) {
        if (v == backView) {
            dismiss();
        }
    }

    private class PayWaySelectAdapter extends BaseQuickAdapter {

        public PayWaySelectAdapter(int layoutResId, List<HPayWayEntity.PayWayEntity> data) {
            super(layoutResId, data);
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
            // Only the matching row shows its check box, and that box is always checked; every
            // other row hides it.
            if (entity.paytype == selectedType) {
                holder.setGone(R.id.cb_pay, true);
                holder.setChecked(R.id.cb_pay, true);
            } else {
                holder.setGone(R.id.cb_pay, false);
            }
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
