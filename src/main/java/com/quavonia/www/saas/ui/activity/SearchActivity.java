/*
 * Runs an agency search screen in two modes chosen by the int passed under key_common_type. With
 * 0, a chosen word opens SearchResultActivity; with any other value, the word is handed back to
 * the caller through setResult and the screen closes. Each edit of the header's input asks the
 * server for a page of 20 suggestions and fills mRecyclerView, and an emptied input also reloads
 * the stored keywords into mRvHistory. mKeyword is shared between the request callback and
 * AgencySearchAdapter, which colours the keyword inside each name. Words that are acted on are
 * saved on the server, and deleting history entries reloads the history list.
 */
package com.quavonia.www.saas.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quavonia.www.saas.R;
import com.quavonia.www.saas.domain.entity.HAgencySearchEntity;
import com.quavonia.www.saas.domain.entity.HAgencySearchHistoryEntity;
import com.quavonia.www.saas.domain.entity.HRequestSuccessEntity;
import com.quavonia.www.saas.event.EventMessage;
import com.quavonia.www.saas.http.ApiClient;
import com.quavonia.www.saas.http.DefaultCallback;
import com.quavonia.www.saas.http.EntityCallback;
import com.quavonia.www.saas.ui.activity.base.BaseActivity;
import com.quavonia.www.saas.util.NetworkUtils;
import com.quavonia.www.saas.util.StringUtils;
import com.quavonia.www.saas.view.mine.MySearchView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.List;

import okhttp3.Call;

/**
 * Description: 搜索页面
 * <p>
 * ================================================================
 * 1.搜索联想功能
 * 2.搜索历史
 */
public class SearchActivity extends BaseActivity {


    /**
     * 输入框
     */
    @BindView(R.id.header_search)
    MySearchView mHeader;
    /**
     * 列表
     */
    @BindView(R.id.rv_search)
    RecyclerView mRecyclerView;
    /**
     * 刷新列表
     */
    @BindView(R.id.srl_container)
    SmartRefreshLayout mRefresh;

    /**
     * 搜索历史列表
     */
    @BindView(R.id.rv_history_record)
    RecyclerView mRvHistory;

    /**
     * 0 means a chosen word opens SearchResultActivity; any other value means the word is returned
     * to the calling activity. It is read from key_common_type, and Bundle.getInt gives 0 when
     * that key is absent.
     */
    private int mSearchType;
    /**
     * Keyword placed in the input on start. It defaults to an empty string when the bundle has
     * none, so the isEmpty check in initView skips it.
     */
    private String mInitialKeyword;

    private AgencySearchAdapter mSearchAdapter;
    private AgencyHistoryAdapter mHistoryAdapter;
    /**
     * Header holding the clear-all control above the history rows. It is null whenever no header
     * is attached, and loadSearchHistory uses that to decide when to build and add a new one.
     */
    private View mHistoryHeader;

    /**
     * Keyword of the latest suggestion request. AgencySearchAdapter colours this substring in each
     * name. It is set before the response arrives, and only the answer for it fills the list.
     */
    private String mKeyword;

    @Override
    protected void onEventComing(EventMessage event) {

    }

    @Override
    protected void initData(Bundle bundle) {
        mSearchType = bundle.getInt("key_common_type");
        mInitialKeyword = bundle.getString("key_common_string", "");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_search;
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
        // Both adapters start with no data; network callbacks later fill them through setNewData.
        mSearchAdapter = new AgencySearchAdapter(R.layout.item_search, null);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(mSearchAdapter);

        mHistoryAdapter = new AgencyHistoryAdapter(R.layout.item_search_agency_history, null);
        mRvHistory.setLayoutManager(new LinearLayoutManager(this));
        mRvHistory.setAdapter(mHistoryAdapter);

        initListeners();
        // History is requested at once, so it shows before anything is typed.
        loadSearchHistory();

        // 赋值
        if (!StringUtils.isEmpty(mInitialKeyword)) {
            mHeader.setInputTxt(mInitialKeyword);
        }
    }

    @Override
    protected boolean useEventBus() {
        return false;
    }

    @Override
    protected boolean hasTransitionAnim() {
        return false;
    }

    @Override
    protected boolean isStatusBarTransparent() {
        return false;
    }


