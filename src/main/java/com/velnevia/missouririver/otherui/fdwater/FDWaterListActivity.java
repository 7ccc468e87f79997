/*
 * Lists the current user's rooms from "watermeter/houseList" (request code 0), and opens
 * FDWaterMasterActivity for the tapped room with its id and name. The base-class hooks split the
 * work: initView binds widgets, initData builds the row adapter, initListener wires clicks,
 * refresh and layout, and dofirstRequest hides everything before requesting. The response
 * callbacks then show either the list with an add icon, or the flSpace panel. A warning label,
 * tv_sync_warn, has a GradientDrawable background that warn_icon animates (API 18+) between a
 * square at its right edge and its full width; its text is cleared while moving and restored once
 * it ends wide.
 */
package com.velnevia.missouririver.otherui.fdwater;

import android.animation.Animator;
import android.animation.RectEvaluator;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velnevia.missouririver.R;
import com.velnevia.missouririver.adapter.EasyAdapter;
import com.velnevia.missouririver.application.MyApp;
import com.velnevia.missouririver.mvcui.DianBiaoActivity.Room;
import com.velnevia.missouririver.mvcui.baseui.MyBaseActivity;
import com.velnevia.missouririver.utils.LogUtil;

import java.util.List;

public class FDWaterListActivity extends MyBaseActivity {

    @Override
    public int getLayoutId(){return R.layout.activity_fdwater_list;}

    @Override
    public void message(Message msg){
    }

    FrameLayout flWater;
    SwipeRefreshLayout pullLayout;
    RecyclerView rvMeter;
    EasyAdapter<Room> simpleAdapter_install;
    TextView tv_sync_warn;
    FrameLayout flSpace;

    ValueAnimator valueAnimator;

    ImageView warn_icon;
    TextView addDevice;

    @Override
    public ViewGroup getOverLayView(){
        return (LinearLayout) findViewById(R.id.llFD);
    }

    /**
     * Pixel offset from the msg_size dimension, used by the item decoration on the left, top and
     * right of every row.
     */
    int itemPadding;
    @Override
    public void initView(){
        itemPadding = getResources().getDimensionPixelOffset(R.dimen.msg_size);
        flWater=(FrameLayout)findViewById(R.id.flWater);
        pullLayout = (SwipeRefreshLayout) findViewById(R.id.pullLayout);
        rvMeter = (RecyclerView) findViewById(R.id.rvMeter);
        warn_icon = (ImageView) findViewById(R.id.warn_icon);
        tv_sync_warn = (TextView) findViewById(R.id.tv_sync_warn);
        flSpace=(FrameLayout)findViewById(R.id.flSpace);
        addDevice=(TextView)findViewById(R.id.addDevice);
    }

    @Override
    public void initTitleBar(){
        // Sets the same "title" extra this screen later passes to FDWaterMasterActivity, before
        // the base method runs.
        getIntent().putExtra("title","智能水表");
        super.initTitleBar();
    }

    @Override
    public void initData(){
        Resources resources = getResources();
        Drawable null_ = new BitmapDrawable(resources, BitmapFactory.decodeResource(resources,R.drawable.icon_no_device));
        simpleAdapter_install = new EasyAdapter<Room>(0,null_) {
            @Override
            public void onItemClick(View item, Room info) {
                super.onItemClick(item, info);
                LogUtil.log("??????------------  ", info);
                // The id is concatenated with "" so it goes in as a String; FDWaterMasterActivity
                // reads it with getStringExtra, which returns null for a non-String extra.
                startActivity(new Intent(item.getContext(), FDWaterMasterActivity.class)
                        .putExtra("water_id",""+info.id).putExtra("title",String.valueOf(info.name)));
            }

            @Override
            public int getItemViewLayoutId(Room item) {
                return R.layout.item_dianbiao_fensanshi_install;
            }

            @Override
            public void bindBean(ViewHodler hodler, Room room) {
                // Each row shows the room name and its device count, for example "设备:    3".
                hodler.setText(R.id.location, room.name)
                        .setText(R.id.online_count, "设备:    " + room.countDevice);
            }
        };
        rvMeter.setAdapter(simpleAdapter_install);
    }

