/*
 * Filter panel with three tag groups laid out four per row: official and type tags, and category
 * tags when there are any. Data goes in through the setters, then populate() builds an adapter per
 * group and preselects the first tag of each, so populate must run after the setters. On confirm,
 * the filterType of the chosen type and official tags is written into the chosen category entity.
 * That entity is then passed to the listener together with 0 and an empty string.
 */
package com.quavonia.www.saas.view.menu.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.flyco.roundview.RoundTextView;
import com.quavonia.www.saas.R;
import com.quavonia.www.saas.domain.entity.HCateEntity;
import com.quavonia.www.saas.util.DensityUtils;
import com.quavonia.www.saas.view.customer.flow.FlowLayout;
import com.quavonia.www.saas.view.customer.flow.FlowTagAdapter;
import com.quavonia.www.saas.view.customer.flow.TagFlowLayout;
import com.quavonia.www.saas.view.menu.listener.OnMenuSelectedListener;

import java.util.List;

public class ThreeTagView extends LinearLayout {

    @BindView(R.id.tfl_official_tag)
    TagFlowLayout tflOfficialTag;
    @BindView(R.id.tfl_type_tag)
    TagFlowLayout tflTypeTag;
    @BindView(R.id.tfl_cate_tag)
    TagFlowLayout tflCateTag;
    @BindView(R.id.tv_confirm)
    RoundTextView tvConfirm;
    @BindView(R.id.tv_cate_title)
    TextView tvCateTitle;

    private List<HCateEntity> officialTags;
    private List<HCateEntity> typeTags;
    private List<HCateEntity> cateTags;

    private OnMenuSelectedListener listener;
    private int screenWidth;

    public ThreeTagView(Context context) {
        this(context, null);
    }

    public ThreeTagView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ThreeTagView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        inflate(context, R.layout.view_three_tag, this);
        ButterKnife.bind(this);
        // Screen width is read once here and used by every tag to size itself.
        screenWidth = getResources().getDisplayMetrics().widthPixels;
        tvConfirm.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    // Each group needs a selection; if any group has none, the click is ignored.
                    if (tflCateTag.getSelectedList().isEmpty() || tflTypeTag.getSelectedList().isEmpty() || tflOfficialTag.getSelectedList().isEmpty())
                        return;
                    // Only the first position of each selected set is used; further selected
                    // positions are ignored.
                    HCateEntity filterSection = cateTags.get(tflCateTag.getSelectedList().iterator().next());
                    int typePosition = tflTypeTag.getSelectedList().iterator().next();
                    int officialPosition = tflOfficialTag.getSelectedList().iterator().next();
                    // The category entity in cateTags is modified in place, so it keeps these
                    // filter types after the callback.
                    filterSection.o2oType = typeTags.get(typePosition).filterType;
                    filterSection.officialType = officialTags.get(officialPosition).filterType;
                    listener.onMenuSelected(0, filterSection, "");
                }
            }
        });

    }

    private void populateCateTags() {
        // A null or empty category list hides the title and gives the category flow layout no new
        // adapter.
        if (cateTags != null && !cateTags.isEmpty()) {
            tvCateTitle.setVisibility(VISIBLE);
            FilterTagAdapter adapter = new FilterTagAdapter(cateTags, 3);
            tflCateTag.setAdapter(adapter);
            // The first category starts selected, so confirm works without the user picking one.
            tflCateTag.getAdapter().setSelectedPositions(new int[]{0});
        } else {
            tvCateTitle.setVisibility(GONE);
        }
    }

    private void populateTypeTags() {
        // Type tags likewise start with the first tag selected; typeTags must be set before
        // populate.
        FilterTagAdapter typeAdapter = new FilterTagAdapter(typeTags, 2);
        tflTypeTag.setAdapter(typeAdapter);
        tflTypeTag.getAdapter().setSelectedPositions(new int[]{0});
    }

    private void populateOfficialTags() {
        // Official tags start with the first tag selected; officialTags must be set before
        // populate.
        FilterTagAdapter officialAdapter = new FilterTagAdapter(officialTags, 1);
        tflOfficialTag.setAdapter(officialAdapter);
        tflOfficialTag.getAdapter().setSelectedPositions(new int[]{0});
    }

    public ThreeTagView populate() {
        populateOfficialTags();
        populateTypeTags();
        populateCateTags();
        return this;
    }

    public ThreeTagView setListener(OnMenuSelectedListener listener) {
        this.listener = listener;
        return this;
    }

    public ThreeTagView setOfficialTags(List<HCateEntity> datas) {
        this.officialTags = datas;
        return this;
    }

    public ThreeTagView setTypeTags(List<HCateEntity> datas) {
        this.typeTags = datas;
        return this;
    }

    public ThreeTagView setCateTags(List<HCateEntity> datas) {
        this.cateTags = datas;
        return this;
    }

    /**
     * Builds each tag as a fixed-size TextView so that four fit in one row.
     */
    private class FilterTagAdapter extends FlowTagAdapter<HCateEntity> {
        private int tagType;

        public FilterTagAdapter(List<HCateEntity> datas, int tagType) {
            super(datas);
            this.tagType = tagType;
        }

        @Override
        public View getView(FlowLayout parent, int position, HCateEntity data) {
            TextView view = (TextView) View.inflate(ThreeTagView.this.getContext(), R.layout.item_filter_tag, null);
            // A quarter of the screen width left after subtracting 28dp and 12dp; e.g. with a
            // 1080px screen and dp2px results of 84 and 36, (1080 - 84 - 36) / 4 = 240px per tag.
            int itemWidth = (screenWidth - DensityUtils.dp2px(getContext(), 28) - DensityUtils.dp2px(getContext(), 12.0F)) / 4;
            MarginLayoutParams layoutParams = new MarginLayoutParams(itemWidth, DensityUtils.dp2px(getContext(), 40.0F));
            //每行最后一项不留右边距
            if (position != 0 && ((position + 1) % 4) == 0) {
                layoutParams.setMargins(0, 0, 0, DensityUtils.dp2px(getContext(), 4.0F));
            } else {
                // Every other tag gets a 4dp right margin, and all tags get a 4dp bottom margin.
                layoutParams.setMargins(0, 0, DensityUtils.dp2px(getContext(), 4.0F), DensityUtils.dp2px(getContext(), 4.0F));
            }
            view.setLayoutParams(layoutParams);

            view.setText(data.name);

            return view;
        }
    }
}
