/*
 * Lays out items two per row as CommodityItemView children in a vertical layout, keeping the items
 * and their views in parallel lists. setItems rebuilds everything. It releases the old views,
 * preselects the first available item, adds rows (padding an odd count with a placeholder whose
 * code is -1) and then reports the selection through block, unless a selection has already been
 * reported. Each item view calls back with a pay type. Type 0 marks matching items and checks
 * matching views before the block runs, and type 1 only runs the block. A builder must be bound
 * before setItems, because addRow reads getBuilder.
 */
package com.frame.coin.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.frame.coin.bean.net.Commoditys;
import com.frame.coin.bean.other.WithdrawItemBean;
import com.frame.coin.ui.fragment.WithdrawFragment;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.functions.Function1;

import app.media.MediaUtils;

import Keys.Strings;

import kotlin.Unit;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Intrinsics;

import crypt.StringCrypt;

public final class CommoditySelect extends LinearLayout {
    public final Context context;
    /**
     * Holds every created item view in row order, placeholders included, so that later passes can
     * update or release them.
     */
    public final List<CommodityItemView> itemViews;
    public final List<WithdrawItemBean> items;
    public WithdrawFragment.LaunchOptions builder;
    public Function1<? super WithdrawItemBean, Unit> block;
    /**
     * Set to true once the block has been invoked by a user action, which stops setItems from
     * reporting the default selection again. Only setBlock(boolean) clears it.
     */
    public boolean isBlock;

    public CommoditySelect(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.context = context;
        itemViews = new ArrayList<>();
        items = new ArrayList<>();
        block = CommoditySelectNoOpBlock.INSTANCE;
        setOrientation(VERTICAL);
    }

    /**
     * Only calls refresh on views whose bean is flagged selected; the isSelect flags themselves
     * are not changed here.
     */
    public final void clearSelection() {
        for (CommodityItemView itemView : itemViews) {
            if (itemView.getTheCommodity().isSelect) {
                itemView.refresh();
            }
        }
    }

    /**
     * The block runs before the flags are updated, so a block that calls getSelectBean still sees
     * the previous selection. Items match when both code and productId are equal, and areEqual
     * compares productId without failing on null.
     */
    public final void applySelection(WithdrawItemBean item) {
        isBlock = true;
        block.invoke(item);

        for (WithdrawItemBean bean : items) {
            bean.isSelect = bean.commoditys.getCode() == item.commoditys.getCode()
                    && Intrinsics.areEqual(bean.commoditys.getProductId(), item.commoditys.getProductId());
        }

        for (CommodityItemView view : itemViews) {
            // Placeholder views with code -1 are skipped, so they are never checked.
            if (view.getTheCommodity().commoditys.getCode() != -1) {
                boolean match = view.getTheCommodity().commoditys.getCode() == item.commoditys.getCode()
                        && Intrinsics.areEqual(view.getTheCommodity().commoditys.getProductId(), item.commoditys.getProductId());
                view.setCheck(match);
            }
        }
    }

