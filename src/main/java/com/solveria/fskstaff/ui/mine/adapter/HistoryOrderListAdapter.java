/*
 * Renders past work orders as list rows. Each bind fills the planned and actual time ranges, a
 * joined service list and an audit line, and wires three taps. The phone tap goes through one
 * dialog kept on the adapter. The log tap opens the nurse log for the order's work order code. The
 * option tap toggles an expandable section whose open state is stored on the Order itself.
 */
package com.solveria.fskstaff.ui.mine.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.solveria.fskbaselibrary.Utils.ActivityUtil;
import com.solveria.fskbaselibrary.base.BaseMultiItemAdapter;
import com.solveria.fskbaselibrary.base.MultiItem;
import com.solveria.fskbaselibrary.base.MultiViewHolder;
import com.solveria.fskbaselibrary.widget.dialog.FSKDialog;
import com.solveria.fskstaff.R;
import com.solveria.fskstaff.databinding.ActivityHistoryOrderListItemBinding;
import com.solveria.fskstaff.ui.order.NurseLogActivity;
import com.solveria.fskstaff.ui.order.model.Order;

import java.util.List;

public class HistoryOrderListAdapter extends BaseMultiItemAdapter {

    private Context mContext;

    /**
     * Created on the first phone tap and reused for every row after that.
     */
    FSKDialog dialog = null;

    public HistoryOrderListAdapter(Context context) {
        super(context);
        mContext = context;

        this.addViewType(0, R.layout.activity_history_order_list_item);
    }

    @Override
    public void convert(MultiViewHolder holder, MultiItem item) {

        if( item instanceof  Order) {

            ActivityHistoryOrderListItemBinding mBinding = (ActivityHistoryOrderListItemBinding) holder.mBinding;

            Order order = (Order) item;

            mBinding.setOrder(order);

            // The start keeps everything but the seconds, while the end keeps only hours and
            // minutes, so a start ending "08:30:00" and an end ending "10:00:00" give "<start
            // date> 08:30-10:00".
            mBinding.planTimeTv.setText(getDateTime(order.getPlanStartDate()) + "-" + getDateTimeEnd(order.getPlanEndDate()));
            mBinding.timeTv.setText(getDateTime(order.getCheckinDate()) + "-" + getDateTimeEnd(order.getCheckoutDate()));

            String serviceName = "";

            // Services are joined with a full-width comma, each prefixed by its service code when
            // the order's display flag is "1"; items A and B give "A，B", and a null or empty list
            // leaves the text empty.
            List<Order.ReportServiceListBean> reportServiceList = order.getReportServiceList();
            if (reportServiceList != null) {
                for (int i = 0; i < order.getReportServiceList().size(); i++) {
                    if ("1".equals(order.getIsDisplayServiceCode())) {
                        serviceName += order.getReportServiceList().get(i).getServiceCode() + order.getReportServiceList().get(i).getServiceItem();
                    } else {
                        serviceName += order.getReportServiceList().get(i).getServiceItem();
                    }
                    if (i < order.getReportServiceList().size() - 1) {
                        serviceName += "，";
                    }
                }
            }
            mBinding.serviceItemName.setText(serviceName);

            // Status "20" shows only the reason; other statuses show the status value with any
            // non-empty reason in parentheses, e.g. value V and reason R give "V(R)".
            if ("20".equals(order.getAuditStatus())) {
                mBinding.auditTitleTv.setText("审核原因:");
                mBinding.auditValueTv.setText(order.getAuditReason());
            } else {
                mBinding.auditTitleTv.setText("审核结果:");

                String desString = "";
                if (!TextUtils.isEmpty(order.getAuditReason())) {
                    desString = "(" + order.getAuditReason() + ")";
                }
                mBinding.auditValueTv.setText(order.getAuditStatusValue() + desString);
            }

            mBinding.phoneLay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showDialog(order.getCareReceiverTel());
                }
            });

            mBinding.nurseLogLay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, NurseLogActivity.class);

                    // mContext is cast to Activity on the next line, so this adapter must be built
                    // with an Activity context.
                    intent.putExtra("KEY_WORK_ORDER_CODE", ((Order) item).getWorkorderCode());
                    ActivityUtil.startActivity((Activity) mContext, intent);
                }
            });


            mBinding.optionLay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // isShowMore is read before it is flipped: when the section is open it is
                    // hidden and the label and arrow switch to the expand state, and the reverse
                    // when it is closed.
                    mBinding.otherLay.setVisibility(order.isShowMore() ? View.GONE : View.VISIBLE);

                    mBinding.optionName.setText(order.isShowMore() ? "展开" : "收起");
                    mBinding.optionImg.setBackgroundResource(order.isShowMore() ?
                            R.mipmap.order_arrow_down : R.mipmap.order_arrow_up);

                    order.setShowMore(!order.isShowMore());
                }
            });
        }


    }

    private String getDate(String str) {
        try {
            String[] temp = str.split(" ");
            return temp[0];
        } catch (Exception e){
            return "";
        }
    }

    /**
     * Drops the last three characters, so a value ending "08:30:00" ends in "08:30"; null or a
     * string shorter than three characters yields "".
     */
    private String getDateTime(String str) {
        try {
            return str.substring(0, str.length() - 3);
        } catch (Exception e){
            return "";
        }
    }

    /**
     * Takes the five characters starting eight from the end, which is "HH:mm" when the value ends
     * with "HH:mm:ss"; null or anything under eight characters yields "".
     */
    private String getDateTimeEnd(String str) {
        try {
            return str.substring(str.length() - 8, str.length() - 3);
        } catch (Exception e){
            return "";
        }
    }

    private void showDialog( String mobile ) {
        if( dialog == null ) {
            dialog = new FSKDialog(mContext);
        }

        dialog.phoneDialog(mobile);
    }
}
