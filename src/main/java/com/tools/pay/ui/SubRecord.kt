/*
 * Shows the user's subscription records in a vertical list and lets them ask for refunds. onCreate
 * sets up a white status bar, the back button and the list layout, then starts loadSubRecords in
 * the activity's lifecycle scope. RecordAdapter reads each row from the shared records list and
 * decides whether that row's refund control is shown and enabled. A tap on it goes either to the
 * host's refund-contact bridge or to a confirmation dialog followed by PaySdk.refund. Dismissing
 * the refund result dialog calls loadSubRecords again.
 */
package com.tools.pay.ui

import android.annotation.SuppressLint
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.Group
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.billing.model.SubscribeRecord
import com.tools.pay.PaySdk
import com.tools.pay.R
import com.tools.pay.loadSubRecords
import kotlinx.coroutines.launch
import payment.core.ConfirmDialog

class SubRecord : AppCompatActivity() {

    companion object

    /**
     * RecordAdapter reads rows from this list by index, so the item count and each binding depend
     * on its current contents.
     */
    val records=ArrayList<SubscribeRecord>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window.statusBarColor = Color.WHITE
        // Dark status-bar icons exist only from API 23, so older devices keep the white bar with
        // their default icons.
        if (Build.VERSION.SDK_INT >= 23) {
            window.decorView.systemUiVisibility = window.decorView.systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        }
        setContentView(R.layout.pay_sdk_sub_list)
        findViewById<View>(R.id.back).setOnClickListener(this::onBackClick)
        findViewById<RecyclerView>(R.id.recycler_view).layoutManager= LinearLayoutManager(this)
        // Because loading runs in lifecycleScope, it is cancelled when the activity is destroyed.
        lifecycleScope.launch { loadSubRecords() }
    }

    fun onBackClick(v: View){
        onBackPressed()
    }

    inner class RecordAdapter :RecyclerView.Adapter<RecordViewHolder>(){
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecordViewHolder {
            return RecordViewHolder(layoutInflater.inflate(R.layout.pay_sdk_sub_item,parent,false))
        }

        override fun getItemCount(): Int {
            return records.size
        }

        @SuppressLint("SetTextI18n")
        override fun onBindViewHolder(holder: RecordViewHolder, position: Int) {
            val item=records[position]
            holder.subTitle.text=item.title
            holder.startTime.text=item.vipStartTimeStr
            holder.endTime.text=item.vipEndTimeStr
            holder.name.text=item.appName
            holder.payChannel.text=item.channelStr
            holder.payTime.text=item.payTimeStr
            holder.order.text=item.transactionId
            //0,1,5,8 的第一条订单显示退款，7 全部显示退款
            holder.refundGroup.visibility=
                if (item.channel==0||item.channel==1||item.channel==5||item.channel==8){
                    if (position==0) View.VISIBLE else View.GONE
                }else if (item.channel==7){
                    View.VISIBLE
                }else {
                    View.GONE
                }
            // Maps refundOrderStatus to a label: 0 refunding, 1 refund succeeded, 2 refund failed
            // and 3 apply for refund, with any other value labelled as expired membership.
            holder.refund.text=when(item.refundOrderStatus){
                0->"退款中"
                1->"退款成功"
                2->"退款失败"
                3->"申请退款"
                else->"会员已过期"
            }
            // The control is tappable only when vipExpireStatus is 1 and refundOrderStatus is 3,
            // so a status 0 row shows the refunding label but cannot be clicked.
            holder.refund.isEnabled=item.vipExpireStatus==1&&item.refundOrderStatus==3
            // Each bind sets a new listener around the current item, so a recycled holder never
            // acts on a stale record.
            holder.refund.setOnClickListener { onItemClick(item,this@SubRecord,it) }

        }


        /**
         * Channel 5 with skuDays of 365 or more, channel 7 and channel 8 skip the in-app refund
         * and go to the host's showRefundContact. If uiBridge or that callback is null, the tap
         * does nothing. For example, channel 5 with skuDays 30 reaches the confirmation dialog,
         * but skuDays 365 does not.
         */
        private fun onItemClick(b:SubscribeRecord,c:SubRecord,v:View){
            val isVipRefund=b.channel==5&&b.skuDays>=365
            val isGooglePlay=b.channel==7
            val isAmazon=b.channel==8
            if (isVipRefund||isGooglePlay||isAmazon){
                PaySdk.payConfig.uiBridge?.showRefundContact?.invoke(c,b)
                return
            }
            ConfirmDialog(c)
                .withMessage(c.getString(R.string.pay_sdk_refund_prompt))
                .addButton(c.getString(R.string.ok)){
                   onRefundClick(c,b,it)
                }.show()
        }

        /**
         * Shows the waiting dialog, awaits PaySdk.refund and then dismisses the dialog. A null
         * payOrderId is sent as an empty string. Only message.success equal to true counts as
         * success, so a null result is reported as a failure, with the server's message appended
         * when present.
         */
        private fun onRefundClick(c:SubRecord,b:SubscribeRecord,v:View){
            PaySdk.showWaitingDialog(c)
            c.lifecycleScope.launch {
                val result=PaySdk.refund(b.payOrderId.orEmpty(),b.channel)
                PaySdk.dismissWaitingDialog(c)
                val info=if (result?.message?.success==true){
                    c.getString(R.string.pay_sdk_refund_success)
                }else{
                    c.getString(R.string.pay_sdk_refund_fail)+(result?.message?.message?:"")
                }

                val dialog=ConfirmDialog(c)
                    .withMessage(info)
                    .addButton(c.getString(R.string.ok),null)
                // Any way of closing the dialog, the button or back, triggers the reload.
                dialog.setOnDismissListener {
                    c.lifecycleScope.launch { c.loadSubRecords() }
                }
                dialog.show()


            }
        }
    }

    /**
     * Each row's views are looked up once per holder, so binding only assigns text, visibility and
     * the listener.
     */
    inner class RecordViewHolder(item:View):RecyclerView.ViewHolder(item){
        val subTitle:TextView=item.findViewById(R.id.sub_title)
        val startTime=item.findViewById<TextView>(R.id.start_time)
        val endTime=item.findViewById<TextView>(R.id.end_time)
        val name=item.findViewById<TextView>(R.id.name)
        val payChannel=item.findViewById<TextView>(R.id.pay_channel)
        val payTime=item.findViewById<TextView>(R.id.pay_time)
        val order=item.findViewById<TextView>(R.id.order)
        val refund=item.findViewById<TextView>(R.id.refund)
        val refundGroup=item.findViewById<Group>(R.id.refund_group)
    }

}
