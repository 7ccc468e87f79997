/*
 * Shows one work order, loaded by the id in the "obj" intent extra, and lets the user delete,
 * assign, edit or finish it. dofirstRequest sends the load request, and every server reply comes
 * back through response_success, which switches on the request type code. Code 0 fills the views
 * through initItemData, 1 closes the screen after a delete, 2 opens a worker picker, and 3 and 4
 * reload the order. mItem holds the last loaded order; the call, delete, assign, edit and finish
 * actions read its phone number or id, so they depend on a load having succeeded. A ViewPager
 * holds two pages: a record timeline drawn by the decoration field, and a rating page.
 */
package com.velnevia.missouririver.otherui.workorder;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.velnevia.missouririver.R;
import com.velnevia.missouririver.adapter.EasyAdapter;
import com.velnevia.missouririver.adapter.ViewAdapter;
import com.velnevia.missouririver.application.MyApp;
import com.velnevia.missouririver.model.WorkItemDet;
import com.velnevia.missouririver.mvcui.baseui.HanBaseActivity;
import com.velnevia.missouririver.utils.LogUtil;
import com.velnevia.missouririver.utils.utils_hz.JsonUtils;
import com.velnevia.missouririver.widget.ImageHorizontalScrollView;
import com.velnevia.missouririver.window.HintDialog;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Set;

/**
 * The int passed first to get, delete and patch comes back as the type in response_success, and is
 * the only way a reply is matched to its request.
 */
public class WorkOrderDetailActivity extends HanBaseActivity
{

    /**
     * Each label's content description from the layout serves as its caption, and initItemData
     * prepends it to the value it shows.
     */
    TextView content, create_time, rent_name, rent_phone, rent_room, service_type, service_remark, service_time, service_phone;

    ImageView call;
    ImageHorizontalScrollView fujian_pic;
    TabLayout.ViewPagerOnTabSelectedListener tabSelectedListener;
    TabLayout tabLayout;
    ViewPager viewPager;
    LinearLayoutManager manager1;
    RecyclerView rvRecords;
    /**
     * Rows of the record timeline; row 0 is coloured as the newest entry, and the decoration draws
     * its dot and connecting lines.
     */
    EasyAdapter<WorkItemDet.WorkticketRecordsBean> adapter;
    View inflate_beizhu, inflate_pingjia;
    //所需要的paint，点和竖线的画笔
    Paint linePaint;
    //上面点的画笔
    Paint fillPaint;
    //fillPaint的镂空区域
    Paint fwPaint;
    //fillPaint半径
    int radius;
    //fwPaint半径
    float min_radius;
    //线的宽度
    int lineWidth;

    RatingBar bar;

    /**
     * Pages for the ViewPager, in order: the record list, then the rating view.
     */
    List<View> viewList = new ArrayList<>();
    /**
     * Null until the first type 0 reply parses; replaced on each reload after an assign or finish.
     */
    WorkItemDet mItem;
    /**
     * Delete confirmation dialog, created on the first right-button tap and reused afterwards.
     */
    android.support.v7.app.AlertDialog unbind;
    android.support.v7.app.AlertDialog dialog;
    /**
     * Created on the first worker-list reply; later replies only replace its contents.
     */
    android.widget.ArrayAdapter<Worker> arrayAdapter;

    @Override
    public int getLayoutId()
    {
        return R.layout.activity_work_order_detail;
    }

