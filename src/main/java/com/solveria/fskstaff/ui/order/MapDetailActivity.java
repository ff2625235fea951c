package com.solveria.fskstaff.ui.order;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.CircleOptions;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.Stroke;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;
import com.solveria.fskbaselibrary.base.BaseTitleActivity;
import com.solveria.fskbaselibrary.http.ApiSubscriber;
import com.solveria.fskbaselibrary.http.DefaultTransformer;
import com.solveria.fskbaselibrary.http.HttpMethods;
import com.solveria.fskbaselibrary.model.BaseEntity;
import com.solveria.fskstaff.R;
import com.solveria.fskstaff.databinding.ActivityMapDetailBinding;
import com.solveria.fskstaff.ui.api.ApiService;
import com.solveria.fskstaff.ui.order.model.OrderInfo;
import com.solveria.fskstaff.ui.order.model.OrderParams;

/**
 * Out-of-range detail of the check-out screen: the client's check-in circle and my position on the
 * map, with the distance between them. Opened with "KEY_WORK_ORDER_CODE".
 */
public class MapDetailActivity extends BaseTitleActivity {

    private ActivityMapDetailBinding mBinding;
    private BaiduMap mBaiduMap;
    private LocationClient mLocationClient;
    private String workOrderCode;
    private LatLng clientPosition;
    private int radius;

    @Override
    protected int getContentResId() {
        return R.layout.activity_map_detail;
    }

    @Override
    public void setBindingView(View view) {
        super.setBindingView(view);
        mBinding = DataBindingUtil.bind(view);
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        if (intent != null) {
            workOrderCode = intent.getStringExtra("KEY_WORK_ORDER_CODE");
        }
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setTitle("位置详情");
        mBaiduMap = mBinding.bmapView.getMap();
        mBaiduMap.setMyLocationEnabled(true);
        mLocationClient = new LocationClient(this);
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);
        option.setCoorType("bd09ll");
        option.setScanSpan(3000);
        mLocationClient.setLocOption(option);
        mLocationClient.registerLocationListener(new BDAbstractLocationListener() {
            @Override
            public void onReceiveLocation(BDLocation location) {
                if (location == null || mBinding == null) {
                    return;
                }
                mBaiduMap.setMyLocationData(new MyLocationData.Builder()
                        .accuracy(location.getRadius())
                        .direction(location.getDirection())
                        .latitude(location.getLatitude())
                        .longitude(location.getLongitude())
                        .build());
                if (clientPosition != null) {
                    int distance = (int) DistanceUtil.getDistance(clientPosition,
                            new LatLng(location.getLatitude(), location.getLongitude()));
                    mBinding.descTv.setText(distance > radius ? getString(R.string.offset, String.valueOf(distance)) : "您已进入打卡范围");
                }
            }
        });
        getOrderInfo();
    }

    @Override
    protected void initListener() {

    }

    private void getOrderInfo() {
        OrderParams params = new OrderParams();
        params.setWorkorderCode(workOrderCode);
        addSubscription(HttpMethods.getInstance()
                .createService(ApiService.class).getOrderInfo(params)
                .compose(DefaultTransformer.<BaseEntity<OrderInfo>>create())
                .subscribe(new ApiSubscriber<BaseEntity<OrderInfo>>(this) {
                    @Override
                    public void onNext(BaseEntity<OrderInfo> entity) {
                        OrderInfo info = entity.getResponseData();
                        if (info == null) {
                            return;
                        }
                        radius = info.getWoWorkorderConfig() == null ? 0 : info.getWoWorkorderConfig().getCheckDistance();
                        try {
                            clientPosition = new LatLng(Double.parseDouble(info.getLiveLatitude()), Double.parseDouble(info.getLiveLongitude()));
                        } catch (Exception e) {
                            return;
                        }
                        mBaiduMap.addOverlay(new CircleOptions().center(clientPosition).radius(radius)
                                .fillColor(0x254EA0FA).stroke(new Stroke(2, 0xAA4EA0FA)));
                        mBaiduMap.addOverlay(new MarkerOptions().position(clientPosition)
                                .icon(BitmapDescriptorFactory.fromResource(R.drawable.icon_red)));
                        mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newLatLng(clientPosition));
                        mBaiduMap.setMapStatus(MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder().zoom(16).build()));
                        mLocationClient.start();
                    }
                }));
    }

    @Override
    protected void onResume() {
        super.onResume();
        mBinding.bmapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mBinding.bmapView.onPause();
    }

    @Override
    protected void onDestroy() {
        mLocationClient.stop();
        mBinding.bmapView.onDestroy();
        super.onDestroy();
    }
}
