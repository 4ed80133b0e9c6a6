/*
 * Hosts a CommoditySelect grid and holds its inputs (launch options, items, height count and a
 * key) until the view exists, when applyState pushes them in. newInstance stores the key in the
 * fragment arguments and onCreate reads it back into itemKey. Each item chosen in the grid is
 * passed to the listener together with itemKey and remembered as selectedBean. Hiding the soft
 * keyboard calls clearSelection on the grid. setItems sorts items by cash before storing them and
 * forwards them straight away if the grid is already bound.
 */
package com.frame.coin.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.frame.coin.R;
import com.frame.coin.bean.other.WithdrawItemBean;
import com.frame.coin.ui.view.CommoditySelect;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import Keys.Strings;

import crypt.StringCrypt;

import keyboard.SoftKeyboardHelper;

public class CommodityFragment extends Fragment {

    public CommoditySelect commoditySelect;
    public WithdrawFragment.LaunchOptions options;
    public List<WithdrawItemBean> items = new ArrayList<>();
    public String itemKey = "";
    public int heightNum = 0;
    public ItemClickListener listener;
    public WithdrawItemBean selectedBean;

    /**
     * Called from onCreateView after bindViews, so commoditySelect is non-null here. Null options
     * become a default LaunchOptions because bindBuilder rejects null. The builder must be bound
     * before setItems, since setItems builds rows through addRow, which reads getBuilder and
     * throws if no builder is set.
     */
    public final void applyState() {
        if (options == null) {
            options = new WithdrawFragment.LaunchOptions();
        }
        commoditySelect.bindBuilder(options);
        commoditySelect.setItems(items);
        commoditySelect.setHeightNum(heightNum);
    }

    public static CommodityFragment newInstance(String key) {
        CommodityFragment fragment = new CommodityFragment();
        Bundle args = new Bundle();
        args.putString(StringCrypt.decode(Strings.join("", ""), Strings.join("", "")), key);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The argument is read only when it is present and non-null, so itemKey keeps its empty
        // default otherwise.
        if (getArguments() != null && getArguments().getString(StringCrypt.decode(Strings.join("", ""), Strings.join("", ""))) != null) {
            itemKey = getArguments().getString(StringCrypt.decode(Strings.join("", ""), Strings.join("", "")));
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_commodity, container, false);
        bindViews(rootView);
        applyState();
        // Only the hidden event does anything; the shown callback is left empty.
        SoftKeyboardHelper.register(getActivity(), new SoftKeyboardHelper.KeyboardListener() {
            @Override
            public void onKeyboardShown(int height) {

            }
            @Override
            public void onKeyboardHidden(int height) {
                clearSelection();
            }
        });
        return rootView;
    }

    /**
     * Prefers the bean recorded from the last click. Otherwise it asks the grid, which returns its
     * first selected item or, failing that, its first item. The result is null only before the
     * view has been bound.
     */
    public WithdrawItemBean getSelectedBean() {
        if (selectedBean != null) {
            return selectedBean;
        }
        if (commoditySelect != null) {
            return commoditySelect.getSelectBean();
        }
        return null;
    }

    public void setOptions(WithdrawFragment.LaunchOptions options) {
        this.options = options;
    }

    public void setListener(ItemClickListener listener) {
        this.listener = listener;
    }

    public void setItems(List<WithdrawItemBean> items, int heightNum) {
        // Sorts the caller's list in place, ascending by cash; for example cash values 5.0, 1.0,
        // 2.5 become 1.0, 2.5, 5.0.
        Collections.sort(items, new Comparator<WithdrawItemBean>() {
            @Override
            public int compare(WithdrawItemBean o1, WithdrawItemBean o2) {
                return Double.compare(o1.commoditys.getCash(), o2.commoditys.getCash());
            }
        });
        this.items = items;
        this.heightNum = heightNum;
        // Before onCreateView the grid is null, and the stored values are applied later by
        // applyState.
        if (commoditySelect != null) {
            commoditySelect.setItems(items);
            commoditySelect.setHeightNum(heightNum);
        }
    }

    public final void clearSelection() {
        if (commoditySelect != null) {
            commoditySelect.clearSelection();
        }
    }

    public final void bindViews(View root) {
        commoditySelect = root.findViewById(R.id.commodity_select);
        // selectedBean is only updated when a listener is set. The null return stands for the Unit
        // result, which callers of the block ignore.
        commoditySelect.bindBlock(item -> {
            if (listener != null) {
                listener.onItemClick(itemKey, item);
                selectedBean = item;
            }
            return null;
        });
    }

    public interface ItemClickListener {
        void onItemClick(String key, WithdrawItemBean bean);
    }
}
