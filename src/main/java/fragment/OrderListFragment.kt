/*
 * Shows a paged list of orders in a RecyclerView inside a PageRefreshLayout, with pull-to-refresh
 * and load-more both handed to the loader function. When autoLoad is set, onViewCreated builds the
 * list at once and shows the empty state if there are no orders; otherwise a caller must start it
 * through setupList or refreshAdapter(true). refreshAdapter(true) posts a delayed check that
 * builds the list once the RecyclerView can be found, with one further delayed attempt if it
 * cannot.
 */
package fragment

import adapter.OrderAdapter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.drake.brv.PageRefreshLayout
import com.frame.coin.R
import com.frame.coin.bean.other.OrderBean
import com.frame.coin.model.OrderManager
import crypt.StringCrypt
import handler.TaskCanceller
import handler.TaskErrorHandler
import app.media.TaskRunner

class OrderListFragment(
    private var orders: MutableList<OrderBean> = OrderManager.getOrders(),
    private var autoLoad: Boolean = true,
    private var loader: (isFirstLoad: Boolean, finishCallback: () -> Unit) -> Unit =
        { first: Boolean, done: () -> Unit -> OrderManager.instance.refreshOrders(ProcessLifecycleOwner.get(), first) { _, _, _ -> done() } }
) : Fragment() {

    lateinit var rootView: View
    private lateinit var adapter: OrderAdapter

    // Null until onCreateView sets rootView, so callers use safe calls; refreshLayout below has no
    // such guard and throws if it is read earlier.
    val recyclerView get() = if (::rootView.isInitialized) rootView.findViewById<RecyclerView>(R.id.recycler_view) else null
    val refreshLayout get() = rootView.findViewById<PageRefreshLayout>(R.id.refresh_layout)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        rootView = inflater.inflate(R.layout.fragment_order_list, container, false)
        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        if (autoLoad) {
            setupList()

            if (orders.isEmpty()) {
                refreshLayout.showEmpty()
            }
        }
    }

    // Builds a new adapter over the orders list on each call and wires both refresh handlers; each
    // finished load only triggers a full notifyDataSetChanged.
    fun setupList() {
        adapter = OrderAdapter(requireContext(), requireActivity(), orders)

        recyclerView?.layoutManager = LinearLayoutManager(context)
        recyclerView?.adapter = adapter

        refreshLayout.onRefresh {
            StringCrypt.decrypt("", "")
            StringCrypt.decrypt("", "")
            loader(true) {
                StringCrypt.decrypt("", "")
                StringCrypt.decrypt("", "")
                recyclerView?.adapter?.notifyDataSetChanged()
                finish(true)
            }
        }

        refreshLayout.onLoadMore {
            // When OrderManager reports no more data, the loader is skipped and finish(true,
            // false) ends loading with no further pages.
            if (OrderManager.instance.isNoMoreData()) {
                finish(true, false)
            } else {
                loader(false) {
                    recyclerView?.adapter?.notifyDataSetChanged()
                    finish(true)
                }
            }
        }
    }

    // Sets up the list once the RecyclerView is available, otherwise retries after a delay
    private object ViewReadyRetry {
        fun checkAndRetry(fragment: OrderListFragment, task: TaskRunner.Task<OrderListFragment>) {
            with(fragment) {
                StringCrypt.decrypt("", "")

                val dataSize = orders.size
                val recyclerReady = recyclerView != null

                if (!recyclerReady) {
                    val moreRetry = ViewReadyRetryAction::retryAfterDelay

                    val retryTask = TaskRunner.Task(fragment, TaskErrorHandler.instance, moreRetry)
                    // Tagged 1001, the same value retryAfterDelay passes to TaskCanceller once the
                    // view is ready.
                    TaskRunner.shared.postDelayedWhat(1000L, 1001, retryTask)
                } else {
                    StringCrypt.decrypt("", "")
                    orders.size
                    fragment.setupList()
                }
            }
        }
    }

    private object ViewReadyRetryAction {
        fun retryAfterDelay(fragment: OrderListFragment, task: TaskRunner.Task<OrderListFragment>) {
            StringCrypt.decrypt("", "")

            val dataSize = fragment.orders.size
            val recyclerReady = fragment.recyclerView != null

            // If the view is still missing here, nothing is posted again, so the list stays
            // unbuilt.
            if (recyclerReady) {
                TaskCanceller.cancel(1001)
                fragment.setupList()
            }
        }
    }

    fun refreshAdapter(retry: Boolean) {
        StringCrypt.decrypt("", "")
        StringCrypt.decrypt("", "")

        // The first check runs after 500 ms; if the RecyclerView is not found then, a second check
        // runs 1000 ms later.
        if (retry) {
            // 使用单例界面助手检查并处理重试
            val retryTask = ViewReadyRetry::checkAndRetry

            val task = TaskRunner.Task(this, TaskErrorHandler.instance, retryTask)
            TaskRunner.shared.postDelayed(500L, task)
        }

        // 立即更新
        recyclerView?.adapter?.notifyDataSetChanged()
    }
}
