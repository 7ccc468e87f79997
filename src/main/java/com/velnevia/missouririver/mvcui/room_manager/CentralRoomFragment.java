/*
 * A fragment that lists rooms as cards in a two-column grid inside a PullLayout and opens a room's
 * details on tap. The hosting RoomManagerActivity supplies the data. Pull-to-refresh asks it to
 * reload, and it calls setJzData with the JSON response or response_null when there is none.
 * setJzData keeps one room per room house in mRooms and hands that list to myAdapter, whose
 * bindBean fills each card with status, layout, devices and price. The host must be a
 * RoomManagerActivity, because onRefresh casts it.
 */
package com.velnevia.missouririver.mvcui.room_manager;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.jason.mylibrary.util.JsonUtil;
import com.velnevia.missouririver.R;
import com.velnevia.missouririver.model.NewRoom;
import com.velnevia.missouririver.mvcui.RoomInfoActivity;
import com.velnevia.missouririver.mvcui.qiyehetong.RoomListActivity;
import com.velnevia.missouririver.mvcwidget.NewPt;
import com.velnevia.missouririver.utils.LogUtil;
import com.velnevia.missouririver.utils.utils_hz.JsonUtils;
import com.velnevia.missouririver.utils.utils_hz.MyTextHelper;

import java.math.RoundingMode;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

public class CentralRoomFragment extends Fragment {


    private PullLayout pullLayout;
    /**
     * Base spacing in pixels, read in onAttach so it is set before the grid decoration first
     * measures items.
     */
    private int paddint;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        paddint=getResources().getDimensionPixelOffset(R.dimen.padding_right);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // The adapter and decoration are field initializers, so they already exist when they are
        // attached here.
        View view = inflater.inflate(R.layout.fragment_central_room, container, false);

        pullLayout = (PullLayout) view.findViewById(R.id.pull_layout);

        pullLayout.setListener(eventListener);

        // Two spans per row, which the decoration's odd/even position test depends on.
        pullLayout.setAdapter(myAdapter, new GridLayoutManager(getActivity(), 2));
        pullLayout.getRecyclerView().addItemDecoration(decoration);

