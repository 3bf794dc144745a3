/*
 * Lists refund records for the user and lets them ask for a refund from a row. onCreate sets a
 * white status bar with dark icons, wires the back button and list, then launches loadRecords on
 * the activity's lifecycle scope. RecordAdapter reads rows from the shared records list and binds
 * them into RecordViewHolder views. A refund tap either hands the record to the configured
 * refundHandler callback or goes through a confirm dialog and PaySdk.refund, and closing the
 * result dialog calls loadRecords again.
 */
package com.tools.pay.ui

import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.Group
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lalala.translate.tools.BaseActivity
import com.lalala.translate.tools.PromptDialog
import com.lalala.translate.tools.RefundRecord
import com.tools.pay.PaySdk
import com.tools.pay.R
import com.tools.pay.loadRecords
import kotlinx.coroutines.launch

class SubRecordActivity : BaseActivity() {

    companion object

    /**
     * Backing list for RecordAdapter, which indexes it by position and reports its size as the
     * item count, so the list and the adapter's view of it must change together.
     */
    val records = ArrayList<RefundRecord>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // 白色状态栏，深色图标
        window.statusBarColor = Color.WHITE
        // The light status bar flag exists only from API 23, so older devices keep default icons
        // on the white bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            window.decorView.apply { systemUiVisibility = systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR }
        }

        setContentView(R.layout.pay_sdk_sub_list)
        findViewById<View>(R.id.back).setOnClickListener { onBackPressed() }
        findViewById<RecyclerView>(R.id.recycler_view).apply {
            layoutManager = LinearLayoutManager(this@SubRecordActivity)
        }

        // Runs in lifecycleScope, so the load is cancelled if the activity is destroyed first.
        lifecycleScope.launch {
            loadRecords(this@SubRecordActivity)
        }
    }

    /**
     * Looks up each row's views once when the row is inflated, so binding only sets text and
     * visibility.
     */
    inner class RecordViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        val subTitle = itemView.findViewById<TextView>(R.id.sub_title)
        val startTime = itemView.findViewById<TextView>(R.id.start_time)
        val endTime = itemView.findViewById<TextView>(R.id.end_time)
        val name = itemView.findViewById<TextView>(R.id.name)
        val payChannel = itemView.findViewById<TextView>(R.id.pay_channel)
        val payTime = itemView.findViewById<TextView>(R.id.pay_time)
        val order = itemView.findViewById<TextView>(R.id.order)
        val refund = itemView.findViewById<TextView>(R.id.refund)
        val refundGroup = itemView.findViewById<Group>(R.id.refund_group)
    }

    inner class RecordAdapter : RecyclerView.Adapter<RecordViewHolder>() {

        override fun getItemCount(): Int {
            return records.size
        }

        /**
         * Passing parent with attachToRoot false gives the row the parent's layout params while
         * leaving RecyclerView to attach it.
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecordViewHolder {
            return RecordViewHolder(
                layoutInflater.inflate(
                    R.layout.pay_sdk_sub_item,
                    parent,
                    false
                )
            )
        }

        override fun onBindViewHolder(holder: RecordViewHolder, position: Int) {
            val record = records[position]
            holder.subTitle.text = record.subTitle
            holder.startTime.text = record.startTime
            holder.endTime.text = record.endTime
            holder.name.text = record.name
            holder.payChannel.text = record.payChannel
            holder.payTime.text = record.payTime
            holder.order.text = record.order

            // Types 0, 1 and 5 show the refund area only on the first row, e.g. a type 1 record at
            // position 2 hides it; type 7 always shows it, and any other type never does.
            val refundable = when (record.type) {
                0, 1, 5 -> position == 0 // 第一条可以退款
                7 -> true
                else -> false
            }
            holder.refundGroup.visibility = if (refundable) View.VISIBLE else View.GONE
            // Any status outside 0 to 3 falls through to the expired label.
            holder.refund.text = when (record.status) {
                0 -> "退款中"
                1 -> "退款成功"
                2 -> "退款失败"
                3 -> "申请退款"
                else -> "会员已过期"
            }
            // Only a record with refundable 1 and status 3 gets a tappable button, so a status 0
            // row shows its label but cannot be pressed.
            holder.refund.isEnabled = record.refundable == 1 && record.status == 3

            holder.refund.setOnClickListener {
                // Type 5 records of 365 days or more and all type 7 records go to the handler; the
                // safe calls mean the tap does nothing when no handler or callback is set.
                if ((record.type == 5 && record.days >= 365) || record.type == 7) {
                    PaySdk.config.refundHandler?.callback?.invoke(this@SubRecordActivity, record)
                } else {
                    onRefundClicked(record, this@SubRecordActivity)
                }
            }
        }

        /**
         * Only the positive button goes on to confirmRefund; closing the prompt any other way
         * sends no request.
         */
        private fun onRefundClicked(record: RefundRecord, activity: SubRecordActivity) {
            PromptDialog(activity).withMessage(activity.getString(R.string.pay_sdk_refund_prompt))
                .setPositiveButton(activity.getString(R.string.ok)) {
                    confirmRefund(
                        activity,
                        record
                    )
                }
                .show()
        }

        private fun confirmRefund(activity: SubRecordActivity, record: RefundRecord) {
            // prepare runs before the coroutine and hideLoading after refund returns, so the two
            // bracket the request.
            PaySdk.prepare(activity)
            activity.lifecycleScope.launch {
                // A null orderId is sent as an empty string.
                val result = PaySdk.refund(
                    record.orderId ?: "",
                    record.type
                )
                PaySdk.hideLoading(activity)
                val dialog = PromptDialog(activity).withMessage(
                    if (result?.info?.isSuccess == true) {
                        activity.getString(R.string.pay_sdk_refund_success)
                    } else {
                        activity.getString(R.string.pay_sdk_refund_fail) + (result?.info?.message ?: "")
                    }
                ).setNeutralButton(activity.getString(R.string.ok), null)
                // Reloading on dismiss refreshes the rows after the user closes the result,
                // whether the refund succeeded or failed.
                dialog.setOnDismissListener {
                    activity.lifecycleScope.launch {
                        loadRecords(activity)
                    }
                }
                dialog.show()
            }
        }
    }
}
