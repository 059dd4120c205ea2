/*
 * Lets the user choose an address and returns it to the caller. initView builds two lists: a
 * keyword search list, and a nearby list whose header offers the current location. It also creates
 * one PoiSearch per list, each with its own PoiSearchListener, and then starts location. A network
 * or GPS fix records currentLocation and runs a nearby search with a fixed keyword and 5 results,
 * while typing or submitting in the header runs a keyword search with 10 results. Tapping any
 * result or the current-location header sets RESULT_OK with the chosen HAddressEntity under
 * "key_common_entity" and finishes.
 */
package com.quavonia.www.saas.ui.activity;

import android.app.Activity;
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
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiIndoorResult;
import com.baidu.mapapi.search.poi.PoiNearbySearchOption;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.baidu.mapapi.search.poi.PoiSortType;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quavonia.www.saas.R;
import com.quavonia.www.saas.domain.entity.HAddressEntity;
import com.quavonia.www.saas.event.EventMessage;
import com.quavonia.www.saas.ui.activity.base.BaseActivity;
import com.quavonia.www.saas.util.LocationHelper;
import com.quavonia.www.saas.util.Logger;
import com.quavonia.www.saas.util.PreferenceUtils;
import com.quavonia.www.saas.util.StringUtils;
import com.quavonia.www.saas.view.mine.AddressSearchView;

import java.util.ArrayList;
import java.util.List;

public class LocationAddressActivity extends BaseActivity {
    @BindView(R.id.header_location)
    AddressSearchView mHeader;
    @BindView(R.id.rv_address_search)
    RecyclerView mAddressRV;
    @BindView(R.id.rv_nearby_address)
    RecyclerView mNearbyAddressRV;
    @BindView(R.id.ll_loading)
    LinearLayout llLoading;
    /**
     * Both adapters are created once in initView; the listeners push result lists into them with
     * setNewData.
     */
    private SearchAddressAdapter searchAdapter;
    private NearbyAddressAdapter nearbyAdapter;
    /**
     * Created in initView and reused: each result clears and refills its list and then passes it
     * to its adapter.
     */
    private List<HAddressEntity> searchResults;
    private List<HAddressEntity> nearbyResults;
    /**
     * Set only by keyword searches, and read by SearchAddressAdapter to highlight the match in
     * each name.
     */
    private String searchKeyword;
    /**
     * The title inside the nearby header; it is shown only while nearbyResults has entries.
     */
    private TextView nearbyTitleView;
    private PoiSearch poiSearch;
    private PoiSearch nearbyPoiSearch;
    /**
     * Null until a network or GPS fix arrives; the current-location header returns whatever it
     * holds, including null.
     */
    private HAddressEntity currentLocation;
    /**
     * Each search has its own PoiSearch and listener: isNearbyMode, fixed per listener, decides
     * which list and views a result updates.
     */
    private class PoiSearchListener implements OnGetPoiSearchResultListener {
        /**
         * True sends results to nearbyResults and the nearby views; false sends them to
         * searchResults, the loading view and the search list.
         */
        private final boolean isNearbyMode;

        PoiSearchListener(boolean isNearbyMode) {
            this.isNearbyMode = isNearbyMode;
        }

        @Override
        public void onGetPoiResult(PoiResult poiResult) {
            Logger.debug("ttsy", "result:" + poiResult);
            if (isNearbyMode) {
                nearbyResults.clear();
                if (poiResult != null && poiResult.getAllPoi() != null) {
                    for (PoiInfo poiInfo : poiResult.getAllPoi()) {
                        HAddressEntity addressEntity = new HAddressEntity();
                        addressEntity.name = poiInfo.name;
                        addressEntity.address = poiInfo.address;
                        addressEntity.lng = poiInfo.location.longitude + "";
                        addressEntity.lat = poiInfo.location.latitude + "";
                        nearbyResults.add(addressEntity);
                        Logger.debug("ttsy", "poiInfo:" + poiInfo.name + "  Address:" + poiInfo.address);
                        Logger.debug("ttsy", "lng:" + poiInfo.location.longitude + "  lat:" + poiInfo.location.latitude);
                    }
                    nearbyAdapter.setNewData(nearbyResults);
                } else {
                    nearbyAdapter.setNewData(null);
                }
                // nearbyResults is never null after initView, so emptiness decides: a result with
                // an empty POI list also hides the title.
                if (nearbyResults == null || nearbyResults.isEmpty()) {
                    nearbyTitleView.setVisibility(View.GONE);
                } else {
                    nearbyTitleView.setVisibility(View.VISIBLE);
                }
            } else {
                // Hides the loading view that searchNearby showed, on every result, including
                // empty ones.
                llLoading.setVisibility(View.GONE);
                searchResults.clear();
                if (poiResult != null && poiResult.getAllPoi() != null) {
                    for (PoiInfo poiInfo : poiResult.getAllPoi()) {
                        HAddressEntity addressEntity = new HAddressEntity();
                        addressEntity.name = poiInfo.name;
                        addressEntity.address = poiInfo.address;
                        addressEntity.lng = poiInfo.location.longitude + "";
                        addressEntity.lat = poiInfo.location.latitude + "";
                        searchResults.add(addressEntity);
                        Logger.debug("ttsy", "poiInfo:" + poiInfo.name + "  Address:" + poiInfo.address);
                        Logger.debug("ttsy", "lng:" + poiInfo.location.longitude + "  lat:" + poiInfo.location.latitude);
                    }
                    // The search list is visible only when a POI list came back.
                    mAddressRV.setVisibility(View.VISIBLE);
                    searchAdapter.setNewData(searchResults);
                } else {
                    mAddressRV.setVisibility(View.GONE);
                    searchAdapter.setNewData(null);
                }
            }
        }

