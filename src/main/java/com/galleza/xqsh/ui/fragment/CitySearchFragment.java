/*
 * Looks up places that match typed text with the platform Geocoder and lets the user pick one. The
 * chosen place's address text, longitude and latitude go back to the caller as a fragment result,
 * then this fragment pops itself. The lookup runs through the scheduler transformer with the
 * progress dialog. The raw Address list is kept next to the adapter's display strings so that a
 * tapped row index maps back to its Address.
 */
package com.galleza.xqsh.ui.fragment;

import android.location.Address;
import android.location.Geocoder;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.OnClick;

import com.allen.library.interceptor.Transformer;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.galleza.xqsh.R;
import com.galleza.xqsh.base.BaseFragment;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 地址搜索：选中的地址与经纬度作为结果返回（arg_tag、arg_lon、arg_lat）
 */
public class CitySearchFragment extends BaseFragment {

    @BindView(R.id.et_search)
    EditText mEtSearch;
    @BindView(R.id.listView)
    ListView mListView;

    /**
     * Kept in the same order as the adapter rows; search clears and refills both together so
     * positions stay aligned.
     */
    private final List<Address> mAddresses = new ArrayList<>();
    private ArrayAdapter<String> mAdapter;

    public static CitySearchFragment newInstance() {
        Bundle args = new Bundle();
        CitySearchFragment fragment = new CitySearchFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_city_search;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        mAdapter = new ArrayAdapter<>(_mActivity, android.R.layout.simple_list_item_1, new ArrayList<>());
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener((parent, view, position, id) -> {
            // The position indexes mAddresses directly, which relies on it matching the adapter
            // row order.
            Address address = mAddresses.get(position);
            Bundle bundle = new Bundle();
            bundle.putString("arg_tag", getAddressText(address));
            bundle.putDouble("arg_lon", address.getLongitude());
            bundle.putDouble("arg_lat", address.getLatitude());
            // The result goes to the fragment that started this one for a result, and pop then
            // returns to it.
            setFragmentResult(RESULT_OK, bundle);
            pop();
        });
    }

    @OnClick(R.id.tv_search)
    public void search() {
        String name = mEtSearch.getText().toString().trim();
        if (StringUtils.isEmpty(name)) {
            ToastUtils.showShort("请输入要搜索的地址");
            return;
        }
        // Asks for at most 10 matches with a Chinese locale; getFromLocationName can block or
        // throw, so it is wrapped in fromCallable and any error reaches the second subscriber
        // lambda as a toast.
        Observable.fromCallable(() -> new Geocoder(_mActivity, Locale.CHINA).getFromLocationName(name, 10))
                .compose(Transformer.switchSchedulers(mDialog))
                .subscribe(list -> {
                    mAddresses.clear();
                    mAddresses.addAll(list);
                    mAdapter.clear();
                    for (Address address : list) {
                        // Each row is the address text, a newline, then longitude and latitude
                        // joined by a comma, e.g. a place at 116.4, 39.9 shows its address above
                        // "116.4,39.9".
                        mAdapter.add(getAddressText(address) + "\n" + address.getLongitude() + "," + address.getLatitude());
                    }
                    if (list.isEmpty()) {
                        ToastUtils.showShort("未找到相关地址");
                    }
                }, throwable -> ToastUtils.showShort("地址搜索失败"));
    }

    private static String getAddressText(Address address) {
        // Uses the first address line when the Address has any lines (max index 0 or more); with
        // no lines the index is -1 and the feature name is used instead.
        return address.getMaxAddressLineIndex() >= 0 ? address.getAddressLine(0) : address.getFeatureName();
    }
}