        return view;

    }

    /**
     * Stops the refresh spinner first, even if parsing later fails. mRooms is cleared before
     * parsing, so if data.roomhouses is missing or an exception is caught, the adapter is not
     * refreshed and keeps showing its previous list.
     */
    public void setJzData(String obj) {
        setRefreshFalse();
        mRooms.clear();
        try {

            String houseStr = JsonUtils.getJsonValue(obj, "data", "roomhouses");
            JSONArray jsonArray = JsonUtil.toJsonArray(houseStr);

            if (jsonArray==null)return;
            for (int i = 0; i <jsonArray.length() ; i++) {
                JSONObject jsonObject= (JSONObject) jsonArray.get(i);
                if (jsonObject!=null){
                    String roomStr=JsonUtil.getString(jsonObject,"rooms");

                    if (roomStr!=null&&!TextUtils.isEmpty(roomStr)){
                        JSONArray jsonArrayRooms=JsonUtil.toJsonArray(roomStr);

                        if (jsonArrayRooms!=null&&jsonArrayRooms.length()>0){
                            // Only the first room of each room house is kept, and it is renamed to
                            // the house's own name. A house with a missing, empty or zero-length
                            // rooms array adds nothing.
                            List<NewRoom> rooms=JsonUtils.parseList(NewRoom.class,roomStr);

                            rooms.get(0).setName(JsonUtil.getString(jsonObject,"name"));

                            mRooms.add(rooms.get(0));

                        }


                    }

                }

            }

           // The adapter receives the same mRooms instance that the next call clears and refills.
           myAdapter.refreshData(mRooms);


        } catch (Exception e) {
            LogUtil.log("error-->"+e.toString());
        }


    }

    /**
     * Passes null rather than an empty list, leaving the empty-state handling to MyAdapter.
     */
    public void response_null() {

        myAdapter.refreshData(null);

    }

    public void setRefreshFalse() {

        pullLayout.getRefreshLayout().setRefreshing(false);

    }
    private List<NewRoom> mRooms = new ArrayList<>();
    /**
     * Loading more is turned off, so only pull-to-refresh triggers a reload, through the host
     * activity.
     */
    private PullLayout.EventListener eventListener=new PullLayout.EventListener() {
        @Override
        public boolean canLoadMore() {
            return false;
        }

        @Override
        public void onEvent(@PullLayout.FLAGS int flag, RecyclerView recyclerView, PullLayout pullLayout) {


        }

        @Override
        public void onRefresh(SwipeRefreshLayout refreshLayout, RecyclerView recyclerView, PullLayout layout) {

          ((RoomManagerActivity)getActivity()).getCentralRefresh();

        }
    };

    /**
     * Odd adapter positions are the right-hand column. With paddint 40, a left card gets left 20,
     * right 10 and a right card gets left 10, right 20. Both outer edges are then 20 and the gap
     * between cards is 10 + 10 = 20, with 10 above and below each card.
     */
    private RecyclerView.ItemDecoration decoration= new RecyclerView.ItemDecoration() {
        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);

            int position = parent.getChildAdapterPosition(view);
            boolean key = position % 2 == 1;
            outRect.set(paddint/2, paddint/4, paddint/4, paddint/4);
            if (key) {
                outRect.left = paddint/4;
                outRect.right = paddint/2;
            }

        }
    };
    private MyAdapter<NewRoom> myAdapter = new MyAdapter<NewRoom>(0, R.drawable.icon_no_message) {

        NumberFormat numberFormat = NumberFormat.getCurrencyInstance(Locale.CHINA);
        // Filled with the formatted price in bindBean, for example ¥2500.00元/月 before
        // NewPt.reverse is applied.
        String s = "¥%s元/月";

        {
            numberFormat.setRoundingMode(RoundingMode.HALF_UP);
            numberFormat.setMaximumFractionDigits(0);
        }

        @Override
        public void bindBean(ViewHodler holder, NewRoom room) {
            // Styles the status text's last n characters at 0.9 size in red, where n is the length
            // of content3 as a string. A content3 of 12 styles the final two characters.
            if (room.getShow_status_dict()!=null) {
                String keyStr = String.valueOf(room.getShow_status_dict().content3);
                SpannableString spannableString = new SpannableString(room.getShow_status_dict().toString());

                spannableString.setSpan(new RelativeSizeSpan(0.9f), spannableString.length() - keyStr.length(), spannableString.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#FF5153")), spannableString.length() - keyStr.length(), spannableString.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                holder.setText(R.id.text_content, spannableString);
            }


            // The status icon and its enabled state come from RoomListActivity.map keyed by
            // show_status. A missing dict or key gives 0 and a disabled icon. Status 8 shows the
            // booking customer's name instead of the tenant's. The icon is unchecked and
            // text_content is hidden on every bind, so a recycled card starts collapsed.
            holder.setText(R.id.text_name, MyTextHelper.value(room.getName()))
                    .setBackGround(R.id.img_status, room.getShow_status_dict()==null||RoomListActivity.map.get(room.getShow_status_dict().getShow_status())==null?0:RoomListActivity.map.get(room.getShow_status_dict().getShow_status()))
                    .setClickEvent(R.id.img_status)
                    .setChecked(R.id.img_status, false)
                    .setEnable(R.id.img_status, room.getShow_status_dict() != null && RoomListActivity.map.get(room.getShow_status_dict().getShow_status()) != null && RoomListActivity.map.get(room.getShow_status_dict().getShow_status()) != 0)
                    .setText(R.id.text_userName, MyTextHelper.value(room.getShow_status_dict() != null && room.getShow_status_dict().getShow_status() == 8 ? room.getRoombooking_customer_name() : room.getCustomer_name()))
                    .setVisibility(R.id.img1, View.GONE)
                    .setVisibility(R.id.text_content, View.GONE)
                    .setVisibility(R.id.img2, View.GONE)
                    .setVisibility(R.id.img3, View.GONE)
                    .setVisibility(R.id.img5, View.GONE);

            // The first bind of a view creates a ColorDrawable, and later binds of the recycled
            // view recolor it. The cast assumes that any existing background on text_content is a
            // ColorDrawable.
            TextView textView = (TextView) holder.itemView.findViewById(R.id.text_content);
            if (textView.getBackground()==null){
                ColorDrawable colorDrawable=new ColorDrawable();
                colorDrawable.setColor(room.getShow_status_dict()==null||RoomListActivity.colorMap.get(room.getShow_status_dict().getShow_status())==null?0:RoomListActivity.colorMap.get(room.getShow_status_dict().getShow_status()));
                textView.setBackground(colorDrawable);
            }else {
                ((ColorDrawable)textView.getBackground()).setColor(room.getShow_status_dict()==null||RoomListActivity.colorMap.get(room.getShow_status_dict().getShow_status())==null?0:RoomListActivity.colorMap.get(room.getShow_status_dict().getShow_status()));

            }
            // Each device names its own view id and icon. Only devices where neither is -1 are
            // shown, re-showing image slots that were hidden above.
            List<NewRoom.Device> devices = room.getSmart_devices();

            if (devices != null && !devices.isEmpty()) {
                for (NewRoom.Device device : devices) {
                    if (device.getid() != -1 && device.getIcon() != -1) {
                        holder.setImage(device.getid(), device.getIcon()).setVisibility(device.getid(), View.VISIBLE);
                    }
                }
            }

            // Builds text such as 2室1厅1卫  (89㎡ ) for 2 bedrooms, 1 living room, 1 toilet, an area
            // of 89 and no facing. Living room and toilet counts of 0 are left out, and with no
            // bedrooms the whole line is cleared.
            if (room.getBedRoomNum() > 0) {
                StringBuilder stringBuilder=new StringBuilder();
                if (room.getBedRoomNum()>0)stringBuilder.append(room.getBedRoomNum()).append("室");

                if (room.getLivingRoomNum()>0)stringBuilder.append(room.getLivingRoomNum()).append("厅");
                if (room.getToiletNum()>0)stringBuilder.append(room.getToiletNum()).append("卫");
                StringBuilder stringBuilder1=new StringBuilder();
                if (room.getRoom_area()!=null) stringBuilder1.append(MyTextHelper.value(room.getRoom_area())).append("㎡");
                if (room.getFaceToType()!=null){
                    stringBuilder1.append(MyTextHelper.value(room.getFaceToType()));
                }
                if (stringBuilder1.length()>0) {
                    stringBuilder.append("  (").append(stringBuilder1).append(" )");

                }
                holder.setText(R.id.text_des,stringBuilder);

            } else {
                holder.setText(R.id.text_des, null);
            }

            if (MyTextHelper.isEmpty(String.valueOf(room.getFix_price()))) {
                holder.setText(R.id.text_price, null);
            } else {
                // A price that doesn't parse as a number is only logged, and text_price keeps
                // whatever the recycled view showed before.
                try {
                    double value = Double.parseDouble(String.valueOf(room.getFix_price()));

                    String c = String.format(Locale.CHINA, "%.2f", value);
                    String[] b = NewPt.reverse(new String[]{c});
                    holder.setText(R.id.text_price, String.format(Locale.CHINA, s, b[0]));
                } catch (Exception e) {
                    LogUtil.log(e.getMessage());
                }

            }

        }


        // Both checks rely on NewRoom's own equals and hashCode. Content counts as unchanged
        // whenever the hash codes match.
        @Override
        public boolean isItemSame(NewRoom oldT, NewRoom newT) {
            return oldT.equals(newT);
        }

        @Override
        public boolean isContentSame(NewRoom oldT, NewRoom newT) {
            return oldT.hashCode() == newT.hashCode();
        }

        @Override
        public int getItemViewLayoutId(NewRoom newRoom) {
            return R.layout.item_roomlist;
        }

        // A tap anywhere except the status icon opens the room's details, passing the room id and,
        // when a status dict exists, its rc_id. Tapping the status icon instead shows or hides
        // text_content in the same card to match the checkbox state.
        @Override
        public void onItemClick(View v, NewRoom data) {
            super.onItemClick(v, data);
            if (v.getId() != R.id.img_status) {
                Intent intent = new Intent(v.getContext(), RoomInfoActivity.class)
                        .putExtra("title", data.getName())
                        .putExtra("obj", data.getId())
                        .putExtra("right_text", "");
                if (data.getShow_status_dict() != null)
                    intent.putExtra("obj3", data.getShow_status_dict().rc_id);
                startActivity(intent);
            } else {
                // Assumes the img_status view is a CheckBox, and that text_content sits in the
                // same parent view.
                CheckBox checkBox= (CheckBox) v;

                ViewGroup parent= (ViewGroup) checkBox.getParent();

                View view= parent.findViewById(R.id.text_content);

                view.setVisibility(checkBox.isChecked()?View.VISIBLE:View.GONE);

            }
        }
    };
}