        @Override
        public void onGetPoiDetailResult(PoiDetailResult poiDetailResult) {
        }

        @Override
        public void onGetPoiIndoorResult(PoiIndoorResult poiIndoorResult) {

        }
    }

    /**
     * keyword is the search text, isNearby picks the PoiSearch and the result path, and
     * pageCapacity is the page size (5 for the location-driven search, 10 for typed ones).
     */
    private void searchNearby(String keyword, boolean isNearby, int pageCapacity) {
        // Only keyword searches record the keyword for highlighting and show the loading view that
        // the listener later hides.
        if (!isNearby) {
            searchKeyword = keyword;
            llLoading.setVisibility(View.VISIBLE);
        }
        PoiNearbySearchOption option = new PoiNearbySearchOption();
        Double lng, lat;
        try {
            // Missing preference keys fall back to the default strings. A stored value that does
            // not parse goes into the catch and uses the same defaults.
            lng = Double.valueOf(PreferenceUtils.getString("longitude", "116.403963"));
            lat = Double.valueOf(PreferenceUtils.getString("latitude", "39.915119"));
        } catch (NumberFormatException e) {
            lng = 116.403963;
            lat = 39.915119;
            e.printStackTrace();
        }
        Logger.debug("ttsy", "lng:" + lng + " lat:" + lat);
        // Always asks for the first page, with pageCapacity results within radius 2000, sorted
        // comprehensively.
        option.keyword(keyword)
                .sortType(PoiSortType.comprehensive)
                .location(new LatLng(lat, lng))
                .pageNum(0)
                .pageCapacity(pageCapacity)
                .radius(2000);
        (isNearby ? nearbyPoiSearch : poiSearch).searchNearby(option);
    }

    private void startLocation() {
        LocationHelper.getInstance(this).start();
        LocationHelper.getInstance(this).setOnLocationListener(new LocationHelper.OnLocationListener() {
            @Override
            public void onReceiveLocation(BDLocation bdLocation) {
                // Only network and GPS fix types are used; a null location or any other type is
                // ignored and leaves currentLocation as it was.
                if (bdLocation != null && (bdLocation.getLocType() == BDLocation.TypeNetWorkLocation ||
                        bdLocation.getLocType() == BDLocation.TypeGpsLocation)) {
                    bdLocation.getPoiList();
                    currentLocation = new HAddressEntity();
                    currentLocation.name = bdLocation.getStreet();
                    currentLocation.address = bdLocation.getAddrStr();
                    currentLocation.lng = "" + bdLocation.getLongitude();
                    currentLocation.lat = "" + bdLocation.getLatitude();
                    // The search centre comes from preferences inside searchNearby, not from this
                    // fix.
                    searchNearby("公司企业 房地产", true, 5);
                }
            }
        });
    }

    private View createHeaderView() {
        // Inflated with no parent; addHeaderView in initView attaches it.
        return getLayoutInflater().inflate(R.layout.view_address_location_header, null);
    }

