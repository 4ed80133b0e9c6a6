// Stand-in for BRV's PageRefreshLayout (BRV is served only from JitPack): a SmartRefreshLayout whose content sits
// over an empty-state view (scope.HttpScope's default layout); refresh and load-more run the given blocks, finish
// ends them and shows the content again.
package com.drake.brv

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import scope.HttpScope

open class PageRefreshLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    SmartRefreshLayout(context, attrs) {

    private var emptyView: View? = null

    override fun onFinishInflate() {
        val content = getChildAt(0)
        super.onFinishInflate()
        if (content != null) {
            removeView(content)
            val frame = FrameLayout(context)
            frame.addView(content, FrameLayout.LayoutParams(-1, -1))
            val empty = if (HttpScope.defaultLayout != 0) LayoutInflater.from(context).inflate(HttpScope.defaultLayout, frame, false) else View(context)
            empty.visibility = View.GONE
            frame.addView(empty)
            emptyView = empty
            setRefreshContent(frame)
        }
    }

    fun onRefresh(block: PageRefreshLayout.() -> Unit): PageRefreshLayout {
        setOnRefreshListener { block(this) }
        return this
    }

    fun onLoadMore(block: PageRefreshLayout.() -> Unit): PageRefreshLayout {
        setOnLoadMoreListener { block(this) }
        return this
    }

    fun finish(success: Boolean = true, hasMore: Boolean = true) {
        finishRefresh(success)
        finishLoadMore(0, success, !hasMore)
        emptyView?.visibility = View.GONE
    }

    /**
     * The tag is ignored here, unlike BRV, which hands it on to its empty state.
     */
    fun showEmpty(tag: Any? = null) {
        emptyView?.visibility = View.VISIBLE
    }
}