    /**
     * Acts on a chosen word according to mSearchType, then records it with saveKeyword. In mode 0
     * an empty word only shows a prompt and returns, so nothing opens and nothing is saved. In the
     * other mode the word is not checked and is returned as it is, including when empty.
     */
    private void performSearch(String word) {
        if (mSearchType == 0) {
            if (StringUtils.isEmpty(word)) {
                showToast(R.string.search_input_agency_name);
                return;
            }
            // 去结果页
            Bundle bundle = new Bundle();
            bundle.putString("key_common_string", word);
            openActivity(SearchResultActivity.class, bundle);
        } else {
            Intent intent = new Intent();
            intent.putExtra("key_common_string", word);
            setResult(RESULT_OK, intent);
            // finish() does not end this method, so saveKeyword below still runs after the result
            // is set.
            finish();
        }

        saveKeyword(word);
    }


    /**
     * Stores the word on the server as search history; the reply body is not used here.
     */
    private void saveKeyword(String word) {
        ApiClient.getInstance().saveSearchKeyword(word, new EntityCallback<HRequestSuccessEntity>(new DefaultCallback()) {
            @Override
            public void onResponse(HRequestSuccessEntity response, int id) {

            }
        });
    }

    /**
     * Asks for page 0 with 20 suggestions for word. Typing "ab" then "abc" sends two requests; if
     * the "ab" reply comes last, mKeyword is already "abc", so the check below ignores it.
     */
    private void searchAgencies(String word) {
        mKeyword = word;
        ApiClient.getInstance().searchAgency(0, 20, word, "0", new EntityCallback<HAgencySearchEntity>(new DefaultCallback()) {
            @Override
            public void onResponse(HAgencySearchEntity response, int id) {
                // The refresh indicator is stopped before any check, so it also stops for ignored
                // and failed replies.
                mRefresh.finishRefresh();
                // An answer for an earlier word, arriving late, is dropped.
                if (response != null && word.equals(mKeyword)) {
                    if (response.isSuccess()) {

                        if (response.data == null || response.data.isEmpty()) {
                            // No matches hide the whole refresh container holding the suggestion
                            // list and empty the adapter.
                            mRefresh.setVisibility(View.GONE);
                            mSearchAdapter.setNewData(null);
                        } else {
                            mRefresh.setVisibility(View.VISIBLE);
                            mSearchAdapter.setNewData(response.data);
                        }
                    } else {
                        showToast(response.msg);
                    }
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                // Beyond the default error handling, a toast appears only when the device has no
                // network.
                if (!NetworkUtils.isNetworkAvailable(SearchActivity.this)) {
                    showToast("请先连接网络");
                }
            }
        });
    }

    /**
     * Deletes one history entry by its id, or is called with an empty id from the clear-all
     * header. On success the history is fetched again, so the list shows what the server now
     * holds.
     */
    private void deleteHistory(String id) {
        ApiClient.getInstance().deleteSearchHistory(id, new EntityCallback<HRequestSuccessEntity>(new DefaultCallback()) {
            @Override
            public void onResponse(HRequestSuccessEntity response, int id) {
                if (response != null) {
                    if (response.isSuccess()) {
                        loadSearchHistory();
                    } else {
                        showToast(response.msg);
                    }
                }
            }
        });
    }

    /**
     * Requests history with a count of 10 and rebuilds the header and rows from the reply.
     */
    private void loadSearchHistory() {
        ApiClient.getInstance().getSearchHistory(10, new EntityCallback<HAgencySearchHistoryEntity>(new DefaultCallback()) {
            @Override
            public void onResponse(HAgencySearchHistoryEntity response, int id) {
                if (response != null) {
                    if (response.isSuccess()) {
                        if (response.data == null || response.data.isEmpty()) {
                            // An empty history removes the header and clears the field, so the
                            // clear-all control disappears with the rows and a later non-empty
                            // reply creates a fresh header.
                            mHistoryAdapter.removeAllHeaderView();
                            mHistoryHeader = null;
                            mHistoryAdapter.setNewData(null);
                        } else {
                            // The header is added only once; later replies reuse it and replace
                            // only the rows, so repeated loads do not stack headers.
                            if (mHistoryHeader == null) {
                                mHistoryHeader = createHistoryHeader();
                                mHistoryHeader.findViewById(R.id.tv_clear_all).setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        // 删除全部
                                        deleteHistory("");
                                    }
                                });
                                mHistoryAdapter.addHeaderView(mHistoryHeader);
                            }
                            mHistoryAdapter.setNewData(response.data);
                        }
                    } else {
                        showToast(response.msg);
                    }
                }
            }
        });
    }

    /**
     * Rows of stored keywords: tapping a row runs performSearch on that keyword, and tapping its
     * delete control removes that entry by id.
     */
    private class AgencyHistoryAdapter extends BaseQuickAdapter<HAgencySearchHistoryEntity.AgencySearchHistoryEntity, BaseViewHolder> {

        public AgencyHistoryAdapter(int layoutResId, List<HAgencySearchHistoryEntity.AgencySearchHistoryEntity> data) {
            super(layoutResId, data);
        }


        @Override
        protected void convert(BaseViewHolder baseViewHolder, HAgencySearchHistoryEntity.AgencySearchHistoryEntity entity) {
            bindHistoryItem(baseViewHolder, entity);
        }

        protected void bindHistoryItem(BaseViewHolder baseViewHolder, HAgencySearchHistoryEntity.AgencySearchHistoryEntity entity) {
            baseViewHolder.setText(R.id.tv_search_keyword, entity.keyword);

            baseViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    performSearch(entity.keyword);
                }
            });

            baseViewHolder.getView(R.id.tv_delete).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // 删除单个
                    deleteHistory(entity.id);
                }
            });
        }
    }

    /**
     * Inflated without a parent, because the adapter attaches it as a header view.
     */
    private View createHistoryHeader() {
        return getLayoutInflater().inflate(R.layout.view_search_agency_history_header, null);
    }

    /**
     * 搜索结果adapter
     */
    private class AgencySearchAdapter extends BaseQuickAdapter<HAgencySearchEntity.AgencySearchEntity, BaseViewHolder> {

        public AgencySearchAdapter(int layoutResId, List<HAgencySearchEntity.AgencySearchEntity> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, HAgencySearchEntity.AgencySearchEntity item) {
            bindSearchItem(helper, item);
        }

        /**
         * Shows the short name, treating null or empty as "", with the first occurrence of
         * mKeyword coloured. For the name "Star Art School" and the keyword "Art", indexOf gives
         * 5, so characters 5 up to 8 are coloured. mKeyword is read at bind time, so rows bound
         * after a new keyword use the new one.
         */
        protected void bindSearchItem(BaseViewHolder baseViewHolder, HAgencySearchEntity.AgencySearchEntity entity) {
            String name = StringUtils.isEmpty(entity.sb_short_name) ? "" : entity.sb_short_name;
            SpannableString spannableString = new SpannableString(name);
            // 设置文字变色
            if (!StringUtils.isEmpty(mKeyword)) {
                int index = name.indexOf(mKeyword);
                int startPosition = index == -1 ? 0 : index;
                int endPosition = index == -1 ? 0 : (startPosition + mKeyword.length());
                // With no match both ends are 0, which gives an empty span, so the name keeps its
                // normal colour.
                spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.color_ffc22b)), startPosition, endPosition, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            }
            baseViewHolder.setText(R.id.tv_agency_name, spannableString);
            baseViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // In mode 0 a suggestion opens its detail page directly and records the name;
                    // otherwise the name goes through performSearch and is returned to the caller.
                    if (mSearchType == 0) {
                        Bundle bundle = new Bundle();
                        bundle.putString("key_common_string", entity.school_detail_url);
                        openActivity(WebViewActivity.class, bundle);
                        saveKeyword(entity.sb_short_name);
                    } else {
                        performSearch(entity.sb_short_name);
                    }
                }
            });
        }
    }

    /**
     * Wires the header: back closes the screen, and both the search button and the keyboard search
     * action run performSearch on the current input.
     */
    private void initListeners() {
        mHeader.setOnHeaderClickListener(new MySearchView.OnHeaderClickListener() {
            @Override
            public void onBackClick(View v) {
                finish();
            }

            @Override
            public void onSearchClick(View v) {
                performSearch(mHeader.getInputTxt());
            }
        });

        mHeader.setOnHeaderSearchListener(new MySearchView.OnHeaderSearchListener() {
            @Override
            public void onSearch(String input) {
                performSearch(mHeader.getInputTxt());
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every text change sends a suggestion request, including an empty one when the
                // input is cleared; clearing also reloads the history.
                searchAgencies(s.toString());
                if (StringUtils.isEmpty(s.toString())) {
                    // 加载历史记录
                    loadSearchHistory();
                }
            }
        });

        // 禁止刷新加载
        mRefresh.setEnableRefresh(false);
        // Refresh and load-more stay off, because the suggestion list is always the single first
        // page.
        mRefresh.setEnableLoadMore(false);
    }
}