    @Override
    public void onRightImageClick(ImageView v){
        super.onRightImageClick(v);
        addWaterDevice();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The animator exists only when onViewVisable ran on API 18 or later, so it can be null
        // here.
        if(valueAnimator!=null){
            valueAnimator.end();
        }
    }

    /**
     * Background of tv_sync_warn, fetched in onViewVisable; its bounds are what the animation
     * changes and what the click checks compare.
     */
    GradientDrawable drawable;
    /**
     * Text put back on the label after it finishes expanding.
     */
    String sync_house_text = "异常情况";
    /**
     * Expanded state of the warning label, flipped on each warn_icon tap.
     */
    boolean ischeck;

    @Override
    public void initListener(){
        addDevice.setOnClickListener(clickListener);
        warn_icon.setOnClickListener(clickListener);
        tv_sync_warn.setOnClickListener(clickListener);
        pullLayout.setOnRefreshListener(refreshListener);
        pullLayout.setRefreshing(false);
        rvMeter.setLayoutManager(new LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false));
        rvMeter.addItemDecoration(decoration);
    }

    RecyclerView.ItemDecoration decoration = new RecyclerView.ItemDecoration(){
        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state){
            super.getItemOffsets(outRect, view, parent, state);
            if(parent.getAdapter()==null)return;
            // Only the last row gets a 50 px bottom gap: with 5 items, position 4 gets (p, p, p,
            // 50) and positions 0 to 3 get (p, p, p, 0).
            boolean last = parent.getChildAdapterPosition(view)==parent.getAdapter().getItemCount()-1;
            outRect.set(itemPadding, itemPadding, itemPadding, last?50:0);
        }
    };

    SwipeRefreshLayout.OnRefreshListener refreshListener = new SwipeRefreshLayout.OnRefreshListener(){
        @Override
        public void onRefresh(){
            LogUtil.log("刷新中。。。");
            // Refreshing only logs and stops the spinner; no request is sent again.
            pullLayout.setRefreshing(false);
        }
    };

    View.OnClickListener clickListener = new View.OnClickListener(){
        @Override
        public void onClick(View v){
            switch(v.getId()){
                case R.id.addDevice:
                    addWaterDevice();
                    break;
                case R.id.tv_sync_warn:
                    // Taps are ignored while the background moves or when it is not at full
                    // bounds, so the label acts only when expanded. On API below 18 the animator
                    // is null and every tap passes.
                    if(valueAnimator!=null&&
                            (valueAnimator.isRunning()||!drawable.getBounds().equals(fullBounds))){
                        return;
                    }
                    LogUtil.log("进入异常列表页");
                    // showError hides the list and the add icon and shows the flSpace panel.
                    showError();
                    break;
                case R.id.warn_icon:
                    ischeck=!ischeck;
                    // RectEvaluator needs API 18, so older devices just toggle visibility. On
                    // newer ones, start grows the background from edge to full and reverse shrinks
                    // it back.
                    if(Build.VERSION.SDK_INT>=18){
                        // The label may have been hidden, and must be visible before its
                        // background can be seen animating.
                        if(!tv_sync_warn.isShown()){
                            tv_sync_warn.setVisibility(View.VISIBLE);
                        }
                        if(ischeck){
                            valueAnimator.start();
                        }else{
                            valueAnimator.reverse();
                        }
                    }else{
                        tv_sync_warn.setVisibility(ischeck?View.VISIBLE:View.INVISIBLE);
                    }
                    break;
            }
        }
    };

    void addWaterDevice() {
        startActivity(new Intent(this,FDWaterAddAcvitity.class));
    }

    @Override
    public void dofirstRequest(){
        // Hides list, empty panel and title-bar icon until the response decides which one to show.
        clearLayout();
        get(0, true, "watermeter/houseList", MyApp.sUser.user);
    }

    void clearLayout() {
        flWater.setVisibility(View.GONE);
        flSpace.setVisibility(View.GONE);
        rightImg.setVisibility(View.GONE);
    }

    @Override
    public void onViewVisable(){
        super.onViewVisable();
        drawable = (GradientDrawable) tv_sync_warn.getBackground();
        // Bounds are in the label's own coordinates. For a 300x60 label, full is (0,0,300,60) and
        // edge is (240,0,300,60), a 60x60 square at the right end.
        fullBounds.set(0, 0, tv_sync_warn.getWidth(), tv_sync_warn.getHeight());
        edgeBounds.set(tv_sync_warn.getWidth()-tv_sync_warn.getHeight(), 0,
                tv_sync_warn.getWidth(), tv_sync_warn.getHeight());
        // The label starts collapsed to the edge square.
        drawable.setBounds(edgeBounds);

        tv_sync_warn.invalidateDrawable(drawable);
        if(Build.VERSION.SDK_INT>=18){
            // Both Rect instances are the fields above, so their values must be set before this
            // line.
            valueAnimator = ValueAnimator.ofObject(new RectEvaluator(), edgeBounds, fullBounds);
            valueAnimator.setDuration(350);
            valueAnimator.addUpdateListener(updateListener);
            valueAnimator.addListener(animatorListener);
        }
    }

    Rect fullBounds = new Rect();
    Rect edgeBounds = new Rect();

    ValueAnimator.AnimatorUpdateListener updateListener = new ValueAnimator.AnimatorUpdateListener() {
        @Override
        public void onAnimationUpdate(ValueAnimator animation){
            // RectEvaluator interpolates each side separately; halfway from the example edge to
            // full gives (120,0,300,60).
            Rect rect = (Rect) animation.getAnimatedValue();
            drawable.setBounds(rect);
            tv_sync_warn.invalidateDrawable(drawable);
        }
    };

    Animator.AnimatorListener animatorListener = new Animator.AnimatorListener() {
        @Override
        public void onAnimationStart(Animator animation){
            // Clearing the text on every start, forward or reverse, keeps it from drawing over a
            // partly sized background.
            tv_sync_warn.setText("");
        }

        @Override
        public void onAnimationEnd(Animator animation){
            Rect rect = drawable.getBounds();
            // A square means the label ended collapsed and stays empty. Any other shape means it
            // is expanded, so the text comes back.
            if(rect.width() != rect.height()){
                tv_sync_warn.setText(sync_house_text);
            }
        }

        @Override
        public void onAnimationCancel(Animator animation){
        }

        @Override
        public void onAnimationRepeat(Animator animation){
        }
    };

    @Override
    public void response_success(int requestCode, byte[] responseInfo){
        String res = new String(responseInfo);
        LogUtil.log(requestCode, res);
        if(requestCode==0){
            // A null or empty list is handled like a failure and shows the empty panel instead of
            // the list.
            List<Room> roomList = fromGson(res,Room.class,null);
            if(roomList==null||roomList.size()<1){
                showError();
                return;
            }
            flWater.setVisibility(View.VISIBLE);
            simpleAdapter_install.addData(roomList);

            // The add icon appears only once rooms exist; tapping it goes through
            // onRightImageClick to the add screen.
            rightImg.setVisibility(View.VISIBLE);
            rightImg.setImageResource(R.drawable.titlebar_adding);
        }
    }

    @Override
    public void response_error(int requestCode, String error){
        LogUtil.log(requestCode, error);
        if(requestCode==0){
            show("服务器错误");
            // A request error shows a message and the empty panel. response_no_success below only
            // shows the message, so the layout stays as clearLayout left it.
            showError();
        }
    }

    @Override
    public void response_no_success(int requestCode, int code, String msg){
        super.response_no_success(requestCode, code, msg);
        if(requestCode==0){
            show("服务器错误");
        }
    }

    void showError() {
        flWater.setVisibility(View.GONE);
        flSpace.setVisibility(View.VISIBLE);
        rightImg.setVisibility(View.GONE);
    }
}
