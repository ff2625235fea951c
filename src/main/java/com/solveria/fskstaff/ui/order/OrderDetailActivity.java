/*
 * Shows the details of one work order, fetched by the code passed in the Intent. initData reads
 * the code and calls getOrderDetail, whose response goes to setData. setData binds the OrderInfo
 * to the layout, adds a tag for each service item and a notes card for items that have remarks,
 * and toggles the section titles. The header shows the plan start, then "~", then only the time
 * part of the plan end.
 */
package com.solveria.fskstaff.ui.order;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;

import com.solveria.fskbaselibrary.Utils.FSKMetricsUtil;
import com.solveria.fskbaselibrary.base.BaseTitleActivity;
import com.solveria.fskbaselibrary.http.ApiSubscriber;
import com.solveria.fskbaselibrary.http.DefaultTransformer;
import com.solveria.fskbaselibrary.http.HttpMethods;
import com.solveria.fskbaselibrary.model.BaseEntity;
import com.solveria.fskstaff.R;
import com.solveria.fskstaff.databinding.ActivityOrderDetailBinding;
import com.solveria.fskstaff.ui.api.ApiService;
import com.solveria.fskstaff.ui.order.model.OrderInfo;
import com.solveria.fskstaff.ui.order.model.OrderParams;
import com.solveria.fskstaff.ui.order.model.OrderServices;
import com.solveria.fskstaff.widget.FSKLinearLayout;

import java.util.List;

public class OrderDetailActivity extends BaseTitleActivity {

    private ActivityOrderDetailBinding mBinding;
    private String workOrderCode;
    private String dateStr = "";
    /**
     * Set once any service has a non-empty remark list, and used to decide whether the notes title
     * is shown; nothing in this class resets it.
     */
    private boolean hasRemarkList = false;

    /**
     * Adds one service tag to planServiceNames with 15dp spacing on both axes, converted to
     * pixels.
     */
    private void addPlanTag(OrderServices services,String isDisplayServiceCode){
        TextView tagView = (TextView) LayoutInflater.from(this)
                .inflate(R.layout.fsk_green_tag_item, null);
        // When isDisplayServiceCode is "1" the service code is placed directly before the item
        // name with no separator; any other value, null included, shows the item alone.
        tagView.setText("1".equals(isDisplayServiceCode)?services.getServiceCode()+services.getServiceItem()
                :services.getServiceItem());
        int margin = FSKMetricsUtil.dpToPx(this,15f);
        FSKLinearLayout.LayoutParams layoutParams = new FSKLinearLayout
                .LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.setHorizontalSpacing(margin);
        layoutParams.setVerticalSpacing(margin);
        tagView.setTextColor(getResources().getColor(R.color.plan_service_item_text));
        tagView.setBackgroundResource(R.drawable.fsk_plan_service_item_green_tag_bg);
        mBinding.planServiceNames.addView(tagView, layoutParams);
    }

    /**
     * 添加服务注意事项
     */
    private void addServiceConsiderationContent(String title, String contentStr){
        View considerationContentView = LayoutInflater.from(this).inflate(R.layout.fsk_service_consideration_item, null);
        TextView titleTv = considerationContentView.findViewById(R.id.titleTv);
        TextView contentTv = considerationContentView.findViewById(R.id.contentTv);
        titleTv.setText("【"+title+"】");
        contentTv.setText(contentStr);
        // Only vertical spacing is set here, so the notes cards stack with a 15dp gap.
        int margin = FSKMetricsUtil.dpToPx(this,15f);
        FSKLinearLayout.LayoutParams layoutParams = new FSKLinearLayout
                .LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.setVerticalSpacing(margin);
        mBinding.serviceConsiderationsLay.addView(considerationContentView,layoutParams);
    }


    /**
     * The response is handled in setData on the subscriber's onNext.
     */
    private void getOrderDetail(){
        OrderParams params = new OrderParams();
        params.setWorkorderCode(workOrderCode);
        addSubscription(HttpMethods.getInstance()
                .createService(ApiService.class).getOrderDetail(params)
                .compose(DefaultTransformer.<BaseEntity<OrderInfo>>create())
                .subscribe(new ApiSubscriber<BaseEntity<OrderInfo>>(this) {
                    @Override
                    public void onNext(BaseEntity<OrderInfo> orderInfoBaseEntity) {
                        setData(orderInfoBaseEntity.getResponseData());
                    }
                }));
    }

    /**
     * Splits on a space, stores the first part in dateStr and returns the first five characters of
     * the second part, so "<date> 14:30:00" gives "14:30". Null input, input with no space, or a
     * time part shorter than five characters throws and returns "".
     */
    private String getTime(String plan){
        try {
            String[] s = plan.split(" ");
            dateStr = s[0];
            return s[1].substring(0,5);
        }catch (Exception e){
            return "";
        }

    }

    /**
     * Rebuilds the dynamic views from orderInfo, which must not be null because its getters are
     * called right away.
     */
    private void setData(OrderInfo orderInfo){
        mBinding.setOrderInfo(orderInfo);
        List<OrderServices> serviceList = orderInfo.getReportWorkorderServiceList();
        if (serviceList!=null&&serviceList.size()>0){
            mBinding.planServiceNames.setVisibility(View.VISIBLE);
            mBinding.serviceItemTitle.setVisibility(View.VISIBLE);
            for (int i = 0; i < serviceList.size(); i++) {
                addPlanTag(serviceList.get(i),orderInfo.getIsDisplayServiceCode());
                if(serviceList.get(i).getRemarkList()!=null&&serviceList.get(i).getRemarkList().size()>0){
                    String title = serviceList.get(i).getServiceItem();
                    String contentStr = "";
                    // Remark strings are joined with no separator into one body, and the service
                    // item name becomes the card title.
                    for (int j=0;j<serviceList.get(i).getRemarkList().size();j++){
                        contentStr += serviceList.get(i).getRemarkList().get(j);
                        hasRemarkList = true;
                    }
                    addServiceConsiderationContent(title,contentStr);
                }
            }
            // The notes title appears only if at least one service added a notes card.
            mBinding.serviceConsiderationsTitle.setVisibility(hasRemarkList ? View.VISIBLE : View.GONE);
        }else {
            mBinding.planServiceNames.setVisibility(View.GONE);
            mBinding.serviceItemTitle.setVisibility(View.GONE);
            mBinding.serviceConsiderationsTitle.setVisibility(View.GONE);
        }
        // The end shows only its time, so a start of "<date> 09:00" and an end time of "11:00"
        // display as "<date> 09:00~11:00".
        String finishTime = getTime(orderInfo.getPlanEndDate());
        mBinding.dateTv.setText(orderInfo.getPlanStartDate()+"~"+finishTime);
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        if (intent!=null){
            workOrderCode = intent.getStringExtra("KEY_WORK_ORDER_CODE");
        }
        // Runs even when the Intent is null, in which case the request carries a null code.
        getOrderDetail();
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setTitle("工单详情");
    }

    @Override
    protected int getContentResId() {
        return R.layout.activity_order_detail;
    }

    @Override
    public void setBindingView(View contentView) {
        super.setBindingView(contentView);
        mBinding = DataBindingUtil.bind(contentView);
    }

}