    @Override
    public void initView()
    {
        lineWidth = getResources().getDimensionPixelOffset(R.dimen.dp1);
        radius = getResources().getDimensionPixelOffset(R.dimen.msg_size);
        // Ring radius minus half the stroke, so the white disc fills exactly to the inner edge of
        // the stroked ring. For example, radius 8 px and lineWidth 2 px give min_radius 7, and the
        // ring stroke covers 7 to 9 px.
        min_radius = radius - lineWidth * 0.5f;

        // Stroke paint used both for the vertical timeline lines and for the outline ring of later
        // entries.
        linePaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
        linePaint.setColor(Color.LTGRAY);
        linePaint.setStrokeWidth(getResources().getDimensionPixelSize(R.dimen.dp1));
        linePaint.setStyle(Paint.Style.STROKE);

        fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
        fillPaint.setColor(ContextCompat.getColor(this, R.color.textcolor_titlebar_right));
        fillPaint.setStyle(Paint.Style.FILL);

        // Copied from fillPaint so it keeps FILL style and anti-aliasing; only the colour changes
        // to white.
        fwPaint = new Paint(fillPaint);
        fwPaint.setColor(Color.WHITE);

        create_time = (TextView)findViewById(R.id.create_time);
        rent_name = (TextView)findViewById(R.id.rent_name);
        rent_phone = (TextView)findViewById(R.id.rent_phone);
        rent_room = (TextView)findViewById(R.id.rent_room);
        service_type = (TextView)findViewById(R.id.service_type);
        service_remark = (TextView)findViewById(R.id.service_remark);
        service_time = (TextView)findViewById(R.id.service_time);
        service_phone = (TextView)findViewById(R.id.service_phone);
        call = (ImageView)findViewById(R.id.call);
        fujian_pic = (ImageHorizontalScrollView)findViewById(R.id.fujian_pic);

        tabLayout = (TabLayout)findViewById(R.id.tab_layout);
        viewPager = (ViewPager)findViewById(R.id.viewpager);

        // Switches the pager page when a tab is picked; together with the page listener added
        // below, tabs and pages follow each other in both directions.
        tabSelectedListener = new TabLayout.ViewPagerOnTabSelectedListener(viewPager)
        {
            @Override
            public void onTabSelected(TabLayout.Tab tab)
            {
                super.onTabSelected(tab);
                tab.getPosition();
            }
        };

        tabLayout.addOnTabSelectedListener(tabSelectedListener);
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));


        // Page one: the list of work order records, with the timeline drawn by the decoration.
        inflate_beizhu = View.inflate(this, R.layout.inflate_bang_water, null);
        rvRecords = (RecyclerView)inflate_beizhu.findViewById(R.id.recycleView_water);
        manager1 = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        rvRecords.setLayoutManager(manager1);
        rvRecords.addItemDecoration(decoration);

        adapter = new EasyAdapter<WorkItemDet.WorkticketRecordsBean>(-1, null)
        {
            @Override
            public int getItemViewLayoutId(WorkItemDet.WorkticketRecordsBean orderDet)
            {
                return R.layout.item_paidan_log;
            }

            @Override
            public void bindBean(EasyAdapter.ViewHodler holder, WorkItemDet.WorkticketRecordsBean workticketRecordsBean)
            {
                int color = ContextCompat.getColor(holder.itemView.getContext(), R.color.c_666666);
                // Position 0 gets the title-bar accent colour and every other row gets grey, so
                // the first record stands out.
                if (holder.getAdapterPosition() == 0)
                { color = ContextCompat.getColor(holder.itemView.getContext(), R.color.textcolor_titlebar_right); }
                // The remark goes on a new line after the operation text, and only when it is
                // neither null nor empty.
                holder.setText_and_color(R.id.time, workticketRecordsBean.getCreated_at(), color).setText_and_color(R.id.log, workticketRecordsBean.getOperate() + (workticketRecordsBean.getRemark() == null || workticketRecordsBean.getRemark().equals("") ? "" : "\n" +
                                " 备注：" + workticketRecordsBean.getRemark()),
                        color);
                // A row view tagged "1" gets a small bottom padding except on the last row;
                // layouts without that tag are left as they are.
                View tag = holder.itemView.findViewWithTag("1");
                if (tag == null)
                { return; }
                if (holder.getAdapterPosition() + 1 == getItemCount())
                {
                    tag.setPadding(0, 0, 0, 0);
                }
                else
                { tag.setPadding(0, 0, 0, getResources().getDimensionPixelOffset(R.dimen.dp0_5)); }
            }
        };
        rvRecords.setAdapter(adapter);
        viewList.add(inflate_beizhu);

        inflate_pingjia = View.inflate(this, R.layout.inflate_pingjia_detail, null);
        content = (TextView)inflate_pingjia.findViewById(R.id.content);
        bar = (RatingBar)inflate_pingjia.findViewById(R.id.ratingBarPj);
        viewList.add(inflate_pingjia);


        // This local adapter shadows the records adapter field inside initView.
        ViewAdapter adapter = new ViewAdapter(viewList);
        viewPager.setAdapter(adapter);
        // The off-screen limit equals the page count (two), so neither page is destroyed when the
        // user swipes between them.
        viewPager.setOffscreenPageLimit(adapter.getCount());
    }

    @Override
    public void initListener()
    {
        call.setOnClickListener(operateClickListener);
    }

    @Override
    public void initData()
    {

    }

    @Override
    public ViewGroup getOverLayView()
    {
        return (FrameLayout)findViewById(R.id.temp);
    }

    @Override
    public void inflateSet(Set<Integer> set)
    {
        super.inflateSet(set);
        set.add(2);
    }

    @Override
    public void onRightClick(TextView textView)
    {
        // The permission check comes before the base handler, so nothing else runs for a user
        // without delete permission.
        if(!MyApp.userPerssion.worktickets_del){
            show("无删除工单权限");
            return;
        }
        super.onRightClick(textView);

        if (unbind == null)
        {
            unbind = HintDialog.creatDialog(R.layout.dialog_alert_2, this, null, "\n" +
                    "确定要删除该工单？" +
                    "\n", listener);
        }

        // Guards against opening the same dialog twice on repeated taps.
        if (unbind.isShowing())
        { return; }

        unbind.show();
    }

    /**
     * Base path for a single work order; the order id is appended for the delete, the assign patch
     * and the load request.
     */
    String URL_DELETE = "api/v2/worktickets/";
    View.OnClickListener listener=new View.OnClickListener()
    {
        @Override
        public void onClick(View v)
        {
            switch (v.getId())
            {
                case R.id.cancel:
                    unbind.dismiss();
                    break;

                case R.id.ok:
                    // Request type 1; its success reply shows a message and closes this screen.
                    delete(1, null, null, URL_DELETE + mItem.getId(), true);
                    unbind.dismiss();
                    break;
            }
        }
    };

    @Override
    public void response_success(int type, byte[] data)
    {
        // The reply bytes are decoded with the platform default charset before being logged and
        // parsed.
        String s = new String(data);
        LogUtil.log(type, s);
        switch (type)
        {
            case 0:
                // Reads the "data" field as the order; if parsing yields null, the views keep
                // their previous content.
                mItem = JsonUtils.fromJson(WorkItemDet.class, s, "data");
                if (mItem == null)
                { return; }
                initItemData(mItem);
                break;

            case 1:
                show("删除成功");
                finish();
                break;

            case 2:
                final List<Worker> workers = JsonUtils.parseList(Worker.class, s, "data");
                if (workers == null)
                { return; }
                if (arrayAdapter == null)
                {
                    arrayAdapter = new ArrayAdapter<Worker>(this, R.layout.item_list_popupwindow,
                            R.id.appartment_name)
                    {
                        @Override
                        @NonNull
                        public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent)
                        {
                            View view = super.getView(position, convertView, parent);
                            TextView msg = (TextView)view.findViewById(R.id.appartment_name);
                            // Forces grey text on each worker row, whatever colour the row layout
                            // sets.
                            msg.setTextColor(Color.GRAY);
                            return view;
                        }
                    };
                }
                // Clearing before adding replaces the previous list, so opening the picker again
                // does not duplicate workers.
                arrayAdapter.clear();
                arrayAdapter.addAll(workers);
                if (dialog == null)
                {
                    dialog = HintDialog.getListDialog(this, "请选择要分配的员工", arrayAdapter, new AdapterView.OnItemClickListener()
                    {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id)
                        {
                            // 对话框只创建一次，取适配器中当前的员工列表
                            String id1 = String.valueOf(arrayAdapter.getItem(position).id);
                            // Patch body for assignment: operate_type 2 with the chosen worker's
                            // id; its reply comes back as type 3.
                            LinkedHashMap<String, String> map = new LinkedHashMap<>();
                            map.put("operate_type", "2");
                            map.put("service_id", id1);
                            patch(3, null, map, URL_DELETE + mItem.getId(), true);
                            dialog.dismiss();
                        }
                    });
                }
                dialog.show();
                break;

            case 3:
                show("指派完成");
                // Reloads so the status, buttons and records reflect the change.
                dofirstRequest();
                break;

            case 4:
                show("已结束该工单");
                dofirstRequest();
                break;
        }
    }

    /**
     * Row type filled by JsonUtils.parseList from the worker list; toString supplies the text
     * ArrayAdapter shows, and String.valueOf turns a null name into "null" instead of throwing.
     */
    private static class Worker
    {
        public int id;
        public String name;

        @Override
        public String toString()
        {
            return String.valueOf(name);
        }
    }

    View.OnClickListener operateClickListener = new View.OnClickListener()
    {
        @Override
        public void onClick(View v)
        {
            switch (v.getId())
            {
                case R.id.call:
                    // Without CALL_PHONE permission this tap only requests it, with request code
                    // 100, and places no call.
                    if (ContextCompat.checkSelfPermission(v.getContext(), Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED)
                    {
                        ActivityCompat.requestPermissions(WorkOrderDetailActivity.this, new String[]{Manifest.permission.CALL_PHONE}, 100);
                        return;
                    }
                    // ACTION_CALL dials the customer's number directly rather than opening the
                    // dialer, which is why the permission check above is needed.
                    Uri uri = Uri.parse("tel:" + mItem.getCustomer_phone());
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_CALL).setData(uri);
                    startActivity(intent);
                    break;

                case R.id.fenpei:
                // The assign buttons shown for status 1 and for status 2 both end up here.
                case R.id.fenpei_buttom:
                    if(!MyApp.userPerssion.worktickets_transfer){
                        show("无分配工单权限");
                        return;
                    }
                    get(2, null, null, URL_GET_OPERATORS, false);
                    break;

                case R.id.editWork:
                    // Both edit and finish open EditWorkActivity for this order id; only
                    // operate_type differs, 7 for editing and 3 for finishing.
                    startActivity(new Intent(v.getContext(), EditWorkActivity.class)
                            .putExtra("gd_id", String.valueOf(mItem.getId()))
                            .putExtra("title", "标记")
                            .putExtra("operate_type", "7")
                            .putExtra("right_text", "保存"));
                    break;

                case R.id.finishWork:
                    if(!MyApp.userPerssion.worktickets_finish){
                        show("无结束工单权限");
                        return;
                    }
                    startActivity(new Intent(v.getContext(), EditWorkActivity.class)
                            .putExtra("gd_id", String.valueOf(mItem.getId()))
                            .putExtra("operate_type", "3")
                            .putExtra("title", "标记")
                            .putExtra("right_text", "保存"));
                    break;
            }
        }
    };

    //可供分配的员工列表接口
    final String URL_GET_OPERATORS = "api/v2/ticketworks";


    //----------------------------------------辅助方法-------------------------------------------

    private void initItemData(final WorkItemDet mItem)
    {
        // Keeps the first ten characters, such as the date part of "yyyy-MM-dd HH:mm:ss"; a
        // shorter string throws StringIndexOutOfBoundsException.
        create_time.setText(create_time.getContentDescription() + mItem.getCreated_at().substring(0, 10));
        rent_name.setText(rent_name.getContentDescription() + mItem.getCustomer_name());
        rent_phone.setText(rent_phone.getContentDescription() + mItem.getCustomer_phone());
        rent_room.setText(rent_room.getContentDescription() + mItem.getRoom_location());
        service_type.setText(service_type.getContentDescription() + mItem.getTicket_type());
        service_remark.setText(service_remark.getContentDescription() + mItem.getService_description());
        service_time.setText(service_time.getContentDescription() + mItem.getService_datetime());
        // The actual phone row is made visible only when the value is non-empty; otherwise its
        // visibility from the layout is left unchanged.
        if (mItem.getActual_phone() != null && !mItem.getActual_phone().equals(""))
        {
            service_phone.setVisibility(View.VISIBLE);
            service_phone.setText(mItem.getActual_phone());
        }

        // Status 1 shows only the assign button; status 2 shows the action bar with assign, finish
        // and edit; status 3 hides the bar. Any other value leaves both hidden, as dofirstRequest
        // set them.
        switch (mItem.getStatue_type())
        {
            case 1:
                findViewById(R.id.fenpei).setVisibility(View.VISIBLE);
                findViewById(R.id.fenpei).setOnClickListener(operateClickListener);
                break;
            case 2:
                findViewById(R.id.layout).setVisibility(View.VISIBLE);
                findViewById(R.id.fenpei_buttom).setOnClickListener(operateClickListener);
                findViewById(R.id.finishWork).setOnClickListener(operateClickListener);
                findViewById(R.id.editWork).setOnClickListener(operateClickListener);
                break;
            case 3:
                findViewById(R.id.layout).setVisibility(View.GONE);
                break;
        }


        adapter.addData(mItem.getWorkticket_records());

        bar.setRating(Float.valueOf(mItem.getStar_rating()));
        // An empty or null comment shows a placeholder after the caption instead of a bare label.
        if (mItem.getComment() != null && !mItem.getComment().toString().equals(""))
        {
            content.setText(content.getContentDescription() + mItem.getComment());
        }
        else
        {
            content.setText(content.getContentDescription() + "无");
        }

        // With no picture URL, the whole attachment section, the scroll view's parent, is hidden.
        if (mItem.getService_pic_url() == null)
        {
            ((ViewGroup)fujian_pic.getParent()).setVisibility(View.GONE);
        }
        else
        {
            // Cleared first because the order is loaded again after assigning or finishing, which
            // would otherwise add the pictures twice.
            fujian_pic.clear();
            List<ImageHorizontalScrollView.Picture> pictures = new ArrayList<>();
            // URLs are comma separated; for example, "a.jpg,b.jpg" becomes two pictures with
            // indices 0 and 1.
            String[] pics = mItem.getService_pic_url().split(",");
            for (int i = 0; i < pics.length; i++)
            {
                pictures.add(new ImageHorizontalScrollView.Picture(i, pics[i]));
            }
            fujian_pic.batchCreateImageView(pictures, false);
        }

    }

    RecyclerView.ItemDecoration decoration = new RecyclerView.ItemDecoration()
    {
        // Reused for every child on every draw pass, so drawing allocates no rectangles.
        Rect rect = new Rect();

        @Override
        public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state)
        {
            super.onDrawOver(c, parent, state);
            for (int i = 0; i < parent.getChildCount(); i++)
            {
                rect.setEmpty();
                View childview = parent.getChildAt(i);
                // Fills rect with the child's visible area in parent coordinates, which supplies
                // its top edge.
                parent.getChildVisibleRect(childview, rect, null);

                // Narrows the rect to the child's left padding, so centerX is the middle of that
                // strip. For example, left 0 and padding 40 put the timeline at x = 20.
                rect.right = childview.getPaddingLeft();
                // Bottom is taken from the full child height, so a partly scrolled row still draws
                // its line to its real bottom edge.
                rect.bottom = rect.top + childview.getHeight();
                int position = parent.getChildAdapterPosition(childview);
                c.save();
                // The first row gets a filled dot and only the lower half of the line, the last
                // row only the upper half, and middle rows the full line.
                if (position == 0)
                {
                    //第一个只画向下的半段线和实心圆
                    if (parent.getAdapter().getItemCount() != 1)
                    { c.drawLine(rect.centerX(), rect.centerY(), rect.centerX(), rect.bottom, linePaint); }
                    c.drawCircle(rect.centerX(), rect.centerY(), radius, fillPaint);
                    c.restore();
                }
                else if (position + 1 == parent.getAdapter().getItemCount())
                {
                    //最后一个只画短线,绘制两个空心圆让短线被挡住
                    c.drawLine(rect.centerX(), rect.centerY(), rect.centerX(), rect.top, linePaint);
                    // The white disc is drawn over the line end and the grey ring over that, so
                    // the line appears to stop at the ring's edge.
                    c.drawCircle(rect.centerX(), rect.centerY(), min_radius, fwPaint);
                    c.drawCircle(rect.centerX(), rect.centerY(), radius, linePaint);
                    c.restore();
                }
                else
                {
                    //画完整短线,一样需要绘制两个空心圆让短线被挡住
                    c.drawLine(rect.centerX(), rect.top, rect.centerX(), rect.bottom, linePaint);
                    c.drawCircle(rect.centerX(), rect.centerY(), min_radius, fwPaint);
                    c.drawCircle(rect.centerX(), rect.centerY(), radius, linePaint);
                    c.restore();
                }
            }
        }
    };

    @Override
    public void message(Message msg)
    {

    }

    @Override
    public void dofirstRequest()
    {
        // An empty order id shows an error message and sends no request.
        if(getIntent().getStringExtra("obj").isEmpty()){
            show("数据异常，请退出后重试！");
            return;
        }
        // Hides every action control before reloading, so that after a status change initItemData
        // shows only the controls for the new status.
        findViewById(R.id.fenpei).setVisibility(View.GONE);
        findViewById(R.id.layout).setVisibility(View.GONE);
        get(0, null, null, "api/v2/worktickets/" + getIntent().getStringExtra("obj"), false);
    }

    @Override
    public void response_error(int type, String error)
    {

    }
}