    /**
     * Both children get weight 1.0 and split the row width equally, so a placeholder still takes
     * half of the last row.
     */
    public final void addRow(WithdrawItemBean leftItem, WithdrawItemBean rightItem) {
        LinearLayout rowLayout = new LinearLayout(context);
        rowLayout.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        rowLayout.setOrientation(HORIZONTAL);

        final class LeftItemHandler extends Lambda implements kotlin.jvm.functions.Function2 {
            public final void onAction(WithdrawItemBean bean, int payType) {
                Intrinsics.checkNotNullParameter(bean, StringCrypt.decode(Strings.join("", ""), Strings.join("", "")));

                // Pay types other than 0 and 1 are ignored.
                if (payType == 0) {
                    handleSelect(CommoditySelect.this, bean);
                } else if (payType == 1) {
                    handleDetail(CommoditySelect.this, bean);
                }
            }

            @Override
            public Object invoke(Object first, Object second) {
                onAction((WithdrawItemBean) first, ((Number) second).intValue());
                return Unit.INSTANCE;
            }

            public LeftItemHandler() {
                super(2);
            }
        }

        CommodityItemView leftView = new CommodityItemView(context, leftItem, getBuilder(), new LeftItemHandler());
        leftView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, 1.0f));
        rowLayout.addView(leftView);
        itemViews.add(leftView);

        final class RightItemHandler extends Lambda implements kotlin.jvm.functions.Function2 {
            public final void onAction(WithdrawItemBean bean, int payType) {
                Intrinsics.checkNotNullParameter(bean, StringCrypt.decode(Strings.join("", ""), Strings.join("", "")));

                // Same dispatch as the left handler: 0 selects, 1 only reports, and any other
                // value does nothing.
                if (payType == 0) {
                    handleSelect(CommoditySelect.this, bean);
                } else if (payType == 1) {
                    handleDetail(CommoditySelect.this, bean);
                }
            }

            @Override
            public Object invoke(Object first, Object second) {
                onAction((WithdrawItemBean) first, ((Number) second).intValue());
                return Unit.INSTANCE;
            }

            public RightItemHandler() {
                super(2);
            }
        }

        CommodityItemView rightView = new CommodityItemView(context, rightItem, getBuilder(), new RightItemHandler());
        rightView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, 1.0f));
        rowLayout.addView(rightView);
        itemViews.add(rightView);

        addView(rowLayout);
    }

    public final void bindBuilder(WithdrawFragment.LaunchOptions builder) {
        Intrinsics.checkNotNullParameter(builder, StringCrypt.decode(Strings.join("", ""), Strings.join("", "")));
        setBuilder(builder);
    }

    public static final void handleSelect(CommoditySelect select, WithdrawItemBean infoItem) {
        select.applySelection(infoItem);
    }

    public static final void handleDetail(CommoditySelect select, WithdrawItemBean infoItem) {
        select.invokeBlock(infoItem);
    }

    public final void setItems(List<WithdrawItemBean> bindItems) {
        Intrinsics.checkNotNullParameter(bindItems, StringCrypt.decode(Strings.join("", ""), Strings.join("", "")));
        // The list's contents are copied into the view's own list, so later changes to the
        // caller's list do not reach the views.
        items.clear();
        items.addAll(bindItems);

        // Old views are released before they are detached and forgotten.
        for (CommodityItemView view : itemViews) {
            view.release();
        }
        removeAllViews();
        itemViews.clear();

        // 默认选中第一个可用的商品
        if (!items.isEmpty()) {
            for (WithdrawItemBean item : items) {
                // An item counts as available when times is above zero or exactly -2. For times 0,
                // -2, 3 the first item is cleared, the second is selected and the loop stops, so
                // later items keep their previous flags. If no item is available, every flag ends
                // up false.
                if (item.commoditys.getTimes() <= 0 && item.commoditys.getTimes() != -2) {
                    item.isSelect = false;
                } else {
                    item.isSelect = true;
                    break;
                }
            }
        }

        // 添加数据
        for (int i = 0; i < items.size(); i += 2) {
            // With five items the rows are (0,1), (2,3) and (4, placeholder).
            int nextIdx = i + 1;
            if (nextIdx >= items.size()) {
                WithdrawItemBean leftItem = items.get(i);
                Commoditys commoditys = new Commoditys();
                commoditys.setCode(-1);

                addRow(leftItem, new WithdrawItemBean(commoditys));
            } else {
                addRow(items.get(i), items.get(nextIdx));
            }
        }

        // 没有选中则默认选中第一个
        if (!isBlock && items.size() > 0) {
            block.invoke(getSelectBean());
        }
    }

    public final void bindBlock(Function1<? super WithdrawItemBean, Unit> bindBlock) {
        Intrinsics.checkNotNullParameter(bindBlock, StringCrypt.decode(Strings.join("", ""), Strings.join("", "")));
        block = bindBlock;
    }

    public final void invokeBlock(WithdrawItemBean bean) {
        isBlock = true;
        block.invoke(bean);
    }

    public final Function1<WithdrawItemBean, Unit> getBlock() {
        return (Function1) block;
    }

    public final WithdrawFragment.LaunchOptions getBuilder() {
        WithdrawFragment.LaunchOptions current = builder;
        if (current != null) {
            return current;
        } else {
            // This call always throws, so the null return is never reached.
            Intrinsics.throwUninitializedPropertyAccessException(StringCrypt.decode(Strings.join("", ""), Strings.join("", "")));
            return null;
        }
    }

    public final Context getMContext() {
        return context;
    }

    /**
     * Returns the first flagged item, otherwise items.get(0), which throws on an empty list;
     * setItems only calls it when the list is non-empty.
     */
    public final WithdrawItemBean getSelectBean() {
        for (WithdrawItemBean itemBean : items) {
            if (itemBean.isSelect) {
                return itemBean;
            }
        }

        return items.get(0);
    }

    public final void setBlock(Function1<? super WithdrawItemBean, Unit> value) {
        Intrinsics.checkNotNullParameter(value, StringCrypt.decode(Strings.join("", ""), Strings.join("", "")));
        block = value;
    }

    public final void setBuilder(WithdrawFragment.LaunchOptions value) {
        Intrinsics.checkNotNullParameter(value, StringCrypt.decode(Strings.join("", ""), Strings.join("", "")));
        builder = value;
    }

    /**
     * Sets the height to heightNum * 66 * 2 dp, converted to pixels; for example, 3 gives 396 dp.
     * Zero or negative values leave the height unchanged. The view needs layout params from its
     * parent, and the cast requires them to be FrameLayout.LayoutParams.
     */
    public final void setHeightNum(int heightNum) {
        if (heightNum > 0) {
            float heightDp = (float) (heightNum * 66 * 2);
            ViewGroup.LayoutParams layoutParams = this.getLayoutParams();
            if (layoutParams == null) {
                throw new NullPointerException(StringCrypt.decode(Strings.join("", ""), Strings.join("", "")));
            }

            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) layoutParams;
            params.height = MediaUtils.dpToPx(heightDp);
            this.setLayoutParams(params);
        }

    }

    /**
     * Lets a caller reset isBlock to false, so that the next setItems reports its default
     * selection again.
     */
    public final void setBlock(boolean isBlock) {
        this.isBlock = isBlock;
    }
}