    private void initListeners() {
        mHeader.setOnHeaderClickListener(new AddressSearchView.HeaderClickListener() {
            @Override
            public void onHeaderClick(View view) {
                finish();
            }
        });
        mHeader.setOnHeaderSearchListener(new AddressSearchView.SearchListener() {
            // Every text change fires a new search. Each result clears and refills searchResults,
            // so the list shows whichever result arrives last.
            @Override
            public void onTextEdited(Editable s) {
                searchNearby(s.toString(), false, 10);
            }

            @Override
            public void onSearchSubmit(String s) {
                searchNearby(s, false, 10);
            }
        });
        searchAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The search list has no header, so position indexes searchResults directly.
                if (searchResults != null && !searchResults.isEmpty()) {
                    Intent intent = new Intent();
                    intent.putExtra("key_common_entity", searchResults.get(position));
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                }
            }
        });
        nearbyAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (nearbyResults != null && !nearbyResults.isEmpty()) {
                    Intent intent = new Intent();
                    intent.putExtra("key_common_entity", nearbyResults.get(position));
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                }
            }
        });
    }

    @Override
    protected void initData(Bundle bundle) {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_location_address;
    }

    @Override
    protected View getPlaceholderTarget() {
        return null;
    }

    @Override
    protected void initView() {
        // The lists must exist before any search starts, because the listeners clear them
        // unconditionally.
        searchResults = new ArrayList<>();
        nearbyResults = new ArrayList<>();
        if (searchAdapter == null) {
            searchAdapter = new SearchAddressAdapter(R.layout.item_location_address);
        }
        mAddressRV.setLayoutManager(new LinearLayoutManager(this));
        mAddressRV.setAdapter(searchAdapter);
        if (nearbyAdapter == null) {
            nearbyAdapter = new NearbyAddressAdapter(R.layout.item_location_address);
        }
        mNearbyAddressRV.setLayoutManager(new LinearLayoutManager(this));
        mNearbyAddressRV.setAdapter(nearbyAdapter);
        View headerView = createHeaderView();
        // Returns currentLocation, which is null if no qualifying fix has arrived yet.
        headerView.findViewById(R.id.fl_current_location).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.putExtra("key_common_entity", currentLocation);
                setResult(Activity.RESULT_OK, intent);
                finish();
            }
        });
        nearbyTitleView = headerView.findViewById(R.id.tv_nearby_address_title);
        // The header, holding the current-location row and the nearby title, scrolls as the first
        // item of the nearby list.
        nearbyAdapter.addHeaderView(headerView);
        initListeners();
        // The search listeners are attached before startLocation, whose callback can start a search.
        poiSearch = PoiSearch.newInstance();
        poiSearch.setOnGetPoiSearchResultListener(new PoiSearchListener(false));
        nearbyPoiSearch = PoiSearch.newInstance();
        nearbyPoiSearch.setOnGetPoiSearchResultListener(new PoiSearchListener(true));
        startLocation();
    }

    @Override
    protected boolean hasTransitionAnim() {
        return false;
    }

    @Override
    protected boolean useEventBus() {
        return false;
    }

    @Override
    protected void onEventComing(EventMessage eventMessage) {

    }

    @Override
    protected void onDestroy() {
        // The PoiSearches are released after the base teardown; both exist once initView has run.
        super.onDestroy();
        // Releases the PoiSearches created in initView.
        poiSearch.destroy();
        nearbyPoiSearch.destroy();
    }

    /**
     * Raw BaseQuickAdapter: convert casts each item to HAddressEntity, so only HAddressEntity
     * lists may be set on it.
     */
    private class SearchAddressAdapter extends BaseQuickAdapter {

        public SearchAddressAdapter(int layoutResId) {
            super(layoutResId);
        }

        /**
         * A null or empty name becomes "". With a keyword, its first occurrence is coloured: name
         * "City Park Mall" and keyword "Park" give index 5 and a span from 5 to 9. A name without
         * the keyword gets a 0-to-0 span, so nothing is coloured.
         */
        protected void bindSearchItem(BaseViewHolder helper, HAddressEntity searchAddressEntity) {
            String name = StringUtils.isEmpty(searchAddressEntity.name) ? "" : searchAddressEntity.name;
            SpannableString spannableString = new SpannableString(name);
            if (!StringUtils.isEmpty(searchKeyword)) {
                int index = name.indexOf(searchKeyword);
                int start = index == -1 ? 0 : index;
                int end = index == -1 ? 0 : index + searchKeyword.length();
                // ForegroundColorSpan 为文字前景色
                ForegroundColorSpan colorSpan = new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.color_ffc22b));
                spannableString.setSpan(colorSpan, start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            }
            helper.setText(R.id.tv_address, spannableString);
            helper.setText(R.id.tv_detail_address, searchAddressEntity.address);
        }

        @Override
        protected void convert(BaseViewHolder helper, Object item) {
            bindSearchItem(helper, (HAddressEntity) item);
        }
    }

    /**
     * Shows name and address as they are, with no highlighting.
     */
    private class NearbyAddressAdapter extends BaseQuickAdapter {

        public NearbyAddressAdapter(int layoutResId) {
            super(layoutResId);
        }

        protected void bindNearbyItem(BaseViewHolder helper, HAddressEntity nearbyAddressEntity) {
            helper.setText(R.id.tv_address, nearbyAddressEntity.name);
            helper.setText(R.id.tv_detail_address, nearbyAddressEntity.address);
        }

        @Override
        protected void convert(BaseViewHolder helper, Object item) {
            bindNearbyItem(helper, (HAddressEntity) item);
        }
    }
}
